/*
 * Lets the user pick or type an amount from 5 to 200, then asynchronously requests a purchase
 * interface whose JSON reply carries a post URL. onHttpRequestResult parses that URL into
 * chargeMoneyUrl and then either swaps the screen for a retry layout or calls charge(). charge()
 * shows the progress dialog and replaces the content with a WebView that POSTs the amount to that
 * URL. The money field is set by validateInput on each charge click and reused by the later POST,
 * and the retry button re-enters charge() with the URL already parsed. The back key steps back
 * through WebView history before leaving, and finish() always reports returnResult to the caller.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivio.sdk.interf.OnHttpRequestResult;
import com.welrivio.sdk.util.Http;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.view.CustomProgressDialog;

import org.json.JSONObject;

public class ChargeActivity extends IqiyooActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnHttpRequestResult {
	private static final String TAG = "CmChargeActivity";
	
	/**
	 * Values of the fromActivity intent extra; initData uses them to pick the label of the return
	 * button, and FROM_MONTHLY_ORDER has no branch there, so the button keeps its layout text.
	 */
	public static final int FROM_MY_SPACE = 0;
	public static final int FROM_READ_ORDER = 1;
	public static final int FROM_MONTHLY_ORDER = 2;
	public static final int FROM_DOWNLOAD_BATCH = 3;
	
	private CustomProgressDialog progressDialog;
	
	/**
	 * Amount as text, starting at 5, the lower bound validateInput accepts; each charge click
	 * overwrites it with the raw field text before the request and the WebView POST use it.
	 */
	private String money = "5";
	
	/**
	 * The url to post charge money.
	 */
	private String chargeMoneyUrl;
	
	/**
	 * Handed to setResult in finish(); it changes to RESULT_CANCELED only when back is pressed
	 * before the WebView exists.
	 */
	private int returnResult = RESULT_OK;
	private int fromActivity = FROM_MY_SPACE;
	/**
	 * Stays null until showWebview runs, and onKeyDown treats null as the charge page never having
	 * opened.
	 */
	WebView webView;
	
	private Intent data;
	
	/**
	 * Runs only once a post URL has been parsed, either from onHttpRequestResult or from the retry
	 * button.
	 */
	private void charge() {
		showDialog();
		showWebview();
	}
	
	/**
	 * The guard lets it run when the dialog was never created, was already dismissed, or was
	 * nulled in onDestroy.
	 */
	final void hideDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	private void initData() {
		TextView titleTv = (TextView) findViewById(res.getid("title"));
		titleTv.setText(res.getstring("charge"));
		
		Intent intent = getIntent();
		// Falls back to FROM_MY_SPACE when the caller passed no extra.
		fromActivity = intent.getIntExtra("fromActivity", FROM_MY_SPACE);
		
		String chargeInfo = intent.getStringExtra("chargeInfo");
		
		Button bookCityBtn = (Button) findViewById(res.getid("btn_bookcity"));
		if (fromActivity == FROM_MY_SPACE) {
			bookCityBtn.setText(res.getstring("return_account"));
		} else if (fromActivity == FROM_READ_ORDER) {
			bookCityBtn.setText(res.getstring("return_reader"));
		} else if (fromActivity == FROM_DOWNLOAD_BATCH) {
			bookCityBtn.setText(res.getstring("return_download_batch"));
		}
		bookCityBtn.setOnClickListener(this);
		// The button is labelled here but stays hidden until showWebview makes it visible.
		bookCityBtn.setVisibility(View.GONE);
		
		findViewById(res.getid("charge")).setOnClickListener(this);
		// The info view keeps its layout visibility when the extra is missing or empty.
		if (!TextUtils.isEmpty(chargeInfo)) {
			TextView chargeInfoTv = (TextView) findViewById(res.getid("charge_info"));
			chargeInfoTv.setText(chargeInfo);
			chargeInfoTv.setVisibility(View.VISIBLE);
		}
		
		RadioGroup radioGroup = (RadioGroup) findViewById(res.getid("radio_group"));
		radioGroup.setOnCheckedChangeListener(this);
	}
	
	private void initDialog() {
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setOnKeyListener(new ChargeDialogKeyListener(this));
	}
	
	/**
	 * Parse the json result and take the charge post url from it.
	 * @param result the web access result
	 */
	private void parseBefore(String result) {
		try {
			JSONObject object = new JSONObject(result);
			chargeMoneyUrl = object.optString("postUrl");
			// optString returns an empty string for a missing key, which leaves chargeMoneyUrl
			// empty and sends onHttpRequestResult to the retry screen.
			if (!TextUtils.isEmpty(chargeMoneyUrl)) {
				// The reply carries HTML-escaped ampersands, which are unescaped so the query
				// separators work; for example a=1&amp;b=2 becomes a=1&b=2.
				chargeMoneyUrl = chargeMoneyUrl.replaceAll("&amp;", "&");
				// A relative path becomes absolute by prefixing the same host that the purchase
				// request in onClick uses.
				if (chargeMoneyUrl.startsWith("/")) {
					chargeMoneyUrl = "http://wap.cmread.com" + chargeMoneyUrl;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void showDialog() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	
	private void showRetryDialog(int infoId) {
		// Replaces the whole content view, so the charge form and its listeners are gone and only
		// the retry button, which calls charge() again, is wired.
		setContentView(res.getlayout("iqiyoo_failed_retry"));
		findViewById(res.getid("btnRetry")).setOnClickListener(this);
		((TextView) findViewById(res.getid("info"))).setText(infoId);
	}
	
	private void showWebview() {
		findViewById(res.getid("btn_bookcity")).setVisibility(View.VISIBLE);
		setContentView(res.getlayout("iqiyoo_charge_webview"));
		webView = (WebView) findViewById(res.getid("webview"));
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webView.setWebViewClient(new ChargeWebViewClient(this, (byte) 0));
		// Form-encoded body: money "20" gives bt=20, which getBytes() turns into bytes in the
		// platform default charset.
		String param = "bt=" + money;
		webView.postUrl(chargeMoneyUrl, param.getBytes());
		webView.requestFocus();
	}
	
	/**
	 * Returns null when the amount is acceptable and otherwise the message to toast; as a side
	 * effect it stores the raw field text in money even when that text is invalid.
	 */
	private String validateInput() {
		EditText chargeValueEt = (EditText) findViewById(res.getid("charge_value"));
		money = chargeValueEt.getText().toString();
		String errorInfo = null;
		if (TextUtils.isEmpty(money)) {
			errorInfo = "您尚未输入充值金额，请输入充值金额后重试";
		} else {
			int m = -1;
			try {
				m = Integer.parseInt(money);
			} catch (NumberFormatException e) {
				// Not a valid number, reported as out of range below.
			}
			// Both bounds are inclusive, so 5 and 200 pass while 4 and 201 fail.
			if (m < 5 || m > 200) {
				errorInfo = "充值金额必须在5-200之间，请重新输入充值金额";
			}
		}
		return errorInfo;
	}
	
	@Override
	public void finish() {
		// returnResult stays RESULT_OK unless the back key cancelled before the charge page
		// opened.
		setResult(returnResult, data);
		super.finish();
	}

	/**
	 * Fill the charge value with the checked amount.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String value = null;
		if (checkedId == res.getid("radiobtn_charge_5")) {
			value = "5";
		} else if (checkedId == res.getid("radiobtn_charge_10")) {
			value = "10";
		} else if (checkedId == res.getid("radiobtn_charge_20")) {
			value = "20";
		} else if (checkedId == res.getid("radiobtn_charge_50")) {
			value = "50";
		} else if (checkedId == res.getid("radiobtn_charge_100")) {
			value = "100";
		} else if (checkedId == res.getid("radiobtn_charge_200")) {
			value = "200";
		}
		// An unrecognized id, such as -1 when the group's check is cleared, leaves the field
		// untouched.
		if (!TextUtils.isEmpty(value)) {
			EditText chargeValueEt = (EditText) findViewById(res.getid("charge_value"));
			chargeValueEt.setText(value);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == res.getid("btn_bookcity")) {
			finish();
		} else if (id == res.getid("charge")) {
			String error = validateInput();
			if (!TextUtils.isEmpty(error)) {
				Toast.makeText(this, error, Toast.LENGTH_LONG).show();
			} else {
				// The reply comes back asynchronously through onHttpRequestResult on this
				// activity.
				String url = "http://wap.cmread.com/r/p/BuyTicketInterface.jsp?vt=9&bt=" + money;
				Http.httpRequestAsyn(url, this);
			}
		} else if (id == res.getid("btnRetry")) {
			charge();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_activity_charge"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));
		// initData looks up views in the layout set above, and initDialog follows so the progress
		// dialog exists before any charge can start.
		initData();
		initDialog();
	}
	
	@Override
	protected void onDestroy() {
		hideDialog();
		// With the field cleared, any later showDialog or hideDialog call does nothing.
		progressDialog = null;
		super.onDestroy();
	}

	@Override
	public void onHttpRequestResult(String result) {
		Log.i(TAG, "onHttpRequestResult(): res: " + result);
		// An empty reply counts as a failed request, and both failure paths show the same retry
		// layout.
		if (TextUtils.isEmpty(result)) {
			showRetryDialog(res.getstring("reader_download_error_info"));
		} else {
			parseBefore(result);
			if (TextUtils.isEmpty(chargeMoneyUrl)) {
				showRetryDialog(res.getstring("reader_download_error_info"));
			} else {
				charge();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back before the charge page exists cancels the result; on the charge page, back
			// walks the web history first and finishes with RESULT_OK only once there is no
			// history left.
			if (webView == null) {
				returnResult = RESULT_CANCELED;
			} else if (webView.canGoBack()) {
				hideDialog();
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
