/*
 * Lists road video cameras for the current city and lets the user search them by name. Each
 * onResume shows a loading dialog and runs an AsyncTask that takes the cached list from
 * RoadVideoListMgr. If that list is empty, the task requests the list through RoadBo, with
 * mListCall handling the reply. In both cases onPostExecute posts a delayed message, and the
 * handler hides the dialog and loads any cached list into the adapter. Searching calls RoadBo with
 * the keyword and keywordListCall. The back key first closes an open search bar and reloads the
 * full list. globalEyeEntityList is written on the background thread and read by the main-thread
 * handler.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.welravia.external.trafficbroadcast.adapter.TrafficVideoAdapter;
import cn.welravia.road.datamgr.RoadVideoListMgr;
import cn.welravia.surfingscene.road.bo.RoadBo;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import com.example.external_trafficbroadcast.R;
import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.List;

/**
 * 路况视频
 */
public class TrafficVideoActivity extends Activity implements OnClickListener{

	private static final int REQUST_TRAFFICVIDEO_SUCCEES = 0 ;  //  获取路况数据成功
	/**
	 * The delay is in milliseconds, so the success message is handled 600 ms after the task
	 * finishes.
	 */
	private static final int REQUST_TRAFFICVIDEO_DATA_TIME = 600 ;  // 延时执行时间
	private LinearLayout backLayout ;
	private RelativeLayout searchLayout ;
	private Button btn_search ;
	private Button searchBn;  // 搜索框
	private EditText et_input ;
	private ListView videoListView ;
	private TrafficVideoAdapter mAdapter ;
	private Context mContext = this ; 
	
