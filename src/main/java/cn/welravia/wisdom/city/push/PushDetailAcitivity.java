/*
 * Shows a push message's text, which is read from the launching intent's extras. A tap on the text
 * either starts the activity named by the classname extra, passing the city code along, or opens
 * jump_url in BrowserActivity when that name points back to this screen. Back press leaves for the
 * home tab activity named by a string. The setText call in initData depends on tv_detail, which
 * initComponents assigns.
 */
package cn.welravia.wisdom.city.push;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.city.BrowserActivity;

/**
 * @ClassName: PushDetailAcitivity
 * @Description: 推送消息详情
 *
 */

public class PushDetailAcitivity extends WisdomCityActivity implements OnClickListener {
	TextView tv_detail;
	String content;
	String jump_url;		// 跳转的url
	String city_code;
	String classname;		// 跳转的Activity类名


	@Override
	protected void initComponents() {
		// The click listener is set here so that the tap handling in onClick is wired to the
		// content view.
		tv_detail = (TextView) findViewById(R.id.tv_content);
		tv_detail.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		finish();
		// The home activity is started by its fully qualified name, so a wrong string only shows
		// up at run time.
		Intent intent = new Intent();
		intent.setClassName(mActivity, "cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew");
		startActivity(intent);
		super.onBackPressed();
	}
	
	
	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.notification_detail);

		jump_url = mActivity.getIntent().getStringExtra(
				"k_xg_notification_jump_url"); // 跳转的url
		content = mActivity.getIntent().getStringExtra(
				"k_xg_notification_content");	// 推送的内容
		city_code = mActivity.getIntent().getStringExtra(
				"k_icity_citycode"); //地市编码
		classname = mActivity.getIntent().getStringExtra(
				"k_xg_notification_classname"); // 跳转的Activity类名  
		// A missing content extra leaves the layout's default text in place.
		if(content!=null)
			tv_detail.setText(content);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_push_detail;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_content:
			//跳转到配置的界面，否则打开url
			if (!classname.contains("PushDetailAcitivity")) {
				Intent intent = new Intent();
				intent.setClassName(mActivity, classname);
				if (city_code != null) {
					intent.putExtra("k_icity_citycode", city_code);
					// The area code is the city code with "00" appended, for example "3201"
					// becomes "320100".
					intent.putExtra("AREA_CODE", city_code + "00");
				}
				mActivity.startActivity(intent);
			}else {
				// With no URL, the tap does nothing.
				if (jump_url != null) {
					Intent intent = new Intent(mActivity, BrowserActivity.class);
					intent.putExtra("url", jump_url);
					intent.putExtra("title", "推送详情");
					intent.putExtra("k_return_title",
							mContext.getString(R.string.home_name));
					// setFlags replaces any flags the intent already has with NEW_TASK alone.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mActivity.startActivity(intent);
				}
			}
			
			break;
		default:
			break;
		}
	}

}
