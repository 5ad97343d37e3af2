/*
 * The form's data comes from one of two sources, chapter or helper, and every method prefers
 * chapter when it is set. Password logins are posted to the source's login address, and SMS logins
 * open the composer and then request the source's SMS address; both answers come back in
 * onHttpRequestResult. On the my-space path, MySpacePage does the request instead and the answer
 * comes to onDownload. A new login form in the answer redraws the form; any other answer ends the
 * activity with RESULT_OK.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.chapter.Chapter;
import com.welrivio.sdk.chapter.ChapterFactory;
import com.welrivio.sdk.chapter.LoginChapter;
import com.welrivio.sdk.data.cmread.CmLoginHelper;
import com.welrivio.sdk.data.cmread.MySpacePage;
import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.interf.OnHttpRequestResult;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.view.CustomProgressDialog;

import java.util.List;

/**
 * 阅读账号登录: a password login posted to the reading server's login form, or an SMS login
 * (the operator's login message, then the server's SMS login address). The form comes from the
 * chapter that asked for a login (BookHelper's processing chapter), from the my-space page
 * (fromActivity 2, ReadRecordActivity.cmLoginHelper), or, for the order records (fromActivity
 * 1), from the records page itself, whose records go back in the "result" extra.
 */
public class LoginActivity extends IqiyooActivity implements View.OnClickListener, OnHttpRequestResult, OnDownloader {
	/**
	 * Read from the "fromActivity" extra; if the extra is absent, FROM_CHAPTER is used.
	 */
	public static final int FROM_CHAPTER = 0;
	public static final int FROM_ORDER_RECORD = 1;
	public static final int FROM_MY_SPACE = 2;
	/**
	 * Requested first on the order-record path, and also used as the page of the helper built when
	 * a login form comes back from it.
	 */
	static final String ORDER_RECORD_URL = "http://wap.cmread.com/r/p/consumedata.jsp?vt=9";
	private static final int ACTIVITY_REQUEST_SET_PASSWORD = 0;

