/*
 * Screen that logs a user in and then opens playback of that user's first device. A tap on the
 * login button reads the name, password and area code fields, then starts two requests through
 * GeyeUserLogin. The login callback only reports success or failure in the text view. The
 * device-list callback passes the first device's identifiers and the area code to
 * PuIdPlayerActivity. The app key is saved in onCreate, before any tap can start a request.
 */
package com.welravia.surfingscene.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.function.GeyeUserLogin;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.util.PublicUtils;
import com.xmobo.pay.R;

import java.util.ArrayList;

public class GeyeUserLoginActivity extends Activity {
	
	/**
	 * The next three fields are filled from the inputs on each tap and read later by the
	 * callbacks.
	 */
	private String username;					//用户名称
	private Long password;						//用户认证密码
	private Integer areaCode;					//区域编码
	
	
	/**
	 * 请求类
	 */
	private EditText edit_username = null;
	private EditText edit_password = null;
	private EditText edit_areaCode = null;
	private Button btn_login = null;
	/**
	 * 返回类
	 */
	private TextView tView = null;
	private BaseResponse response = null;

	
	/**
	 * onCreate
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadingview);
		/**
		 * 初始化控件
		 */
		edit_username = (EditText) findViewById(cn.welravia.wisdom.city.R.color.LightGray);
		edit_password = (EditText) findViewById(cn.welravia.road.R.color.background);
		edit_areaCode = (EditText) findViewById(cn.welravia.road.R.color.black);
		btn_login = (Button) findViewById(cn.welravia.wisdom.city.R.color.blue);
		tView = (TextView) findViewById(cn.welravia.road.R.color.blue_0799ea);
		/**
		 * 设置用户key
		 */
		PublicUtils.savekey(GeyeUserLoginActivity.this, "YOUR_APP_KEY", "YOUR_APP_SECRET");
		/**
		 * 监听点击事件
		 */
		btn_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				/**
				 * 请求传递参数
				 */
				username = edit_username.getText().toString().trim();
				try {
					// Password and area code must parse as Long and Integer. For example, an area
					// code of "12a" throws here, and the tap ends with no request and no message.
					// The password parsed just before it still keeps its new value.
					password = Long.parseLong(edit_password.getText().toString().trim());
					areaCode = Integer.parseInt(edit_areaCode.getText().toString().trim()); 
				} catch (NumberFormatException e) {
					return;
				}
				/**
				 * 用户认证
				 * userLogin(String username, Long password, Integer areaCode, HttpCallBack<BaseResponse> httpCallBack)
				 */
				GeyeUserLogin geyeUserLogin = GeyeUserLogin.getInstance(GeyeUserLoginActivity.this);
				// Both requests start in the same tap; the device-list request below does not wait
				// for this login callback.
				geyeUserLogin.userLogin(username, password, areaCode, new HttpCallBack<BaseResponse>() {

					@Override
					public void callBack(BaseResponse Response, String MethodName) {
						// Keeps the latest login response on the activity.
						response = Response ; 
						System.out.println("返回值："+Response.getReturnCode());
						/**
						 * 回调处理：如果ReturnCode=1 回调成功  否则回调失败
						 */
						if ("1".equals(Response.getReturnCode())) {
							tView.setText("用户认证成功");
						}else {
							tView.setText("用户认证失败");
						}
					}
				});
				/**
				 * 请求用户名下全部全国眼
				 */
				geyeUserLogin.requeyGeyeList(username, password, areaCode, new HttpCallBack<BaseResponse>() {
					
					@Override
					public void callBack(BaseResponse Response, String MethodName) {
						System.out.println("===="+ Response.getReturnCode() );

						// The cast assumes the list is an ArrayList; a null list (method not
						// matching, or failed call) or an empty list ends the callback here.
						ArrayList<GlobalEyeEntity> list = (ArrayList<GlobalEyeEntity>)Response.getGeyes();
						if (list == null || list.isEmpty()) {
							return;
						}
						
						for (int i = 0; i < list.size(); i++) {
							System.out.println(list.get(i).getPuidAndChannelno());
						}
						// Always plays the first device.
						GlobalEyeEntity globalEyeEntity = list.get(0);
						// The combined device and channel id becomes the puId extra that the
						// player screen reads back.
						String puId = globalEyeEntity.getPuidAndChannelno();
						String userId = globalEyeEntity.getUserId();
						Integer ptzlag = globalEyeEntity.getPtzFlag();
						
						Intent intent = new Intent(GeyeUserLoginActivity.this,PuIdPlayerActivity.class);
						intent.putExtra("puId", puId);
						intent.putExtra("userId", userId);
						intent.putExtra("ptzlag", ptzlag);
						// Reads the areaCode field when the callback runs, so a later tap that has
						// already reparsed the input passes the newer value.
						intent.putExtra("areaCode",areaCode);
						startActivity(intent);
					}
				});
			}
		});
	}
	
}
