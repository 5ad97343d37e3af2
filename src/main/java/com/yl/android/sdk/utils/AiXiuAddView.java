/*
 * Builds a one-row Android strip with a logo, a title, a tagline and an on/off switch. The switch
 * state is kept under the boolean key sharedphoneclient in the superaixiucsbase preferences. Both
 * constructors turn their string arguments into non-null values and then call init. init starts a
 * background fetch of the tagline, stores the news title, IMSI and phone number, and picks
 * colours, sizes and images for layout 6 or layout 7 from city_style before building that layout.
 * Switch taps and updateView read and write the same preference, and the switch cannot be turned
 * on while ContentData.getIsAiXiu reports true. Tapping elsewhere on the row calls the supplied
 * AiXiuimplement, or opens AiXiuIndexActivity when there is none.
 */
package com.yl.android.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.android.sdk.myimp.AiXiuimplement;
import com.yl.android.sdk.ui.AiXiuIndexActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 爱秀添加界面控制类
 */
public class AiXiuAddView extends LinearLayout {

	/**
	 * Used for preferences, view construction, dialogs and the activity intent, so it must stay
	 * valid for the life of the view.
	 */
	private Context context;
	private String phoneNum;
	/**
	 * Sent as the headImg extra when a row tap opens AiXiuIndexActivity; never null after
	 * construction.
	 */
	private String imgUser = "";
	/**
	 * Cached result of ContentData.getIsAiXiu from the last init or updateView. The switch
	 * listeners read this field rather than asking again, so it only changes when one of those two
	 * methods runs.
	 */
	private boolean aixuFlag = false;
	/**
	 * Exactly "6" selects initView6; any other value, including "", selects initView7.
	 */
	private String city_style;

	/**
	 * Set at the start of init and read by loadYuZhiData, updateView and every switch listener, so
	 * none of them may run before init.
	 */
	private SharedPreferences share;
	private ImageView logo_txt;// logo;
	private TextView switchText;// 已关闭;
	private ImageView switchImage;
	/**
	 * Colour strings go to Color.parseColor, and sizes go to setTextSize; init must fill all of
	 * them before either initView method runs.
	 */
	private String textColors1 = "";
	private String textColors2 = "";
	private int textSize1 = 0;
	private int textSize2 = 0;
	/**
	 * Top and bottom margin in dp for the right-hand column in layout 7 only; 12 becomes
	 * dip2px(context, 12) pixels.
	 */
	private int v7jianju = 12;
	private String bgColors = "";
	private String logo;
	/**
	 * Encoded image strings for the switch, turned into bitmaps by ImageUtils.stringtoBitmap each
	 * time the state is shown.
	 */
	private String open;
	private String close;
	/**
	 * Tagline shown under the title, read from shared_text1 in init with a built-in default.
	 */
	private String msgShow = "";

	private String newsTitle;

	/**
	 * Subscriber id from TelephonyManager, trimmed, or "" when unavailable or not permitted.
	 */
	private String imsiNum;
	/**
	 * Optional callback for row taps; null in the five-argument constructor, which makes the row
	 * open AiXiuIndexActivity instead.
	 */
	private AiXiuimplement axImplement;
	/**
	 * Ratios of screen pixels to a 480 by 800 base. For example, a 1080 by 1920 screen gives
	 * scaleWidth 2.25 and scaleHeight 2.4.
	 */
	private float scaleWidth;//判断分辨率
	private float scaleHeight;
	private DisplayMetrics dm;

	/**
	 * Each null or empty argument becomes "", so later putString and putExtra calls never receive
	 * null. axImplement stays null.
	 */
	public AiXiuAddView(Context context, String phoneNum, String city_style2,
			String newsTitle, String userPortrait) {
		super(context);
		ContentData.createMyfile();
		this.context = context;
		if (StringUtil.isEmpty(phoneNum)) {
			this.phoneNum = "";
		} else {
			this.phoneNum = phoneNum;
		}
		if(StringUtil.isEmpty(userPortrait)){
			imgUser = "";
		}else{
			imgUser = userPortrait;
		}
		if(StringUtil.isEmpty(city_style2)){
			    city_style=  "";
		}else{
			city_style=  city_style2;
		}
		if(StringUtil.isEmpty(newsTitle)){
			this.newsTitle = "";
		}else{
			this.newsTitle = newsTitle;
		}
		// Logs the raw arguments, so a null argument prints as "null" here even though the
		// matching field already holds "".
		Log.e("xmf", "---phoneNum---"+phoneNum+";---city_style---"+city_style2+";---newsTitle---"+newsTitle+";---imgUser---"+userPortrait);
		init();
	}