	private int fromActivity;
	/**
	 * Set on the chapter path, and replaced in onHttpRequestResult whenever the server answers
	 * with another login form.
	 */
	private LoginChapter chapter;
	/**
	 * Set on the my-space and order-record paths; showForm, login and loginViaSms read it only
	 * when chapter is null.
	 */
	private CmLoginHelper helper;
	private CustomProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and filled in after it, as
		// Android requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_activity_login"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));
		((TextView) findViewById(res.getid("title"))).setText(res.getstring("login"));
		findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);
		findViewById(res.getid("btn_login")).setOnClickListener(this);
		findViewById(res.getid("btn_sms_cm")).setOnClickListener(this);
		findViewById(res.getid("btn_sms_telcom")).setOnClickListener(this);
		findViewById(res.getid("btn_sms_cu")).setOnClickListener(this);
		findViewById(res.getid("btn_set_password")).setOnClickListener(this);
		progressDialog = CustomProgressDialog.createDialog(this);

		fromActivity = getIntent().getIntExtra("fromActivity", FROM_CHAPTER);
		if (fromActivity == FROM_MY_SPACE) {
			helper = ReadRecordActivity.cmLoginHelper;
			showForm();
		} else if (fromActivity == FROM_ORDER_RECORD) {
			// No form exists yet on this path; the records page is fetched, and
			// onHttpRequestResult either builds a form from it or returns it as the result.
			progressDialog.show();
			Http.httpRequestAsyn(ORDER_RECORD_URL, this);
		} else {
			Chapter processing = BookHelper.getProcessingChapter();
			// If the processing chapter is of another type, chapter stays null; the form then
			// shows no message or SMS buttons, and login toasts an error.
			if (processing instanceof LoginChapter) {
				chapter = (LoginChapter) processing;
			}
			showForm();
		}
	}

	/** Shows the form's message and which operators offer SMS login. */
	private void showForm() {
		// The chapter's error message comes first, then the helper's login info; with neither
		// source the message view is hidden.
		String info = chapter != null ? chapter.getErrorMsg() : helper != null ? helper.getLoginInfo() : null;
		TextView infoView = (TextView) findViewById(res.getid("login_info"));
		infoView.setText(info);
		infoView.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
		String[] ids = { "btn_sms_cm", "btn_sms_telcom", "btn_sms_cu" };
		// The loop passes the array index as the type, while onClick passes the LoginChapter.TYPE_
		// constants, so the order of ids must follow those constants' values.
		for (int type = 0; type < ids.length; type++) {
			boolean enabled = chapter != null ? chapter.isLoginViaSmsEnabled(type)
					: helper != null && helper.isLoginViaSmsEnabled(type);
			findViewById(res.getid(ids[type])).setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	private void login(String username, String password) {
		// Stops only when both fields are empty; with one field empty the request still goes out.
		if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
			Toast.makeText(this, res.getstring("password_can_not_be_empty"), Toast.LENGTH_LONG).show();
			return;
		}
		if (chapter == null && helper == null) {
			Toast.makeText(this, res.getstring("login_error_info"), Toast.LENGTH_LONG).show();
			return;
		}
		progressDialog.show();
		// On the my-space path the answer arrives in onDownload, not in onHttpRequestResult.
		if (fromActivity == FROM_MY_SPACE) {
			MySpacePage page = MySpacePage.instance(Configure.getChannel());
			page.setOnDownloader(this);
			page.login(username, password);
			return;
		}
		List params = chapter != null ? chapter.getLoginParams(username, password) : helper.getLoginParams(username, password);
		// The login form's fields and address come from the same source, and the answer arrives in
		// onHttpRequestResult.
		Http.httpPostAsyn(this, chapter != null ? chapter.getLoginUrl() : helper.getLoginUrl(), params);
	}

	/** Opens the SMS composer with the operator's login message, then logs in through the SMS login address. */
	private void loginViaSms(int type) {
		String number = chapter != null ? chapter.getLoginViaSmsNumber(type) : helper.getLoginViaSmsNumber(type);
		String content = chapter != null ? chapter.getLoginViaSmsContent(type) : helper.getLoginViaSmsContent(type);
		Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		sms.putExtra("sms_body", content);
		// startActivity returns at once, so the SMS login address is requested right away, not
		// after the user sends the message.
		startActivity(sms);
		progressDialog.show();
		String url = chapter != null ? chapter.getLoginViaSmsUrl(type) : helper.getLoginViaSmsUrl(type);
		if (fromActivity == FROM_MY_SPACE) {
			MySpacePage page = MySpacePage.instance(Configure.getChannel());
			page.setOnDownloader(this);
			page.loadFromHttp(url);
		} else {
			Http.httpRequestAsyn(url, this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == res.getid("btn_login")) {
			login(((EditText) findViewById(res.getid("username"))).getText().toString(),
					((EditText) findViewById(res.getid("password"))).getText().toString());
		} else if (id == res.getid("btn_sms_cm")) {
			loginViaSms(LoginChapter.TYPE_CM);
		} else if (id == res.getid("btn_sms_telcom")) {
			loginViaSms(LoginChapter.TYPE_TELCOM);
		} else if (id == res.getid("btn_sms_cu")) {
			loginViaSms(LoginChapter.TYPE_CU);
		} else if (id == res.getid("btn_set_password")) {
			// The new password comes back in onActivityResult.
			startActivityForResult(new Intent(this, SetPasswordActivity.class), ACTIVITY_REQUEST_SET_PASSWORD);
		}
	}

	/** The password set by SMS comes back here and is used to log in. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ACTIVITY_REQUEST_SET_PASSWORD && resultCode == RESULT_OK && data != null) {
			String username = ((EditText) findViewById(res.getid("username"))).getText().toString();
			String password = data.getStringExtra("password");
			((EditText) findViewById(res.getid("password"))).setText(password);
			// Logs in on its own only when a username was already typed; otherwise the password is
			// just filled in.
			if (!TextUtils.isEmpty(username)) {
				login(username, password);
			}
		}
	}

	/**
	 * The server's answer: a login form again means the login failed (its message is shown);
	 * anything else is the page that asked for the login.
	 */
	@Override
	public void onHttpRequestResult(String result) {
		// Dismissed first, so no answer, failure included, leaves the dialog up.
		progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(this, res.getstring("reader_download_error_info"), Toast.LENGTH_LONG).show();
			return;
		}
		// A body that contains "loginSubmitUrl" is taken to be another login form, so the login
		// did not get through.
		if (result.contains("loginSubmitUrl")) {
			if (chapter != null) {
				// The cast expects ChapterFactory to return a LoginChapter for a login form.
				chapter = (LoginChapter) ChapterFactory.parseData(chapter.getBid(), chapter.getCid(), result);
			} else {
				if (helper == null) {
					// On the order-record path the helper does not exist until the first form
					// arrives, so it is created here.
					helper = new CmLoginHelper(ORDER_RECORD_URL);
				}
				helper.setContent(result);
				helper.parse();
			}
			showForm();
			return;
		}
		Intent data = new Intent();
		if (chapter != null) {
			// The chapter path hands its answer on as the new processing chapter; the other paths
			// return the raw page in the "result" extra.
			BookHelper.setProcessingChapter(ChapterFactory.parseData(chapter.getBid(), chapter.getCid(), result));
		} else {
			data.putExtra("result", result);
		}
		setResult(RESULT_OK, data);
		finish();
	}

	/** The my-space page's answer to a login (fromActivity 2). */
	@Override
	public void onDownload(Boolean isOk) {
		progressDialog.dismiss();
		MySpacePage page = MySpacePage.instance(Configure.getChannel());
		// Unhooked first, so later MySpacePage downloads no longer call back into this activity.
		page.setOnDownloader(null);
		// Finishes only when the download worked and isLogin() is false; otherwise the page's
		// login helper replaces helper and the form is redrawn.
		if (isOk && !page.isLogin()) {
			setResult(RESULT_OK);
			finish();
		} else {
			helper = page.getLoginHelper();
			showForm();
			if (!isOk) {
				Toast.makeText(this, res.getstring("login_error_info"), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the window is destroyed, so the dialog does not outlive the activity.
		progressDialog.dismiss();
		super.onDestroy();
	}
}
