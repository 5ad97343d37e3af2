/*
 * Builds, in code, a grey vertical panel that shows a stored IMSI, the caller number passed in and
 * the device's own stored number, followed by a row with a hang-up button and, when the flag
 * argument is true, an answer button. The constructor reads the two stored values from private
 * SharedPreferences before calling init, because initView copies every value into its text views
 * once and never refreshes them. Button clicks are forwarded to the IPhoneStatusListener given to
 * the constructor.
 */
package com.yl.android.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mmo.custom.IPhoneStatusListener;

/**
 * 来电显示视图
 */
public class PhoneView extends LinearLayout {

	private Context context;
	private DisplayMetrics dm;
	private float scaleWidth;
	private float scaleHeight;

	/**
	 * Overwritten by the constructor before init runs; initView reads it once to decide whether
	 * the answer button exists, so changing it afterwards does not alter the built layout.
	 */
	private boolean flag = true;
	private String mySelfphoneNum;
	private String imsiNum;
	private String laidianphoneNum;
	private IPhoneStatusListener iPhoneStatusListener;

	// 定义UI组件
	private TextView tv1;// TV1 ISMi
	private TextView tv2;
	private TextView tv_Jitint;

	private SharedPreferences share;

	public PhoneView(Context context, String laidianphoneNum,
			IPhoneStatusListener iPhoneStatusListener, boolean flag) {
		super(context);

		this.flag = flag;
		this.iPhoneStatusListener = iPhoneStatusListener;
		this.context = context;

		share = context.getSharedPreferences("superaixiucsbase",
				Context.MODE_PRIVATE);
		// A missing key yields the empty string, in which case the row shows only its label.
		mySelfphoneNum = share.getString("sharedcsphonenum", "");
		imsiNum = share.getString("sharedcsimsi", "");

		this.laidianphoneNum = laidianphoneNum;
		// Must run last: initView reads laidianphoneNum, imsiNum, mySelfphoneNum and flag, which
		// are all assigned above.
		init();
	}

	public void init() {
		// 初始化定义UI的方法
		initView();

		// 获取屏幕信息
		dm = context.getResources().getDisplayMetrics();
		// Ratios against a 480x800 reference screen; for example, a 720x1280 display gives 720/480
		// = 1.5 and 1280/800 = 1.6.
		scaleWidth = (float) dm.widthPixels / 480;// 获取宽度的缩放比例
		scaleHeight = (float) dm.heightPixels / 800;// 获取高度的缩放比例
	}

	public void initView() {

		LinearLayout ll = new LinearLayout(context);
		LinearLayout.LayoutParams la_root = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		ll.setLayoutParams(la_root);
		ll.setBackgroundColor(0xFF888888);
		ll.setOrientation(LinearLayout.VERTICAL);

		// This one params object is passed to addView for every label, value and row, so each of
		// them is sized to wrap its content.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		String textcolor = "#6F1908";

		// ISMi
		LinearLayout ll1 = new LinearLayout(context);
		LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		l1.setMargins(0, 50, 0, 0);
		ll1.setLayoutParams(l1);
		TextView tv_wenhao1 = new TextView(context);
		tv_wenhao1.setText("ISMi 是:");
		tv_wenhao1.setTextSize(ImageUtils.sp2px(context, 8));
		tv_wenhao1.setTextColor(Color.parseColor(textcolor));
		ll1.addView(tv_wenhao1, lp);
		tv1 = new TextView(context);
		tv1.setText(imsiNum);
		tv1.setTextSize(ImageUtils.sp2px(context, 8));
		tv1.setTextColor(Color.parseColor(textcolor));
		ll1.addView(tv1, lp);
		ll.addView(ll1, lp);
		// 来电手机号码
		LinearLayout ll2 = new LinearLayout(context);
		ll2.setLayoutParams(l1);
		TextView tv_wenhao = new TextView(context);
		tv_wenhao.setText("来电手机号 是:");
		tv_wenhao.setTextSize(ImageUtils.sp2px(context, 8));
		tv_wenhao.setTextColor(Color.parseColor(textcolor));
		ll2.addView(tv_wenhao, lp);
		tv2 = new TextView(context);
		tv2.setText(this.laidianphoneNum);
		tv2.setTextSize(ImageUtils.sp2px(context, 8));
		tv2.setTextColor(Color.parseColor(textcolor));
		ll2.addView(tv2, lp);
		ll.addView(ll2, lp);
		// 自己手机号码
		LinearLayout ll3 = new LinearLayout(context);
		ll3.setLayoutParams(l1);
		TextView tv_wenhao3 = new TextView(context);
		tv_wenhao3.setText("我的手机号 是:");
		tv_wenhao3.setTextSize(ImageUtils.sp2px(context, 8));
		tv_wenhao3.setTextColor(Color.parseColor(textcolor));
		ll3.addView(tv_wenhao3, lp);
		TextView tv3 = new TextView(context);
		tv3.setText(this.mySelfphoneNum);
		tv3.setTextSize(ImageUtils.sp2px(context, 8));
		tv3.setTextColor(Color.parseColor(textcolor));
		ll3.addView(tv3, lp);
		ll.addView(ll3, lp);

		// 挂断
		LinearLayout ll4 = new LinearLayout(context);
		ll4.setLayoutParams(l1);

		TextView hangUp = new TextView(context);
		hangUp.setBackgroundColor(Color.BLACK);
		hangUp.setText("挂断");
		hangUp.setTextSize(ImageUtils.sp2px(context, 18));
		hangUp.setTextColor(Color.WHITE);
		// Both buttons share lp2: a square whose side is sp2px(100), with top and left margins of
		// sp2px(18), centred within the button row.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				ImageUtils.sp2px(context, 100), ImageUtils.sp2px(context, 100));
		lp2.topMargin = ImageUtils.sp2px(context, 18);
		lp2.leftMargin = ImageUtils.sp2px(context, 18);
		lp2.gravity = Gravity.CENTER;
		hangUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Hang-up only notifies the listener; this view does not remove or hide itself
				// here.
				iPhoneStatusListener.refusePhone();
			}
		});
		ll4.addView(hangUp, lp2);
		// 接听
		if (flag) {
			tv_Jitint = new TextView(context);
			tv_Jitint.setBackgroundColor(Color.BLACK);
			tv_Jitint.setText("接听");
			tv_Jitint.setTextSize(ImageUtils.sp2px(context, 18));
			tv_Jitint.setTextColor(Color.WHITE);
			tv_Jitint.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button hides itself before notifying the listener, and a GONE view
					// receives no further clicks, so answerPhone is reached at most once per
					// button.
					tv_Jitint.setVisibility(View.GONE);
					iPhoneStatusListener.answerPhone();
				}
			});
			ll4.addView(tv_Jitint, lp2);
		}
		ll.addView(ll4, lp);

		// The whole panel is added as the single child of this LinearLayout.
		this.addView(ll);
	}
}
