/*
 * A test screen that exercises several features. It holds an auto-complete field over a fixed list
 * of number strings, a button that streams an mp3 and toggles play and pause, and an HTTP button
 * that posts fixed parameters to a hard-coded endpoint and lists the returned area names. Two more
 * buttons open the map activity and RoadMainNewRoadActivity. The player is prepared on a worker
 * thread and handed back on the UI thread; it is released on destroy.
 */
package cn.welravia.road.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.road.R;
import cn.welravia.road.base.http.BaseRoadAsyncTask;
import cn.welravia.road.base.ui.BaseRoadActivity;
import cn.welravia.road.entity.RoadListEntity;
import cn.welravia.road.map.RoadMapActivity;
import cn.welravia.road.map.widget.AdvancedAutoCompleteTextView;
import cn.welravia.road.map.widget.AutoCompleteAdapter;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TestRoadActivity extends BaseRoadActivity {
	private AdvancedAutoCompleteTextView editText;
	/**
	 * Filled once in initData and handed to the AutoCompleteAdapter as its source.
	 */
	private ArrayList<String> mOriginalValues=new ArrayList<String>();
	private AutoCompleteAdapter<String> adapter;
	
	/**
	 * Null until the worker thread's result is assigned on the UI thread; releasePlayer sets it
	 * back to null.
	 */
	private MediaPlayer mediaPlayer;
	private Button playNetMp3Btn;
	private TextView httpInfo;
	private Button httpBtn;
	private Button mapBtn;
	
	private Button testBtn;
	private String mp3Url = "http://yinyueshiting.baidu.com/data2/music/35420308/2330761386126061320.mp3?xcode=4c15b2e0c37e66cff68fece4e75790bc2f32a93b521736cc";

	@Override
	protected int getMainContentViewId() {
		return R.layout.road_act_test;
	}

	@Override
	protected void initComponents() {
		editText = (AdvancedAutoCompleteTextView)findViewById(R.id.custom_AutoCompleteTextView);
		playNetMp3Btn = (Button)findViewById(R.id.playNetMp3Btn);
		playNetMp3Btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The player is created on the first click only, so later clicks reach the
				// pause and resume branch in playMp3.
				if (mediaPlayer == null) {
					initMp3Player();
				}
				playMp3();
			}
		});
		
		httpInfo = (TextView)findViewById(R.id.httpTv);
		httpBtn = (Button)findViewById(R.id.httpBtn);
		httpBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestHttpJson();
			}
		});
		
		mapBtn = (Button)findViewById(R.id.mapBtn);
		mapBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,RoadMapActivity.class));
			}
		});
		
		testBtn = (Button)findViewById(R.id.testBtn);
		testBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext,RoadMainNewRoadActivity.class));
			}
		});
		
		
	}
	
	/**
	 * HTTP测试
	 */
	protected void requestHttpJson() {
		// The old text is hidden and a progress dialog opened; call dismisses it.
		httpInfo.setVisibility(View.GONE);
		showProgressDialog();
		String url = "http://192.168.50.104:8090/traffic_c/ApiDispatch.jhtml";
		// RoadListEntity.class is passed so the response object can be cast to RoadListEntity in
		// call.
		BaseRoadAsyncTask asyncTask = BaseRoadAsyncTask.newInstance(iCall, mContext,RoadListEntity.class);
		// All parameter values are sent as strings.
		Map<String,String> params = new HashMap<String, String>();
		params.put("userId", "2");
		params.put("type", "attention");
		params.put("pageSize", "3");
		params.put("pageNo", "1");
		params.put("id", "7");
		asyncTask.setParams(url, params);
		asyncTask.execute();
	}
	
	HttpCallBack<BaseResp> iCall = new HttpCallBack<BaseResp>() {

		@Override
		public void progress(Object... obj) {
			
		}

		@Override
		public void onNetWorkError() {
			
		}

		@Override
		public void call(BaseResp response) {
			// Dismissed before the outcome is checked, so success and failure both close it.
			dismissProgressDialog();
			if (response.isSuccess()) {
				RoadListEntity result = (RoadListEntity) response.getObj();
				if (result != null) {
					// Area names are joined with a trailing space, e.g. two entries "A" and "B"
					// give "A B ".
					String msg = "";
					for (RoadListEntity.RoadEntity ren : result.data) {
						msg = msg + ren.area_name +" ";
					}
					httpInfo.setVisibility(View.VISIBLE);
					httpInfo.setText(msg);
				}
			} else {
				// On failure the server's description is shown as a toast.
				httpInfo.setVisibility(View.GONE);
				CommonUtils.showToast(mActivity, response.getDesc(), Toast.LENGTH_SHORT);
			}
		}
	};
	
	
	
	
	protected void playMp3() {
		// Null means no player was created or creation failed; otherwise each call toggles between
		// start and pause and sets the button label to match.
		if (mediaPlayer != null) {
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				playNetMp3Btn.setText("暂停");
			} else {
				mediaPlayer.pause();
				playNetMp3Btn.setText("继续");
			}
		}
	}

	@Override
	protected void initData() {
		mOriginalValues.add("1234561");
		mOriginalValues.add("1234562");
		mOriginalValues.add("1234563");
		mOriginalValues.add("1234564");
		mOriginalValues.add("2234563");
		mOriginalValues.add("2234564");
		mOriginalValues.add("3234561111");
		mOriginalValues.add("32345622222");
		mOriginalValues.add("323456333333");
		mOriginalValues.add("3234564444");
		mOriginalValues.add("3234565555");
		mOriginalValues.add("32345666666");
		mOriginalValues.add("32345777777");
		adapter = new AutoCompleteAdapter<String>(this,mOriginalValues);
		editText.setAdapter(adapter);
	}
	
	private void initMp3Player() {
		// Stops and releases the old player before it is replaced.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		// MediaPlayer.create prepares the stream synchronously, so it runs on a worker thread while
		// the button waits; it returns null when it fails, and playMp3 then does nothing.
		playNetMp3Btn.setEnabled(false);
		new Thread() {
			@Override
			public void run() {
				// May be null if the stream cannot be prepared.
				final MediaPlayer player = MediaPlayer.create(mContext, Uri.parse(mp3Url));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Assigned on the UI thread, where releasePlayer also runs, so the field
						// is only written there.
						mediaPlayer = player;
						playNetMp3Btn.setEnabled(true);
						// If the activity was destroyed while preparing, onDestroy found no player
						// to release, so the new one is released here.
						if (isDestroyed()) {
							releasePlayer();
						} else {
							playMp3();
						}
					}
				});
			}
		}.start();
	}
 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player when the activity is destroyed; if preparation is still running, the
		// callback above releases the new player instead.
		releasePlayer();
	}

	private void releasePlayer() {
		// The null check and reset make repeated calls harmless.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
