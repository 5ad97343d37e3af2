/*
 * Shows the comments for one road camera entity passed in the intent. onCreate sets up the title
 * and back button, reads the entity, attaches an empty adapter and then posts a request that
 * carries the stored longitude, latitude and that entity. The response JSON is parsed into
 * RoadGeyeComment. A non-empty comment list is pushed into the adapter, and every other outcome
 * shows a toast.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.welravia.external.trafficbroadcast.adapter.RoadGeyeCommentAdapter;
import cn.welravia.external.trafficbroadcast.entity.RoadGeyeComment;
import cn.welravia.external.trafficbroadcast.util.BaseRequestParam;
import cn.welravia.external.trafficbroadcast.util.UrlConfig;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.external_trafficbroadcast.R;
import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.io.Serializable;

public class RoadCommentActivity extends Activity{
	ListView mCommentLv;
	
	RoadGeyeCommentAdapter mRoadGeyeCommentAdapter;
	
	GlobalEyeEntity entity;
	
	Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_comment_main);
		// The application context is used for Volley and preferences, while toasts use the
		// activity itself.
		mContext=getApplicationContext();
		
		TopUtil.updateTitle(this, R.id.top_title, "评论");
		TopUtil.setOnclickListener(this, R.id.btn_return, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RoadCommentActivity.this.finish();
			}
		});
		
		mCommentLv=(ListView) findViewById(R.id.comment_lv);
		
		// This must run before loadComment, because the entity goes into the request parameters.
		// The entity stays null if the extra is absent.
		getIntentData();
		
		mRoadGeyeCommentAdapter=new RoadGeyeCommentAdapter(this);
		
		mCommentLv.setAdapter(mRoadGeyeCommentAdapter);
		
		loadComment();
	}
	
	
	 private void getIntentData() {
		 Serializable serializable = getIntent().getSerializableExtra("k_glo_entity");
		 if(serializable != null) {
			 // The cast assumes the extra is a GlobalEyeEntity; any other Serializable throws
			 // ClassCastException.
			 entity = (GlobalEyeEntity) serializable;
		 }
	}
    
	/**
	 * 获取评论列表信息
	 */
	public void loadComment() {
		
		// The request is asynchronous, and both listeners run later on the response.
		XVolley.getInstance(mContext).postJSONObject(
				UrlConfig.getRoadGeyeCommentUrl(),
				BaseRequestParam.getUserAgentParams(mContext),
				BaseRequestParam.getParamsForRoadGeyeComment(mContext,
						SharedPreferencesUtil.getValue(mContext,
								"KEY_LONG"), SharedPreferencesUtil
								.getValue(mContext, "KEY_LAT"), entity),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject result) {

						Log.e("35hwm", "获取评论列表=" + result.toString());

						try {
							RoadGeyeComment info = JSON.parseObject(result.toString(),
									RoadGeyeComment.class);

							// The result code is compared as the string "0", not as a number.
							if (info.getResult_code().equals("0")) {
								if(info.getData() != null){
									if(info.getData().getComments() != null
											&& !info.getData().getComments().isEmpty()){
										// Only a non-empty list replaces the adapter data. An
										// empty or null list leaves the adapter unchanged and
										// shows a toast.
										mRoadGeyeCommentAdapter.setData(info.getData().getComments());
									}else{
										CommonUtils.showToast(RoadCommentActivity.this, "当前没有评论", Toast.LENGTH_SHORT);
									}
								}else{
									//当前没有评论
									CommonUtils.showToast(RoadCommentActivity.this, "当前没有评论", Toast.LENGTH_SHORT);
								}
							} else {
								// 获取数据失败
								CommonUtils.showToast(RoadCommentActivity.this, "获取评论列表失败", Toast.LENGTH_SHORT);
							}

						} catch (JSONException e) {
					
						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or server error gives the same toast as a non-"0" result code.
						Log.e("35hwm", "获取评论列表失败=" + error.toString());
						// 获取数据失败
						CommonUtils.showToast(RoadCommentActivity.this, "获取评论列表失败", Toast.LENGTH_SHORT);
					}
				});
	}
}
