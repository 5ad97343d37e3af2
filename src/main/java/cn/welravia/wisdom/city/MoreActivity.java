/*
 * More screen with links to feedback, sharing, version check, about, skin selection and
 * notifications, plus a two-state video quality switch stored through Preferences. Each resume
 * recounts new notifications from NotificationService and updates a badge. Sharing needs the
 * k_is_login flag; without it a confirm dialog offers the login screen. onSkin reapplies the
 * right-arrow icon to the five row icons.
 */
package cn.welravia.wisdom.city;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.skin.SkinManager;
import cn.welravia.tools.AlertHelper;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.bo.VersionCheckBo;
import cn.welravia.wisdom.sqlite.model.NotificationTable;
import cn.welravia.wisdom.sqlite.service.NotificationService;

import com.welravia.zhcity.util.Preferences;

import java.util.List;

public class MoreActivity extends WisdomActivity {

	/**
	 * Stored video type values; the surfing button switches between these two.
	 */
	private static final int NORMAL_TAG = 2;
	private static final int HIGH_TAG = 3;

	private View fadeback;

	private View version;

	private View about;

	private View share;

	private View mNotice;

	private TextView mNoticeCount;

	private Button mSurfingSwitch;

	VersionCheckBo mVersionCheckBo;

	private Preferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerSkinObserver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		int noticeCount = getNewNotice();
		// Badge rule: 1 to 99 shows the number, 100 or more shows "N", and 0 hides the badge.
		// Example: 7 shows "7" and 150 shows "N".
		if (noticeCount > 0 &&  noticeCount < 100) {
			mNoticeCount.setText(String.valueOf(noticeCount));
			mNoticeCount.setVisibility(View.VISIBLE);
		} else if (noticeCount >= 100){
			mNoticeCount.setText("N");
			mNoticeCount.setVisibility(View.VISIBLE);
		} else {
			mNoticeCount.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_more;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
	}

	@Override
	protected void initComponents() {
		fadeback = findViewById(R.id.feedback);
		fadeback.setOnClickListener(new OnFeedBackListener());

		share = findViewById(R.id.share);
		share.setOnClickListener(new OnShareListener());

		version = findViewById(R.id.version);
		version.setOnClickListener(new OnVersionCheckListener());

		about = findViewById(R.id.about);
		about.setOnClickListener(new OnAboutListener());

		findViewById(R.id.skin).setOnClickListener(new OnSkinListener());

		mSurfingSwitch = (Button) findViewById(R.id.surfing_btn);
		mSurfingSwitch.setOnClickListener(new OnSurfingListener());

		mNotice = findViewById(R.id.notification);
		mNoticeCount = (TextView) findViewById(R.id.user_center_notice_count);
		mNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent notice = new Intent(MoreActivity.this,
						NotificationActivity.class);
				startActivity(notice);
			}
		});

		// The surfing listener reads and writes through this same instance.
		preferences = new Preferences(mContext);
		// Any stored value other than NORMAL_TAG, including an unset one, shows the high-quality
		// button here.
		if (preferences.getVideoType() == NORMAL_TAG) {
			mSurfingSwitch.setBackgroundResource(R.drawable.surfing_normal_btn);
		} else {
			mSurfingSwitch.setBackgroundResource(R.drawable.surfing_high_btn);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onSkin() {
		super.onSkin();

		// One Drawable is loaded once and set as the background of all five icons.
		Drawable icon = SkinManager.getDrawable(mContext,
				R.drawable.icon_arrow_right);

		View noticeIcon = findViewById(R.id.notification_icon);
		View shareIcon = findViewById(R.id.share_icon);
		View feedbackIcon = findViewById(R.id.feedback_icon);
		View versionIcon = findViewById(R.id.version_icon);
		View aboutIcon = findViewById(R.id.about_icon);

		// 图片刷新
		noticeIcon.setBackgroundDrawable(icon);
		shareIcon.setBackgroundDrawable(icon);
		feedbackIcon.setBackgroundDrawable(icon);
		versionIcon.setBackgroundDrawable(icon);
		aboutIcon.setBackgroundDrawable(icon);
	}

	class OnSurfingListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			int videoType = preferences.getVideoType();
			// Swaps between the two tags and changes the background to match; any other stored
			// value falls to default and leaves both the preference and the button unchanged.
			switch (videoType) {
			case NORMAL_TAG:
				mSurfingSwitch.setBackgroundResource(R.drawable.surfing_high_btn);
				preferences.setVideoType(HIGH_TAG);
				break;
			case HIGH_TAG:
				mSurfingSwitch.setBackgroundResource(R.drawable.surfing_normal_btn);
				preferences.setVideoType(NORMAL_TAG);
				break;
			default:
				break;
			}
		}
	}

	class OnFeedBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, FeedBackActivity.class);
			startActivity(intent);
		}

	}

	private int getNewNotice() {
		NotificationService service = NotificationService
				.getInstance(mContext);
		// The number of notifications returned as new; onResume turns it into the badge.
		List<NotificationTable> noticeList = service.findAllByNew(mContext);
		return noticeList.size();
	}

	class OnShareListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Boolean.parseBoolean is true only for the text "true", ignoring case, so a missing
			// value or any other text counts as logged out.
			boolean isLogin = Boolean.parseBoolean(SharedPreferencesUtil
					.getValue(MoreActivity.this, "k_is_login"));
			if (isLogin) {
				Intent smsIntent = new Intent(mContext, OlympicShareActivity.class);
				startActivity(smsIntent);
			} else {
				// The first listener opens LoginActivity; the second is empty and does nothing.
				AlertHelper.showConfirm(MoreActivity.this, getString(R.string.more_share_tips_login), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
			}
		}

	}

	/**
	 * Sends to the skin screen.
	 */
	class OnSkinListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, SkinManagerActivity.class);
			startActivity(intent);
		}

	}

	class OnAboutListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, FfcsAbout.class);
			startActivity(intent);
		}

	}

	class OnVersionCheckListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			checkversion();
		}

	}

	/**
	 * 版本检测
	 */
	private void checkversion() {
		// Created on the first tap and reused afterwards; check gets this activity each time.
		if (mVersionCheckBo == null) {
			mVersionCheckBo = new VersionCheckBo();
		}
		mVersionCheckBo.check(this);
	}

}
