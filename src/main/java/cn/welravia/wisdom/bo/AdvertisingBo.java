/*
 * Shows a rotating strip of ad texts inside the advertising layout. init adds a ViewFlipper that
 * starts on its own and changes item every 3000 ms with push-up animations. loadData starts an
 * AdvertisingTask, and the task reports back through call, which fills the flipper with one
 * clickable text row per ad. The httpRequesting and loadSuccess flags let only one request run at
 * a time, and none after a success unless setLoadSuccess(false) is called. Tapping a row copies
 * the ad's link fields into a SubMenuItemEntity for AppMgrUtils.launchAPP.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.welravia.base.BaseBo;
import cn.welravia.config.R;
import cn.welravia.http.HttpCallBack;
import cn.welravia.skin.SkinManager;
import cn.welravia.wisdom.entity.Advertising;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.resp.AdvertisingResp;
import cn.welravia.wisdom.task.AdvertisingTask;
import cn.welravia.wisdom.utils.AppMgrUtils;

import java.util.List;

/**
 * 广告条业务逻辑类
 */
public class AdvertisingBo extends BaseBo implements HttpCallBack<AdvertisingResp> {

	/**
	 * 广告条布局
	 */
	private LinearLayout mAdLayout;
	LayoutInflater mInflater;
	private ViewFlipper mFlipper;
	private boolean httpRequesting;
	private boolean loadSuccess;

	public AdvertisingBo(Activity activity) {
		super(activity);
		init();
	}

	private void init() {
		mAdLayout = (LinearLayout) findViewById(R.id.advertising);

		mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFlipper = new ViewFlipper(mActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mFlipper.setLayoutParams(params);
		mFlipper.setAutoStart(Boolean.TRUE);
		// 3000 ms means each ad stays for three seconds.
		mFlipper.setFlipInterval(3000);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity,
				R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity,
				R.anim.push_up_out));

		mAdLayout.addView(mFlipper);
	}

	public void requestFocus() {
		mAdLayout.setFocusable(true);
		mAdLayout.setFocusableInTouchMode(true);
		mAdLayout.requestFocus();
	}

	public void setLoadSuccess(boolean loadFlag) {
		loadSuccess = loadFlag;
	}

	public void onSkin() {
		if (mFlipper != null) {
			Drawable flipperDrawable = SkinManager.getDrawable(mActivity,
					R.drawable.advertising_bg);
			mFlipper.setBackgroundDrawable(flipperDrawable);
		}
	}

	public void removeAllData() {
		mFlipper.removeAllViews();
	}

	/**
	 * 设置是否显示广告条
	 */
	private void setVisibility(int visibility) {
		mAdLayout.setVisibility(visibility);
	}

	public void loadData() {
		// Skips the request while one is in flight or after a successful load.
		if (httpRequesting || loadSuccess) {
			return;
		}

		// The strip stays hidden until a response with ads arrives.
		setVisibility(View.GONE);

		// Set before execute, so a second loadData during the request returns early.
		httpRequesting = Boolean.TRUE;
		AdvertisingTask task = new AdvertisingTask(this, mActivity);
		task.execute();
	}

	@Override
	public void call(AdvertisingResp response) {
		// Cleared on every response. On failure loadSuccess stays false and the strip stays
		// hidden, so a later loadData tries again.
		httpRequesting = Boolean.FALSE;
		if (response.isSuccess()) {
			setLoadSuccess(Boolean.TRUE);
			List<Advertising> ads = response.getAdvs();
			if (ads == null || ads.isEmpty()) {
				setVisibility(View.GONE);
			} else {
				// Old rows are removed first so a reload does not duplicate ads.
				removeAllData();
				fillData(ads);
				setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 填充广告条文字
	 */
	private void fillData(List<Advertising> ads) {

		for (final Advertising advertising : ads) {
			// 加载广告条每行布局
			TextView text = (TextView) mInflater.inflate(
					R.layout.advertising_row, null);
			SpannableString officalSpan = new SpannableString(
					advertising.getContent());
			// The span covers the whole content, from 0 to its length, so a tap anywhere on the
			// row opens the ad.
			officalSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    SubMenuItemEntity entity = new SubMenuItemEntity();
                    entity.setUrl_android(advertising.getApp_link());
                    entity.setCls(advertising.getCls());
                    entity.setPkg(advertising.getPkg());
                    entity.setItem_name(advertising.getOfficial_title());
                    entity.setItem_type(advertising.getItem_type());
                    entity.setUrl_wap(advertising.getOfficial_link());
                    AppMgrUtils.launchAPP(mActivity, entity);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the link white with no underline instead of the default link style.
                    ds.setColor(Color.WHITE);
                    ds.setUnderlineText(false);
                }
            }, 0, advertising.getContent().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setText(officalSpan);
			// ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
			text.setMovementMethod(LinkMovementMethod.getInstance());
			mFlipper.addView(text);
		}
	}
}
