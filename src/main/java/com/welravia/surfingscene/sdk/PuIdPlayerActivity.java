/*
 * Screen that plays a device chosen on the login screen. It looks the device up by its combined id
 * and channel rather than by an RTSP address. onCreate binds the player to the GL surface and
 * reads the extras. A tap on the play icon passes them to playerVideoByPuId.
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
import com.xmobo.pay.R;

public class PuIdPlayerActivity extends Activity {

	String puidAndChannelno;
	Integer areaCodeNum;				//in
	GLSurfaceView glv;
	String rtsp;
	String userId;						//in
	Integer ptzlag;						//in
	/**
	 * Text form of areaCodeNum, built once in onCreate.
	 */
	String areaCode = null;
	
	SurfingScenePlayer surfingScenePlayer;
	ImageView play_icon;

	TextView textview;
	TextView textview2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		play_icon = (ImageView) findViewById(cn.welravia.wisdom.city.R.color.Glo_bg_even);
		surfingScenePlayer = new SurfingScenePlayer(PuIdPlayerActivity.this);
		glv = (GLSurfaceView) findViewById(cn.welravia.wisdom.city.R.color.Glo_bg_odd);
		glv.setVisibility(View.VISIBLE);
		surfingScenePlayer.init(glv);

		puidAndChannelno = getIntent().getStringExtra("puId");
		userId = getIntent().getStringExtra("userId");
		// getIntExtra falls back to 0 when the extra is missing, so ptzlag and areaCodeNum are
		// never null here.
		ptzlag = getIntent().getIntExtra("ptzlag", 0);
		areaCodeNum = getIntent().getIntExtra("areaCode", 0);
		// An area code of 3301 becomes "3301", and a missing extra becomes "0".
		areaCode = ""+areaCodeNum;
		
		play_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println(puidAndChannelno + "///" + userId +"///"+ ptzlag);

				/*根据PUID播放视频 puid播放
				 */
				surfingScenePlayer.playerVideoByPuId(puidAndChannelno , 2, areaCode, 2, 1, userId, ptzlag);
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
