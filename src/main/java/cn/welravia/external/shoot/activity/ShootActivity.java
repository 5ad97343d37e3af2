/*
 * Hosts three tab screens inside one container, using the ActivityGroup's LocalActivityManager,
 * plus a button that opens SendShootActivity. onCreate builds the tab intents before Tabs is
 * created, and only then shows the first tab, because switchPage reads those intents. Tabs gives
 * each child of the tab bar a click listener that carries its position. A click goes to
 * switchPage, which picks the screen by the clicked view's id and uses the position only to
 * highlight the tab. saveParams stores the launching ACTIONCATEGORY extra, which SendShootActivity
 * reads when posting.
 */
package cn.welravia.external.shoot.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.welravia.config.R;
import cn.welravia.external.shoot.bo.LoginBroadCastBo;
import cn.welravia.tools.AlertHelper;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

public class ShootActivity extends ActivityGroup {
	private View mAddShoot;
	private Context mContext;
	private ViewGroup mTabContent;

	Tabs tabs;

	/**
	 * Index 0 is all, 1 is hot and 2 is mine; switchPage picks among them by view id.
	 */
	private Intent[] intents = new Intent[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shoot_activity);

		mContext = getApplicationContext();
		initComponent();
		tabs = new Tabs(this);
		// The first child of the tab bar is shown on open; its view id decides which screen it
		// gets.
		switchPage(tabs.getTabs(0), 0);

		saveParams();

	}

	private void saveParams() {
		// An empty string is written when the extra is missing, so a value from an earlier launch
		// does not carry over.
		String actionType = getIntent().getStringExtra("ACTIONCATEGORY");
		if (!StringUtil.isEmpty(actionType)) {
			SharedPreferencesUtil.setValue(mContext, "snapshoot_actiontype",
					actionType);
		} else {
			SharedPreferencesUtil.setValue(mContext, "snapshoot_actiontype", "");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initComponent() {

		mAddShoot = findViewById(R.id.shoot_add);
		mAddShoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(ShootActivity.this,
						SendShootActivity.class);
				startActivity(mIntent);
			}
		});

		mTabContent = (ViewGroup) findViewById(R.id.tab_content);
		intents[0] = new Intent(this, ShootAllActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intents[1] = new Intent(this, ShootHotActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intents[2] = new Intent(this, ShootMyActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

	}

	/**
	 * Highlights the tab, then swaps the container's content for the window of the embedded
	 * activity. Every tab is started under the same id, "test".
	 */
	private void start(Intent intent, int index) {
		if (mTabContent != null) {
			tabs.setCurrentTab(index);
			mTabContent.removeAllViews();
			mTabContent.addView(getLocalActivityManager()
					.startActivity("test", intent).getDecorView());
		}
	}

	private void switchPage(View v, int index) {
		// A tab child whose id matches none of the three does nothing when clicked.
		if (v.getId() == R.id.shoot_hot) {
			start(intents[1], index);
		} else if (v.getId() == R.id.shoot_all) {
			start(intents[0], index);
		} else if (v.getId() == R.id.shoot_my) {
			String mobile = SharedPreferencesUtil.getValue(this, "k_phone_number");
			// With no stored phone number, the "mine" tab is not shown. Confirming sends the login
			// broadcast, cancelling does nothing, and the current highlight stays where it was.
			if (StringUtil.isEmpty(mobile)) {
				AlertHelper.showConfirm(this, "请先登录",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								LoginBroadCastBo.LoginBroadCast(mContext);
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
			} else {
				start(intents[2], index);
			}
		}
	}

	class Tabs {

		private ViewGroup mTabContainer;
		/**
		 * Starts at 0, so the first setCurrentTab deselects child 0 before selecting the new tab.
		 */
		private int currentIndex;
		private int tabCount;

		public Tabs(Activity activity) {
			mTabContainer = (ViewGroup) activity
					.findViewById(R.id.shoot_tab_container);
			createTabs(mTabContainer);
		}

		public void createTabs(ViewGroup viewGroup) {
			if (viewGroup != null) {
				// The tab count is the number of children in the bar, and each child's listener
				// keeps its own position.
				tabCount = viewGroup.getChildCount();
				for (int i = 0; i < tabCount; i++) {
					View v = viewGroup.getChildAt(i);
					v.setOnClickListener(new OnTabClickListener(i));
				}
			}
		}

		public View getTabs(int id) {
			return mTabContainer.getChildAt(id);
		}

		public void setCurrentTab(int index) {
			// Deselects the previous tab before selecting the new one, so only one tab is marked
			// selected at a time.
			if (index > tabCount || index < 0)
				return;

			mTabContainer.getChildAt(currentIndex).setSelected(false);
			currentIndex = index;
			mTabContainer.getChildAt(currentIndex).setSelected(true);
		}

		class OnTabClickListener implements View.OnClickListener {
			private int index;

			public OnTabClickListener(int index) {
				this.index = index;
			}

			@Override
			public void onClick(View v) {
				switchPage(v, index);
			}

		}
	}
}
