/*
 * Lets the user set a login password by SMS. The "type" extra selects one of three operator names
 * and SMS numbers, which fill the info text. On send, the typed password opens a message addressed
 * to that number and is returned to the caller as the result before the screen closes.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class SetPasswordActivity extends IqiyooActivity implements OnClickListener{
	
	/**
	 * Comes from the "type" extra, defaulting to 0. Values 0 to 2 select the operator name and
	 * port; any other value leaves both null.
	 */
	private int type;
	private String smsPort;
	private final static String CMREADOPERATOR = "移动";
	private final static String CTREADOPERATOR = "电信";
	private final static String CUREADOPERATOR = "联通";	
	@Override
	public void onClick(View v) {
		sendSms();		
	}
	
	private String getOperator(){
		String feeOperator = null;
		switch(type){
		case 0:
			feeOperator = CMREADOPERATOR;
			break;
		case 1:
			feeOperator = CTREADOPERATOR;
			break;
		case 2:
			feeOperator = CUREADOPERATOR;
			break;
		}//end of switch statement
		return feeOperator;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_activity_set_password"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, res.getlayout("iqiyoo_titlebar"));
		findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);
		type = getIntent().getIntExtra("type", 0);
		loadPort();
		TextView textView = (TextView) findViewById(res.getid("cm_set_password_info_1"));
		
		String text = getString(res.getstring("cm_set_password_info_1"));
		// Fills the first two placeholders with the operator name and port. For a type outside 0
		// to 2 both are null, and String.format prints "null".
		text = String.format(text, getOperator(), smsPort);
		textView.setText(text);
		
		textView = (TextView) findViewById(res.getid("sms_set_login_password"));
		textView.setText(Html.fromHtml("密码:(<font color=\"#cf0000\">4-14位数字或英文字母，区分大小写</font>)"));
		
		findViewById(res.getid("btn_send_sms")).setOnClickListener(this);
	}
	
	private void loadPort(){
		smsPort = null;
		if(TextUtils.isEmpty(smsPort)){
			switch(type){
			case 0:
				smsPort = "106580808";
				break;
			case 1:
				smsPort = "10690195808";
				break;
			case 2:
				smsPort = "106554814018";
				break;
			}//end of switch statement
		}//end of if statement
	}//end of loadPort()
	
	private void sendSms(){
		
		String smsBody = ((EditText) findViewById(res.getid("set_password"))).getText().toString();
		// An empty password shows a toast and keeps the screen open.
		if(TextUtils.isEmpty(smsBody))
			Toast.makeText(this, res.getstring("password_can_not_be_empty"), Toast.LENGTH_LONG).show();
		else{
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((EditText) findViewById(res.getid("set_password"))).getWindowToken(), 0);
			
			// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the port with
			// the body filled in. The user still sends the message there.
			Uri smsToUri = Uri.parse("smsto:" + smsPort);   
			Intent mIntent = new Intent( android.content.Intent.ACTION_SENDTO, smsToUri);   
			mIntent.putExtra("sms_body", smsBody);   
			startActivity( mIntent );	
			
			// Returns RESULT_OK with an empty username and the typed password, then finishes.
			// Returning from the messaging app therefore lands on the caller.
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("username", "");
			intent.putExtra("password", smsBody);
			setResult(RESULT_OK, intent);
			finish();
		}//end of if else statement
	}

}
