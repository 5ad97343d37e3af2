/*
 * Screen that plays a single device's RTSP stream. The device comes from the id and aid extras.
 * onCreate binds the player to the GL surface. A tap on the play icon asks for the device record,
 * and the callback plays the RTSP address from that reply.
 */
package com.welravia.surfingscene.sdk;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravia.surfingscene.function.SurfingScenePlayer;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.xmobo.pay.R;

public class MainActivity extends Activity {
	TextView textview;
	TextView textview2;
	GLSurfaceView glv;
	String rtsp;
	/**
	 * This address is not read by any code shown here; playback uses the address returned by
	 * getRtsp.
	 */
	public String url = "rtsp://203.0.113.10:8554/device/dev0003/main";

	SurfingScenePlayer surfingScenePlayer;
	int id;
	ImageView play_icon;
	long aid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		play_icon = (ImageView) findViewById(cn.welravia.wisdom.city.R.color.Glo_bg_even);
		surfingScenePlayer = new SurfingScenePlayer(MainActivity.this);
		glv = (GLSurfaceView) findViewById(cn.welravia.wisdom.city.R.color.Glo_bg_odd);
		glv.setVisibility(View.VISIBLE);
		// The player is bound to the surface here, before any tap can reach playVideo.
		surfingScenePlayer.init(glv);

		// A missing extra leaves id and aid at 0, and the request is still sent with those values.
		id = getIntent().getIntExtra("id", 0);
		aid = getIntent().getLongExtra("aid", 0);
		play_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println(id + "///" + aid);
				// The aid is sent as text, so an aid of 42 goes out as "42".
				surfingScenePlayer.getRtsp(id, 2, 2,
						new HttpCallBack<BaseResponse>() {

							@Override
							public void callBack(BaseResponse Response,
									String MethodName) {
								// getGeye() is null when the response carries no single device, so
								// nothing is played then.
								if (Response.getGeye() == null) {
									return;
								}
								// The address is also kept in the rtsp field after it is played.
								rtsp = Response.getGeye().getRtspAddr();
								System.out.println("getrtsp=" + rtsp);
								surfingScenePlayer.playVideo(rtsp, 1, 0);
							}
						},"1001" ,String.valueOf(aid));
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(cn.welravia.wisdom.city.R.bool.isAssemblySMSUrl, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
