/*
 * Runs a paged guide in which a row of dots follows the page shown by the scroll layout: the dot
 * for the current page is disabled and the others stay enabled. The scroll layout reports page
 * changes to OnViewChange, which moves the disabled state from dot to dot. The start button closes
 * the guide, and when the launching intent marks a new user it first recreates the launcher
 * shortcut and opens the city change screen.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welravia.widget.OnViewChangeListener;
import cn.welravia.widget.ScrollLayout;
import cn.welravia.wisdom.city.changecity.ChangeCityActivity;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 新手引导
 *
 */
public class NewbieGuidActivity extends WisdomCityActivity implements OnViewChangeListener {

	private LinearLayout mPointLayout; // 分页点 布局
	private ScrollLayout mScrollLayout; // 滚动窗口布局
	private int count; // 滚动窗口总页码数
	private int mCurrentId; // 当前页面引导点索引
	private Button mStartView;

	@Override
	protected void initComponents() {
		mPointLayout = (LinearLayout) findViewById(R.id.llayout);
		mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
		mStartView = (Button) findViewById(R.id.newbie_start_btn);
		mScrollLayout.setOnViewChangeListener(this);

		mStartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flag defaults to false, so an intent that lacks it just closes the guide.
				boolean isNewUser = getIntent().getBooleanExtra("k_newguid_for_newuser", false);
				if (isNewUser) {
					createShotcut();

					Intent intent = new Intent();
					intent.setClass(NewbieGuidActivity.this.mContext,
							ChangeCityActivity.class);
					intent.putExtra("k_city_change_for_newguid", "true");
					startActivity(intent);
				}

				// Runs on both paths, after any startActivity call, so the guide closes either
				// way.
				finish();
			}
		});

		// The dot row needs a child at every page index from 0 to count - 1, because both this
		// setup and OnViewChange look up dots by page index.
		count = mScrollLayout.getChildCount();
		mCurrentId = 0; // 当前页面引导点索引为0
		View point = mPointLayout.getChildAt(mCurrentId); // 获取第一页的引导点
		point.setEnabled(false); // 禁用第一页的引导点

	}
	
	private void createShotcut() {
		CommonUtils.removeShortcut(mContext, R.string.app_name,
				WelcomeActivity.class);

		CommonUtils
				.createShortcut(mContext, R.string.app_name, R.drawable.ic_launcher,
						WelcomeActivity.class);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_newbie_guid;
	}

	/* 处理页面滑动时,引导点的切换 */
	@Override
	public void OnViewChange(int viewId) {
		// Example: with count 3 and mCurrentId 0, viewId 2 re-enables dot 0 and disables dot 2,
		// while viewId 3, -1 or 0 changes nothing.
		if (viewId >= 0 && viewId <= (count - 1) && mCurrentId != viewId) {
			mPointLayout.getChildAt(mCurrentId).setEnabled(true);
			mCurrentId = viewId;
			mPointLayout.getChildAt(mCurrentId).setEnabled(false);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// A first back press returns false without calling the base handler, so the base
		// activity's back handling does not run; held or other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