	private Handler handler ;
	private List<GlobalEyeEntity> globalEyeEntityList ;
	private String areaCode ;
	/**
	 * This type code is passed unchanged to both the list request and the search request.
	 */
	private String gloType = "1000" ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_video_view);		
		
		
		// initData must come before initView, because initView hands mAdapter to the ListView;
		// reversing them would attach a null adapter.
		initData();
		initView();
		
		initHandler();
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// 显示等待对话框
		showProgressBar("正在加载路况列表...");
		// This runs on every resume, including a return from another screen, so the list reloads
		// each time.
		new getTrafficVideoData().execute();
		
	}



	/**
	 * 消息处理类
	 */
	private void initHandler() {
		// The no-argument Handler binds to the looper of the thread that creates it, which is the
		// main thread because this runs in onCreate.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case REQUST_TRAFFICVIDEO_SUCCEES:
					hideProgressBar();
					// The field is null when the task found nothing usable. In that case the
					// network callback, not this message, fills the adapter.
					if (globalEyeEntityList != null) {
						mAdapter.setData(globalEyeEntityList);
						mAdapter.notifyDataSetChanged();
					}
					break;
				case 1:
					hideProgressBar();
					break ;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		et_input = (EditText) findViewById(R.id.et_input);
		
		searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
		
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		searchBn = (Button) findViewById(R.id.searchBn);
		btn_search = (Button) findViewById(R.id.btn_search);
		
		videoListView = (ListView) findViewById(R.id.videoListView);
		videoListView.setAdapter(mAdapter);
				
		backLayout.setOnClickListener(this);
		searchBn.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		
	}
	/**
	 * 初始化数据类
	 */
	private void initData() {
		mAdapter = new TrafficVideoAdapter(mContext);
		String cityCode = MenuMgr.getInstance().getCityCode(mContext);
		// The city code gets "00" appended; for example, "12" becomes "1200".
		areaCode = cityCode+"00";
	}

	
	
	/**
	 * 显示progress
	 */
	public void showProgressBar(String message) {
		LoadingDialog.getDialog(this).setMessage(message).show();
	}

	/**
	 * 隐藏progress
	 */
	public void hideProgressBar() {
		LoadingDialog.getDialog(this).cancel();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.backLayout){
			finish();
		}else if(v.getId() == R.id.searchBn ){
			 searchLayout.setVisibility(View.VISIBLE);
		}else if(v.getId() == R.id.btn_search){
			// A blank keyword reloads the full list through the task instead of running a search.
			String keyword = et_input.getText().toString().trim() ;
			if(StringUtil.isEmpty(keyword)){
				 new getTrafficVideoData().execute();
			}else{
				searchEyes(keyword);
			}
		}
	}

	
	/**
	 * 搜索监控
	 * @param keyword
	 */
	private void searchEyes(String keyword) {
		showProgressBar("正在加载路况列表...");
		try {
			// Results arrive asynchronously in keywordListCall, which also hides the dialog.
			RoadBo.getInstance().getVideoListofName(mContext, areaCode, gloType, keyword, keywordListCall);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取路况列表
	 */
	HttpCallBack<BaseResponse> mListCall = new HttpCallBack<BaseResponse>() {
		@Override
		public void callBack(BaseResponse resp, String arg1) {
			// The dialog is hidden whatever the reply holds.
			hideProgressBar();
			if (resp != null && "1".equals(resp.getReturnCode())) {
				final List<GlobalEyeEntity> eyeEntity = resp.getGeyes();
				if (eyeEntity != null && eyeEntity.size() > 0) {
					mAdapter.setData(eyeEntity);
				} else {
					mAdapter.clear();
				}
				
				// Both an empty and a null list clear the adapter and show the no-data toast
				// before the refresh.
				if(eyeEntity == null || eyeEntity.isEmpty()){
					CommonUtils.showToast(TrafficVideoActivity.this, getString(R.string.f_traffic_no_all_eyes_data), Toast.LENGTH_SHORT);
				}
				mAdapter.notifyDataSetChanged();
			} else {
				// On a failed reply the adapter keeps whatever it showed before.
				CommonUtils.showToast(TrafficVideoActivity.this, R.string.f_traffic_no_all_eyes_data, Toast.LENGTH_SHORT);
			}
		}
	};
	
	/**
	 * 获取搜索关键字列表
	 */
	HttpCallBack<BaseResponse> keywordListCall = new HttpCallBack<BaseResponse>() {
		@Override
		public void callBack(BaseResponse resp, String arg1) {
			hideProgressBar();
			if (resp != null && "1".equals(resp.getReturnCode())) {
				final List<GlobalEyeEntity> eyeEntity = resp.getGeyes();
				if (eyeEntity != null && eyeEntity.size() > 0) {
					mAdapter.setData(eyeEntity);
				} else {
					// Unlike mListCall, a failed search uses the general error string, while an
					// empty result uses the no-data string.
					CommonUtils.showToast(TrafficVideoActivity.this, getString(R.string.f_traffic_no_all_eyes_data), Toast.LENGTH_SHORT);
					mAdapter.clear();
				}
				mAdapter.notifyDataSetChanged();
			} else {
				CommonUtils.showToast(TrafficVideoActivity.this, R.string.glo_error, Toast.LENGTH_SHORT);
			}
		}
	};
	
	/**
	 * 多线程获取路况数据
	 */
	class getTrafficVideoData extends  AsyncTask<Void, Void, List<GlobalEyeEntity>>{

		@Override
		protected List<GlobalEyeEntity> doInBackground(Void... params) {
				
			// This runs off the main thread and writes the activity field that the handler later
			// reads.
			globalEyeEntityList = RoadVideoListMgr.getInstance().getGloList();
			if(globalEyeEntityList == null || globalEyeEntityList.size() < 1){
				try {
					// The list is then fetched in the background and delivered to mListCall. The
					// task meanwhile returns the null or empty cached list at once.
					RoadBo.getInstance().getVideoList(mContext, areaCode, gloType,
							mListCall);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			return globalEyeEntityList ;
		}
		
		@Override
		protected void onPostExecute(List<GlobalEyeEntity> globalEyeEntities) {
			super.onPostExecute(globalEyeEntities);
			// The message is sent whatever the result. The returned list is not used here, because
			// the handler reads the field instead.
			handler.sendEmptyMessageDelayed(REQUST_TRAFFICVIDEO_SUCCEES, REQUST_TRAFFICVIDEO_DATA_TIME) ;
		}
	}
	
	/**
	 * 按返回键时先取消选择状态
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// While the search bar is visible, back hides it, clears the input and reloads the
			// full list. The activity does not close in that case because super is not called.
			if (searchLayout.getVisibility() == View.VISIBLE) {
				searchLayout.setVisibility(View.GONE);
				et_input.setText("");
				new getTrafficVideoData().execute();
			}else{
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
