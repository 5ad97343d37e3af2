/*
 * Collects a comment for the Shoot passed in the launching intent and posts it with
 * AddCommentTask. initData reads the shoot and the application context that publish later relies
 * on. publish checks the text and starts the task, and the task reports back through call. On
 * success call closes the screen with RESULT_OK; on failure it keeps the screen open so the user
 * can retry.
 */
package cn.welravia.external.shoot.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.R;
import cn.welravia.external.shoot.common.UrlConfig;
import cn.welravia.external.shoot.entity.Shoot;
import cn.welravia.external.shoot.resp.ShootResp;
import cn.welravia.external.shoot.task.AddCommentTask;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

public class SendCommentsActivity extends BaseActivity implements
		View.OnClickListener, HttpCallBack<BaseResp> {
	/**
	 * Application context set in initData; publish and call use it for the animation, preference
	 * reads and toasts.
	 */
	private Context mContext;
	private EditText mCommentsContent;
	private Button mPublish;
	private Button mCancel;

	/**
	 * Read from the "shoot" extra in initData; publish needs its guid, so the caller must put a
	 * Serializable Shoot under that key.
	 */
	private Shoot shoot;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_comments_ok) {
			publish();
		} else if (v.getId() == R.id.send_comments_cancel) {
			finish();
		}
	}

	private void publish() {
		String content = mCommentsContent.getText().toString();
		// Empty text sends no request; the field shakes and shows an error instead.
		if (StringUtil.isEmpty(content)) {
			Animation shake = AnimationUtils.loadAnimation(mContext,
					R.anim.shoot_shake);
			CommonUtils.showErrorByEditText(mCommentsContent, "请填写评论内容!",
					shake);
		} else {
			AddCommentTask task = new AddCommentTask(this);
			// Sends the shoot guid, the stored phone number, the typed text and the stored city
			// code, in that order.
			task.setParams(UrlConfig.URL_SHOOT_ADD_COMMENT,
					shoot.getGuid(),
					SharedPreferencesUtil.getValue(mContext, "k_phone_number"),
					mCommentsContent.getText().toString(),
					SharedPreferencesUtil.getValue(mContext, "k_local_city_code"));
			task.execute();
		}
	}

	@Override
	public void call(BaseResp response) {
		// The cast assumes AddCommentTask delivers a ShootResp to this callback.
		ShootResp resp = (ShootResp) response;
		if (resp.isSuccess()) {
			Toast.makeText(mContext, "评论成功！系统审核后发布！", Toast.LENGTH_SHORT).show();
			CommonUtils.hideKeyboard(SendCommentsActivity.this);
			// RESULT_OK tells the launching screen that a comment was submitted.
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(mContext, "评论失败！请稍后重试！", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void initComponents() {
		mCommentsContent = (EditText) findViewById(R.id.send_comments_content);
		mPublish = (Button) findViewById(R.id.send_comments_ok);
		mCancel = (Button) findViewById(R.id.send_comments_cancel);
		mPublish.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mContext = getApplicationContext();
		Bundle b = getIntent().getExtras();
		shoot = (Shoot) b.getSerializable("shoot");
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.shoot_write_shoot_comments;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void setCustomTitleTop() {

	}
}
