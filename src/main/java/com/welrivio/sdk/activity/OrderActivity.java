/*
 * Shows the order screen for the chapter held by BookHelper and runs two network flows from it.
 * Tapping the order button shows a progress dialog and runs an OrderTask, whose result comes back
 * through onDownload. A ContentChapter is saved, made the processing chapter and ends the activity
 * with RESULT_OK, while a refusal or a null result only shows a message. The clickable unbind text
 * resets the stored one-key login type and sends a logout request whose reply arrives in
 * onHttpRequestResult; a reply clears the HTTP cookie and client state and closes the screen
 * without RESULT_OK.
 */
package com.welrivio.sdk.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.chapter.Chapter;
import com.welrivio.sdk.chapter.ContentChapter;
import com.welrivio.sdk.chapter.OrderChapter;
import com.welrivio.sdk.chapter.OrderNotAllowedChapter;
import com.welrivio.sdk.interf.OnHttpRequestResult;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 订购页面.
 */
public class OrderActivity extends IqiyooActivity implements
		View.OnClickListener, OnHttpRequestResult {

	// 从阅读页进入
	final public static int FROM_READER = 0;
	// 从批量下载进入
	final public static int FROM_DOWNLOAD_BATCH = 1;
	// 来源页面
	private int fromActivity = FROM_READER;

	/**
	 * Cast from BookHelper.getProcessingChapter() in initData, so the processing chapter must be
	 * an OrderChapter when this activity starts.
	 */
	OrderChapter chapter;
	private TextView numberTextView;
	private TextView info; // order info text view.

	private String errorMsg; // 后台接口返回的错误提示语.

	CustomProgressDialog progressDialog; // 正在处理中对话框.
	private CustomProgressDialog logoutDialog; // 正在注销中对话框.
	/**
	 * Set to false by logout before its request starts; while it is true, onHttpRequestResult
	 * ignores the reply and leaves the dialog and cookie state alone.
	 */
	boolean cancelLogout;

	/**
	 * 把当前Activity关闭
	 */
	private void finishActivity(boolean ok) {
		// Only a successful order reports RESULT_OK; the unbind path passes false, so the caller
		// gets the default result.
		if (ok) {
			setResult(RESULT_OK);
		}
		finish();
	}

	private void initData() {
		// Defaults to FROM_READER when the extra is absent; only FROM_READER later sends the
		// analytics event.
		fromActivity = getIntent().getIntExtra("fromActivity", FROM_READER);
		chapter = (OrderChapter) BookHelper.getProcessingChapter();
		String number = chapter.getUserName();
		// With no user name the greeting line is hidden rather than shown with an empty name.
		if (!TextUtils.isEmpty(number)) {
			numberTextView.setText(number + ","
					+ getString(res.getstring("hello")) + "!");
		} else {
			numberTextView.setVisibility(View.GONE);
		}
		info.setText("    " + chapter.getOrderInfo());
	}

	private void initViews() {
		numberTextView = (TextView) findViewById(res.getid("number"));
		info = (TextView) findViewById(res.getid("info"));
		findViewById(res.getid("btn_order")).setOnClickListener(this);

		TextView title = (TextView) findViewById(res.getid("title"));
		title.setText(res.getstring("order"));
		findViewById(res.getid("btn_bookcity")).setVisibility(View.INVISIBLE);
		findViewById(res.getid("btn_back")).setVisibility(View.GONE);

		// 一键解绑说明.
		TextView logout = (TextView) findViewById(res.getid("logout"));
		String logoutMsg = "*如果您更换了新的手机号码，为了绑定新手机号码，需要先解绑老的手机号码，请点击：一键解绑";
		SpannableString ss = new SpannableString(logoutMsg);
		String part = "：一键解绑";
		ClickableSpan span = new UnbindSpan(this);
		// The +1 skips the full-width colon, so only the final four characters (一键解绑) become the
		// link; the span runs to the end of the message.
		int start = logoutMsg.indexOf(part) + 1;
		ss.setSpan(span, start, logoutMsg.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		logout.setText(ss);
		logout.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 执行一键解绑请求
	 */
	final void logout() {
		// 清除一键登录信息
		SharedPreferences sprfs = getSharedPreferences(
				getString(res.getstring("prefs_iqiyoo")), MODE_PRIVATE);
		SharedPreferences.Editor editor = sprfs.edit();
		// Writing -1 clears the stored one-key login type before the request is sent, so it stays
		// cleared even if the request fails.
		editor.putInt("login_one_key_type", -1);
		editor.commit();
		// 执行Http请求
		cancelLogout = false;
		logoutDialog = CustomProgressDialog.createDialog(this);
		logoutDialog.setOnKeyListener(new LogoutKeyListener(this));
		logoutDialog.show();
		Http.httpRequestAsyn("http://wap.cmread.com/r/p/LogOutInterface.jsp?vt=9", this);

	}

	/**
	 * 不允许订购.
	 */
	private void processNotOrderAllowed(OrderNotAllowedChapter chapter) {
		// Stored in the field first because showOrderNotAllowedDialog reads errorMsg from there.
		errorMsg = chapter.getErrorMsg();
		// An invalid refusal gets the generic error toast; a valid one shows its own message in a
		// dialog.
		if (!chapter.valid()) {
			Toast.makeText(OrderActivity.this,
					getString(res.getstring("order_error_info")),
					Toast.LENGTH_LONG).show();
		} else {
			showOrderNotAllowedDialog();
		}

	}

	/**
	 * 正在处理中对话框.
	 */
	private void showOrderDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog
					.setOnKeyListener(new ProgressKeyListener(this));
		}

		progressDialog.show();
	}

	/**
	 * 订购条件不满足.
	 */
	private void showOrderNotAllowedDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(OrderActivity.this);
		dialog.setMessage(errorMsg);
		dialog.setTitle(res.getstring("reminder_info"));
		dialog.setPositiveButton(res.getstring("ok"),
				new OkClickListener(OrderActivity.this));
		dialog.create().show();

	}

	@Override
	public void onClick(View v) {
		showOrderDialog();
		new OrderTask(this).execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_activity_order"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				res.getlayout("iqiyoo_titlebar"));
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Open dialogs are dismissed so their windows do not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (logoutDialog != null && logoutDialog.isShowing()) {
			logoutDialog.dismiss();
		}
		logoutDialog = null;
		progressDialog = null;
		super.onDestroy();
	}

	/**
	 * 订购接口回调函数.
	 */
	public void onDownload(Chapter rsp) {

		if (rsp == null) {
			Toast.makeText(OrderActivity.this,
					getString(res.getstring("order_error_info")),
					Toast.LENGTH_LONG).show();
			return;
		}

		// A response that is neither a refusal nor a ContentChapter falls through with no message,
		// and the activity stays open.
		if (rsp instanceof OrderNotAllowedChapter) {
			processNotOrderAllowed((OrderNotAllowedChapter) rsp);
			return;
		}

		if (rsp instanceof ContentChapter) {
			// 订购成功
			((ContentChapter) rsp).save();
			BookHelper.setProcessingChapter(rsp);
			if (fromActivity == FROM_READER) {
				MobclickAgent.onEvent(this, "finish_order_count_"
						+ Configure.getThirdId());
			}
			finishActivity(true);
		}
	}

	@Override
	public void onHttpRequestResult(String content) {
		if (!cancelLogout) {
			if (logoutDialog != null) {
				logoutDialog.dismiss();
			}
			if (content == null) {
				Toast.makeText(this, "一键解绑失败，请检查网络再重试。",
						Toast.LENGTH_LONG).show();
			} else {
				// Any non-null reply counts as success; the cookie file, HTTP context and client
				// are dropped so later requests do not reuse them.
				Http.deleteCookieFile();
				Http.destroyHttpContext();
				Http.destroyHttpClient();
				Toast.makeText(this, "一键解绑成功", Toast.LENGTH_LONG).show();
				finishActivity(false);
			}
		}
	}
}
