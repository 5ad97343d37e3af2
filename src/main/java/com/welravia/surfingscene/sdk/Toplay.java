/*
 * Demo screen that saves the app key, requests one data set through Travel, and can forward the
 * first device of a stored response to MainActivity. The activity is its own HttpCallBack. Its
 * callBack keeps the response and shows the return code on the button. A tap on the name label
 * reads that stored response.
 */
package com.welravia.surfingscene.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;

import com.welravia.surfingscene.function.SurfingScenePlayer;
import com.welravia.surfingscene.function.Travel;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.util.PublicUtils;

/**
 * 
 * 功能描述: SurfingScene SDK集成播放rtsp地址<br/>
 * 
 */
public class Toplay extends Activity implements HttpCallBack<BaseResponse> {

	SurfingScenePlayer surfingScenePlayer;
	TextView geye_name_tv;
	Button btn;
	int playStatus;
	/**
	 * Neither play status field is read or written by the code shown.
	 */
	int playSubStatus;

	BaseResponse response;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_aixiu);

		geye_name_tv = (TextView) findViewById(R.color.custom_traffic_bg_color);
		btn = (Button) findViewById(R.color.custom_traffic_my_location_item_bg);

		/**
		 * 设置用户key
		 */
		PublicUtils.savekey(Toplay.this, "YOUR_APP_KEY", "YOUR_APP_SECRET");
		// The flag is set after the key is saved and before the Travel request below starts.
		PublicUtils.isOfficial = false;

		Travel tar = Travel.getIntance(Toplay.this);
		
		// The callback only prints the response; the list it reads is discarded and not stored in
		// response.
		tar.getYxpstacticsGeyeimg("2013-12-09", "4333", new HttpCallBack<BaseResponse>() {
			@Override
			public void callBack(BaseResponse Response, String MethodName) {
				System.out.println("response="+Response);
				Response.getYxpstacticsGeyeimg();

			}
		});

		
		
		geye_name_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* 取第一个全国眼的id和aid,跳转到MainActivity播放视频
				*/
				Intent intent = new Intent(Toplay.this, MainActivity.class);
				// response is set only in callBack below, which nothing in this screen registers,
				// so a tap with no response or an empty device list does nothing.
				if (response == null || response.getGeyes() == null || response.getGeyes().isEmpty()) {
					return;
				}
				// Only the first device's geye id and action id are passed on, as the extras
				// MainActivity reads.
				intent.putExtra("id", response.getGeyes().get(0).getGeyeId());
				intent.putExtra("aid", response.getGeyes().get(0).getActionId());
				startActivity(intent);
				System.currentTimeMillis(); 
			}
		});

	}

	@Override
	public void callBack(BaseResponse Response, String MethodName) {
		response = Response;
		// A return code of "1" shows as "请求返回值=1" on the button.
		btn.setText("请求返回值=" + Response.getReturnCode());
	}

}