	public AiXiuAddView(Context context, String phoneNum, String city_style2,
			String newsTitle2, String userPortrait, AiXiuimplement imp) {
		super(context);
		ContentData.createMyfile();
		this.context = context;
		if (StringUtil.isEmpty(phoneNum)) {
			this.phoneNum = "";
		} else {
			this.phoneNum = phoneNum;
		}
		if(StringUtil.isEmpty(userPortrait)){
			imgUser = "";
		}else{
			imgUser = userPortrait;
		}
		if(StringUtil.isEmpty(city_style2)){
			    city_style=  "";
		}else{
			city_style=  city_style2;
		}
		if(StringUtil.isEmpty(newsTitle2)){
			this.newsTitle = "";
		}else{
			this.newsTitle = newsTitle2;
		}
		Log.e("xmf", "---phoneNum---"+phoneNum+";---city_style---"+city_style2+";---newsTitle---"+newsTitle2+";---imgUser---"+userPortrait);
		// Assigned before init so the row listener built there sees the callback from the first
		// tap.
		this.axImplement = imp;
		init();
	}

	/**
	 * Call only after init has run, because share, switchText, switchImage, open and close are set there. Any
	 * exception is logged and leaves the view as it was.
	 */
	public void updateView() {
		try{
		    // Re-reads the flag on every call, which also updates the cached value the switch
		    // listener checks.
		    aixuFlag =  ContentData.getIsAiXiu(context);
		    if(aixuFlag){
		    	// When the flag is true, the stored switch is forced off and persisted. A later
		    	// tap, init or updateView then also sees it as off.
		    	SharedPreferences.Editor edit = share.edit();
				switchText.setText("已关闭");
				switchImage.setImageBitmap(ImageUtils.stringtoBitmap(close));
				edit.putBoolean("sharedphoneclient", false);
				edit.commit();
		    }else{
		    	// When the flag is false, nothing is written; the widgets just mirror the stored
		    	// value, which defaults to off.
		    	if(share.getBoolean("sharedphoneclient", false)){
					switchText.setText("已开启");
					switchImage.setImageBitmap(ImageUtils.stringtoBitmap(open));
		    	}else{
		    		switchText.setText("已关闭");
					switchImage.setImageBitmap(ImageUtils.stringtoBitmap(close));
		    	}
		    }
			
		}catch(Exception e){
			Log.e("xmf", "erroe--"+e.toString());
		}
	}

