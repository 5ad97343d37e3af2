/*
 * Hosts an embedded activity inside this group screen, beneath a custom title bar. initComponents
 * inflates the bar, finds its title view and looks up the two containers. initData then starts
 * AiXiuIndexActivity through the local activity manager, adds that activity's window view to
 * actLayout and sets the title. setCustomTitleTop places the bar and a shadow at the top of
 * actparent, so it relies on the views that initComponents fills in.
 */
package cn.welravia.wisdom.city.aixiu;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.WisdomCityGroupActivity;
import cn.welravia.wisdom.city.v6.R;

import com.yl.android.sdk.ui.AiXiuIndexActivity;

public class AixiuActivity extends WisdomCityGroupActivity {
	
	private TextView topTitle;
	private LinearLayout topBar, actparent;
	
	private LayoutInflater mInflater;
	
	private RelativeLayout actLayout;
	
	@Override
	protected void initComponents() {
		mInflater = getLayoutInflater();
		// Inflated with no parent, because setCustomTitleTop adds it to actparent later.
		topBar = (LinearLayout) mInflater.inflate(R.layout.top, null);
		topTitle = (TextView) topBar.findViewById(R.id.top_title);
		actparent = ((LinearLayout) findViewById(R.id.actparent));
		actLayout=(RelativeLayout) findViewById(R.id.actLayout);
	}

	@Override
	protected void initData() {
		Intent intent = new Intent(mContext, AiXiuIndexActivity.class);
		// The id "aixiu" names the embedded activity in the manager, and its decor view becomes
		// the child that fills actLayout.
		View view = getLocalActivityManager().startActivity("aixiu", intent).getDecorView();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		actLayout.addView(view,layoutParams);
		TopUtil.updateTitle(topTitle, "来电秀");
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_aixiu;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the label on the return button again on each resume.
		TopUtil.updateLeftTitle(mActivity, R.id.btn_return, "返回");
	}

	@Override
	protected void setCustomTitleTop() {
		// Index 0 puts the bar first and index 1 puts the shadow right below it, both above the
		// content already in actparent.
		actparent.addView(topBar, 0, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// 添加顶部阴影效果
		View topShadow = mInflater.inflate(R.layout.top_shadow, null);
		actparent.addView(topShadow, 1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back finishes this screen directly and reports the key as handled, while other keys go
		// to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