	public void init() {
		// share must be assigned before loadAll, because the background thread reads it
		// immediately.
		share = context.getSharedPreferences("superaixiucsbase",
				Activity.MODE_PRIVATE);
	 
		// The fetch runs on its own thread. Its result may not be stored yet when shared_text1 is
		// read a few lines below, so a new tagline can appear only on a later init. The thread can
		// also read sharedcsphonenum before the commit below, and so get the value from an earlier
		// run.
		loadAll();

		// getSharedPreferences returns the same instance for the same name, so this editor writes
		// to the file behind share. All the puts below land together at the single commit.
		Editor edit = context.getSharedPreferences("superaixiucsbase",
				Activity.MODE_PRIVATE).edit();
		if(StringUtil.isEmpty(newsTitle)){
			newsTitle = "";
		}
		edit.putString("sharedcsnewstitle", newsTitle);
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId needs phone-state permission; a SecurityException is turned into null,
		// then into "" by the check below.
		try {
			imsiNum = tm.getSubscriberId();
		} catch (SecurityException e) {
			imsiNum = null;
		}
		if (StringUtil.isEmpty(imsiNum)) {
			imsiNum = "";
		} else {
			imsiNum = imsiNum.trim();
		}
		edit.putString("sharedcsimsi", imsiNum);
		edit.putString("sharedcsphonenum", phoneNum);
		// A true flag forces the stored switch to off before the widgets are built, so the layout
		// below shows it as off.
		aixuFlag = ContentData.getIsAiXiu(context);
		if(aixuFlag){
			edit.putBoolean("sharedphoneclient", false);
		}
		edit.commit();

		// Falls back to the built-in text when the server text has never been stored.
		msgShow = share.getString("shared_text1", "个性通话玩转秀拍和主题");
		AiXiuIndexActivity aix = new AiXiuIndexActivity();
		// Passes the stored theme URL, or "" when none is stored, to downShiYongThemecon on a new
		// AiXiuIndexActivity instance.
		aix.downShiYongThemecon(share.getString("sharedcszhutiyulanylthemeurl", ""));
		// All style fields must be set before initView6 or initView7 runs, because both read them
		// while building.
		if ("6".equals(city_style)) {
			textColors1 = "#545454";
			textColors2 = "#B9B9B9";
			float density = context.getResources().getDisplayMetrics().scaledDensity;
			// Exact float comparison: scaledDensity 1.5 and 2.0 get their own sizes, and any other
			// value, such as 3.0 or 1.75, falls to 16 and 14.
			if(1.5==density){
				textSize1 = ImageUtils.sp2px(context, 10f);
				textSize2 = ImageUtils.sp2px(context, 9f);
			}else if(2.0==density){
				textSize1 = 17;// 收起区域的字体
				textSize2 = ImageUtils.sp2px(context, 7f);
			}else{
				textSize1 = 16;// 收起区域的字体
				textSize2 = 14;
			}

			bgColors = "#f0f5f9";
			logo = ContentData.img_logo;// 收起区域的头像
			open = ContentData.img_open;
			close = ContentData.img_close;
			initView6();
		} else {
			///此部分为7版
			textColors1 = "#FFFFFF";
			textColors2 = "#FFFFFF";
			textSize1 = 20;// 收起区域的字体
			textSize2 = 14;
			bgColors = "#3EBDE6";
			logo = ContentData.img_logo_two;// 收起区域的头像
			open = ContentData.img_open_two;
			close = ContentData.img_close_two;
			// Each call of init appends a new row with addView and repoints switchText and
			// switchImage to that row's widgets.
			initView7();
		}
		// Computed after the layout is built, so neither initView method can rely on these values.
		dm = context.getResources().getDisplayMetrics();
	    scaleWidth=dm.widthPixels/480.0f; 
	    scaleHeight=dm.heightPixels/800.0f; 
	}

	
	@SuppressLint("NewApi")
	public void initView6() {
		/** 构造基础布局 */
		LinearLayout body = new LinearLayout(context);// 最外层的容器
		body.setBackgroundColor(Color.parseColor(bgColors));// 整体背景颜色
		body.setPadding(0, ImageUtils.dip2px(context,10), 0, ImageUtils.dip2px(context,10));
		LayoutParams body_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		body_lp.gravity = Gravity.CENTER_VERTICAL;
		body.setLayoutParams(body_lp);
		body.setGravity(Gravity.CENTER_VERTICAL);// 居中显示
		body.setOrientation(LinearLayout.HORIZONTAL);// 添加容器为水平方向

		LinearLayout body_sun = new LinearLayout(context);// [爱秀]底部1 三部分
		LayoutParams body_sun_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		body.addView(body_sun, body_sun_lp);

		/** 左侧布局控件 */
		LinearLayout left_layout = new LinearLayout(context);
		LayoutParams left_lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		left_lp.gravity = Gravity.CENTER_VERTICAL;
		logo_txt = new ImageView(context);// 按钮样式 [爱秀]
		left_layout.setGravity(Gravity.CENTER_VERTICAL);// 居中显示
		logo_txt.setScaleType(ScaleType.FIT_XY);
		LayoutParams logo_lp = new LayoutParams(
				ImageUtils.dip2px(context,50), ImageUtils.dip2px(context,50));
		logo_lp.leftMargin = ImageUtils.dip2px(context,15);
		logo_lp.rightMargin = ImageUtils.dip2px(context,15);

		left_layout.addView(logo_txt, logo_lp);
		logo_txt.setImageBitmap(ImageUtils.stringtoBitmap(logo));
		body_sun.addView(left_layout, left_lp);

		/** 右侧布局控件 */
		LinearLayout right_layout = new LinearLayout(context);
		LayoutParams right_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		right_lp.gravity = Gravity.CENTER_VERTICAL;
		right_layout.setGravity(Gravity.CENTER_VERTICAL);// 居中显示
		right_layout.setOrientation(LinearLayout.VERTICAL);

		/** 右侧 上方布局 */
		LinearLayout right_layout_top = new LinearLayout(context);
		// -------左边
		TextView tv1 = new TextView(context);
		tv1.setText("我的来电秀");
		tv1.setTextSize(textSize1);
		tv1.setTextColor(Color.parseColor(textColors1));
		LayoutParams right_lp_one_left = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		right_layout_top.addView(tv1, right_lp_one_left);
		// -------右边
		LinearLayout right_layout_top_right = new LinearLayout(context);
		LayoutParams right_layout_top_right_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 占满所有
		right_layout_top_right_lp.gravity = Gravity.CENTER_VERTICAL;
		// The row is MATCH_PARENT with RIGHT gravity, so its child is pushed to the right edge,
		// 15dp from it.
		right_layout_top_right_lp.setMargins(0, 0, ImageUtils.dip2px(context,15), 0);
		right_layout_top_right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);// 在右边
		right_layout_top.addView(right_layout_top_right,
				right_layout_top_right_lp);

		LinearLayout right_layout_top_sun = new LinearLayout(context);
		// This one LayoutParams object is shared by switchImage and switchText, so both are 50 by
		// 20 dp, and a change to it affects both.
		LayoutParams right_lp_two3 = new LayoutParams(
				ImageUtils.dip2px(context,50), ImageUtils.dip2px(context,20));
		right_lp_two3.gravity = Gravity.CENTER_VERTICAL;
		right_layout_top_sun.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);// 在右边

		switchImage = new ImageView(context);// 开关
		switchImage.setScaleType(ScaleType.FIT_XY);
		switchImage.setImageBitmap(ImageUtils.stringtoBitmap(open));
		right_layout_top_sun.addView(switchImage, right_lp_two3);
		right_layout_top_right.addView(right_layout_top_sun);

		/** 右侧 下方布局 */
		LinearLayout right_layout_button = new LinearLayout(context);
		// -------左边
		TextView tv2 = new TextView(context);// 我的主题
		tv2.setText(msgShow);
		tv2.setTextSize(textSize2);
		tv2.setTextColor(Color.parseColor(textColors2));
		LayoutParams tv2lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		tv2lp.gravity = Gravity.CENTER_VERTICAL;
		right_layout_button.addView(tv2, tv2lp);
		// -------右边
		LinearLayout right_layout_button_right = new LinearLayout(context);
		LayoutParams right_layout_button_right_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 占满所有
		right_layout_button_right_lp.setMargins(0, 0, ImageUtils.dip2px(context,15), 0);
		right_layout_button_right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);// 在右边
		right_layout_button.addView(right_layout_button_right,
				right_layout_button_right_lp);

		LinearLayout right_layout_button_sun = new LinearLayout(context);
		right_layout_button_sun.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);// 在右边

		switchText = new TextView(context);// 已关闭
		// Placeholder text; the stored flag below decides the real label and image once the whole
		// tree is built.
		switchText.setText("已开启");
		switchText.setTextColor(Color.parseColor(textColors2));
		switchText.setTextSize(textSize2);
		switchText.setGravity(Gravity.CENTER);// 居中显示
		right_layout_button_sun.addView(switchText, right_lp_two3);
		right_layout_button_right.addView(right_layout_button_sun);

		/** 右侧控件 需设置控件间距的 */
		LayoutParams right_top_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		right_lp.gravity = Gravity.CENTER_VERTICAL;
		/** 右侧控件添加 */
		right_layout.addView(right_layout_top, right_top_lp);

		LayoutParams right_button_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 3dp gap between the title row and the tagline row.
		right_button_lp.setMargins(0, ImageUtils.dip2px(context,3), 0, 0);
		right_layout.addView(right_layout_button, right_button_lp);

		// 互动 右侧
		if (share.getBoolean("sharedphoneclient", false)) {
			switchText.setText("已开启");
			switchImage.setImageBitmap(ImageUtils.stringtoBitmap(open));
		} else {
			switchText.setText("已关闭");
			switchImage.setImageBitmap(ImageUtils.stringtoBitmap(close));
		}

		// 右侧 点击事件
		right_layout_top_sun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Turning the switch off needs confirmation, while turning it on happens at once
				// unless aixuFlag blocks it.
				if (share.getBoolean("sharedphoneclient", false)) {
					// Cancelable, so a back press or a tap outside dismisses the dialog and leaves
					// the stored value unchanged.
					AlertDialog showDialog = new AlertDialog.Builder(
							context)
							.setTitle("关闭来电秀")
							.setMessage(
									"将关闭来电秀,关闭后对方将看不到你的个性化来电设置,接听电话无法获取秀豆,确定关闭吗?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											switchText.setText("已关闭");
											switchImage.setImageBitmap(ImageUtils
													.stringtoBitmap(close));
											// commit writes synchronously, so the next tap's
											// getBoolean already sees false.
											Editor edit = share.edit();
											edit.putBoolean("sharedphoneclient",
													false);
											edit.commit();

										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).setCancelable(true).create();
					// Gravity is set on the window before show so the dialog appears at the bottom
					// of the screen.
					Window window = showDialog.getWindow();
					window.setGravity(Gravity.BOTTOM);
					showDialog.show();
				} else {
					// Uses the cached flag from the last init or updateView; the info dialog
					// changes no state.
					if (aixuFlag) {
						AlertDialog showDialog = new AlertDialog.Builder(
								context)
								.setTitle("信息提示")
								.setMessage("您已安装爱秀客户端，此功能无法开启.")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();

											}
										}).setCancelable(true).create();
						Window window = showDialog.getWindow();
						window.setGravity(Gravity.BOTTOM);
						showDialog.show();
					} else {
						// Switched on directly with no dialog; the stored value becomes true.
						switchImage.setImageBitmap(ImageUtils
								.stringtoBitmap(open));
						switchText.setText("已开启");
						Editor edit = share.edit();
						edit.putBoolean("sharedphoneclient",
								true);
						edit.commit();
					}
				}

			}

		});

		// 最外层 点击事件
		body.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Any exception from the callback or from startActivity is logged, and the tap
				// otherwise does nothing.
				try{
					if (axImplement != null) {
						axImplement.logoOnclick();
					} else {
						Intent intent = new Intent(context,AiXiuIndexActivity.class);
						intent.putExtra("headImg", imgUser);
						context.startActivity(intent);
					}
				}catch(Exception e){
					Log.e("xmf", "erroe--"+e.toString());
				}
			}
		});
		// The right column is added after its listeners are set, as the last child of body_sun
		// beside the logo.
		body_sun.addView(right_layout, right_lp);

		// Adds the finished row to this view; nothing is shown until this call.
		addView(body);
	}

	
	@SuppressLint("NewApi")
	public void initView7() {
		/** 构造基础布局 */
		LinearLayout body = new LinearLayout(context);// 最外层的容器
		body.setBackgroundColor(Color.parseColor(bgColors));// 整体背景颜色
		LayoutParams body_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		body.setLayoutParams(body_lp);
		body.setGravity(Gravity.CENTER_VERTICAL);// 居中显示
		body.setOrientation(LinearLayout.HORIZONTAL);// 添加容器为水平方向

		LinearLayout body_sun = new LinearLayout(context);// [爱秀]底部1 三部分
		LayoutParams body_sun_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		body.addView(body_sun, body_sun_lp);

		/** 左侧布局控件 */
		LinearLayout left_layout = new LinearLayout(context);
		LayoutParams left_lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		left_lp.gravity = Gravity.CENTER_VERTICAL;
		logo_txt = new ImageView(context);// 按钮样式 [爱秀]
		left_layout.setGravity(Gravity.CENTER_VERTICAL);// 居中显示
		logo_txt.setScaleType(ScaleType.FIT_XY);
		LayoutParams logo_lp = new LayoutParams(
				ImageUtils.dip2px(context,26), ImageUtils.dip2px(context,26));
		logo_lp.leftMargin = ImageUtils.dip2px(context,20);
		logo_lp.rightMargin = ImageUtils.dip2px(context,20);
		left_layout.addView(logo_txt, logo_lp);
		logo_txt.setImageBitmap(ImageUtils.stringtoBitmap(logo));
		body_sun.addView(left_layout, left_lp);

		/** 右侧布局控件 */
		LinearLayout right_layout = new LinearLayout(context);
		LayoutParams right_lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// With v7jianju at 12, the column gets dip2px(context, 12) pixels above and below, which
		// sets the row's height around the text.
		right_lp.setMargins(0, ImageUtils.dip2px(context,v7jianju), 0, ImageUtils.dip2px(context,v7jianju));
		right_layout.setOrientation(LinearLayout.VERTICAL);

		/** 右侧 上方布局 */
		LinearLayout right_layout_top = new LinearLayout(context);
		// -------左边
		TextView tv1 = new TextView(context);
		tv1.setText("我的来电秀");
		tv1.setTextSize(textSize1);
		tv1.setTextColor(Color.parseColor(textColors1));
		LayoutParams right_lp_one_left = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		right_layout_top.addView(tv1, right_lp_one_left);
		// -------右边
		LinearLayout right_layout_top_right = new LinearLayout(context);
		LayoutParams right_layout_top_right_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 占满所有
		right_layout_top_right_lp.setMargins(0, 0, ImageUtils.dip2px(context,20), 0);
		right_layout_top_right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);// 在右边
		right_layout_top.addView(right_layout_top_right,
				right_layout_top_right_lp);
		LinearLayout right_layout_top_sun = new LinearLayout(context);
		LayoutParams right_lp_two3 = new LayoutParams(
				ImageUtils.dip2px(context,50), ImageUtils.dip2px(context,20));
		right_layout_top_sun.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);// 在右边
		// 开关
		switchImage = new ImageView(context);
		switchImage.setScaleType(ScaleType.FIT_XY);
		switchImage.setImageBitmap(ImageUtils.stringtoBitmap(open));
		right_layout_top_sun.addView(switchImage, right_lp_two3);
		right_layout_top_right.addView(right_layout_top_sun);

		/** 右侧 下方布局 */
		LinearLayout right_layout_button = new LinearLayout(context);
		// -------左边
		TextView tv2 = new TextView(context);// 我的主题
		tv2.setText(msgShow);
		tv2.setTextSize(textSize2);
		tv2.setTextColor(Color.parseColor(textColors2));
		LayoutParams right_lp_one_left2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		right_lp_one_left2.gravity = Gravity.CENTER_VERTICAL;
		right_layout_button.addView(tv2, right_lp_one_left2);
		// -------右边
		LinearLayout right_layout_button_right = new LinearLayout(context);
		LayoutParams right_layout_button_right_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 占满所有
		right_layout_button_right_lp.setMargins(0, 0, ImageUtils.dip2px(context,20), 0);
		right_layout_button_right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);// 在右边
		right_layout_button.addView(right_layout_button_right,
				right_layout_button_right_lp);

		LinearLayout right_layout_button_sun = new LinearLayout(context);
		right_layout_button_sun.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);// 在右边
		switchText = new TextView(context);// 已关闭
		switchText.setText("已开启");
		switchText.setTextColor(Color.parseColor(textColors2));
		switchText.setTextSize(textSize2);
		switchText.setGravity(Gravity.CENTER);// 居中显示
		// Unlike layout 6, the label has its own params, so its height follows the text instead of
		// a fixed 20dp.
		LayoutParams switchText_lp = new LayoutParams(ImageUtils.dip2px(context,50),
				LayoutParams.WRAP_CONTENT);
		right_layout_button_sun.addView(switchText, switchText_lp);
		right_layout_button_right.addView(right_layout_button_sun);

		LayoutParams right_top_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		right_top_lp.gravity = Gravity.CENTER_VERTICAL;
		LayoutParams right_button_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		right_button_lp.topMargin = ImageUtils.dip2px(context, 6);
		right_button_lp.gravity = Gravity.CENTER_VERTICAL;

		right_layout_top.setGravity(Gravity.CENTER_VERTICAL);
		right_layout_button.setGravity(Gravity.CENTER_VERTICAL);
		right_layout.addView(right_layout_top, right_top_lp);
		right_layout.addView(right_layout_button, right_button_lp);

		// Runs after both switch widgets exist, replacing the placeholder "已开启" text and the open
		// image when the stored value is off.
		if (share.getBoolean("sharedphoneclient", false)) {
			switchText.setText("已开启");
			switchImage.setImageBitmap(ImageUtils.stringtoBitmap(open));
		} else {
			switchText.setText("已关闭");
			switchImage.setImageBitmap(ImageUtils.stringtoBitmap(close));
		}

		// 右侧 点击事件
		right_layout_top_sun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Turning the switch off needs confirmation, while turning it on happens at once
				// unless aixuFlag blocks it.
				if (share.getBoolean("sharedphoneclient", false)) {
					AlertDialog showDialog = new AlertDialog.Builder(
							context)
							.setTitle("关闭来电秀")
							.setMessage(
									"将关闭来电秀,关闭后对方将看不到你的个性化来电设置,接听电话无法获取秀豆,确定关闭吗?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											switchText.setText("已关闭");
											switchImage.setImageBitmap(ImageUtils
													.stringtoBitmap(close));
											// commit writes synchronously, so the next tap's
											// getBoolean already sees false.
											Editor edit = share.edit();
											edit.putBoolean("sharedphoneclient",
													false);
											edit.commit();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).setCancelable(true).create();
					Window window = showDialog.getWindow();
					window.setGravity(Gravity.BOTTOM);
					showDialog.show();
				} else {
					// Uses the cached flag; the info dialog changes no state.
					if (aixuFlag) {
						AlertDialog showDialog = new AlertDialog.Builder(
								context)
								.setTitle("信息提示")
								.setMessage("您已安装爱秀客户端，此功能无法开启.")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).setCancelable(true).create();
						Window window = showDialog.getWindow();
						window.setGravity(Gravity.BOTTOM);
						showDialog.show();
					} else {
						switchImage.setImageBitmap(ImageUtils
								.stringtoBitmap(open));
						switchText.setText("已开启");
						Editor edit = share.edit();
						edit.putBoolean("sharedphoneclient",
								true);
						edit.commit();
					}
				}
			}

		});

		// 最外层 点击事件
		body.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try{
					// Any exception from the callback or from startActivity is logged, and the tap
					// otherwise does nothing.
					if (axImplement != null) {
						axImplement.logoOnclick();
					} else {
						Intent intent = new Intent(context,AiXiuIndexActivity.class);
						intent.putExtra("headImg", imgUser);
						context.startActivity(intent);
					}
				}catch(Exception e){
					Log.e("xmf", "erroe--"+e.toString());
				}
			 
			}
		});
		body_sun.addView(right_layout, right_lp);

		addView(body);
	}

	
	public void loadAll() {
		// The network call runs off the UI thread; failures are only printed and leave
		// shared_text1 as it was.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					loadYuZhiData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 读取服务器下发的展示文字
	 */
	public void loadYuZhiData() {
		// Sends the stored sharedcspersenid and sharedcsphonenum values, "" when missing, as the
		// userId and userPhone form fields.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", share.getString("sharedcspersenid", ""));
		params.put("userPhone",
				share.getString("sharedcsphonenum", ""));
		String result;
		try {
			result = HttpConnect.MyPost(
					"https://www.service.example/iCity/v5/index/showText",
					params);
			// A reply of "1", "0" or empty is ignored and the previous text stays. Any other reply
			// is stored verbatim as the tagline for the next init.
			if(!"1".equals(result) && !"0".equals(result) && !StringUtil.isEmpty(result)){
			    Editor edit = share.edit();
			    edit.putString("shared_text1", result);
				edit.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
