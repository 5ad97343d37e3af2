/*
 * Shows the user's custom roads in a list fetched page by page from a server, reloading from page
 * 1 on every resume and adding pages when the list triggers load-more. Each successful reply is
 * parsed into a CustomRoadInfo: page 1 replaces the adapter data, later pages append, and an empty
 * list shows a hint in the empty view. The index field tracks the last requested page and is
 * stepped back when a later page fails, so the next load-more asks for it again. The add button
 * opens CustomTrafficActivity.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.trafficbroadcast.adapter.CustomRoadMangerAdapter;
import cn.welravia.external.trafficbroadcast.entity.CustomRoadInfo;
import cn.welravia.external.trafficbroadcast.util.BaseRequestParam;
import cn.welravia.external.trafficbroadcast.util.UrlConfig;
import cn.welravia.external.trafficbroadcast.view.pulltorefresh.PullToRefreshListView;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.external_trafficbroadcast.R;

public class CustomRoadMangerActivity extends Activity implements View.OnClickListener,
		PullToRefreshListView.OnLoadMoreListener {
	public Context           mContext;
	public PullToRefreshListView mListView;
	public CustomRoadMangerAdapter mRoadAdapter;
	public LinearLayout mAddCustomRoad;
	public LinearLayout mBack;
	
	public TextView     mTvEmpty;
	/**
	 * Last requested page, starting at 1.
	 */
	public int          index = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_custom_road_manager);
		mContext = getApplicationContext();
		initCtrl();
	}

	private void initCtrl() {
		mListView = (PullToRefreshListView) findViewById(R.id.lv);
		mBack = (LinearLayout)findViewById(R.id.backLayout);
		mAddCustomRoad = (LinearLayout)findViewById(R.id.add_custom_road);
		mTvEmpty = (TextView) findViewById(R.id.tv_empty_view);
		
		mBack.setOnClickListener(this);
		mAddCustomRoad.setOnClickListener(this);
		
		// listview 下拉刷新
		mListView.setCanRefresh(false);
		// Pull-to-refresh is off; further pages come only through automatic load-more.
		mListView.setCanLoadMore(true);
		mListView.setAutoLoadMore(true);
		mListView.setOnLoadListener(this);

		mRoadAdapter = new CustomRoadMangerAdapter(this);

		mListView.setAdapter(mRoadAdapter);
		mListView.setEmptyView(mTvEmpty);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page on every resume, including the return from adding a road.
		index = 1;
		mListView.setCanLoadMore(true);
		getUserCustomRoadInfo(index);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.backLayout){
			finish();
		}else if(v.getId() == R.id.add_custom_road){
			Intent intent = new Intent(this,CustomTrafficActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * The index parameter shadows the field, so the callbacks see the page this request was for
	 * and write the field through CustomRoadMangerActivity.this.
	 */
	private void getUserCustomRoadInfo(final int index){
		XVolley.getInstance(mContext).postJSONObject(
				UrlConfig.getCustomRoadUrl(),
				BaseRequestParam.getUserAgentParams(mContext),
				BaseRequestParam.getParamsForCustomRoad(mContext, index),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.e("35hwm", "获取定制道路信息="+response.toString());
						try {
							if (null != response) {
								String result_code = response.getString("result_code");
								// Only result_code "0" counts as success; any other code shows the
								// no-data text.
								if (result_code.equals("0")) {
									CustomRoadInfo customRoadInfo =JSON.parseObject(response.toString(), CustomRoadInfo.class);
									Log.e("35hwm", "获取定制道路信息长度="+customRoadInfo.getData().size());
									mListView.onLoadMoreComplete();
									if(index==1){
										mRoadAdapter.setData(customRoadInfo.getData());
										// A first page with fewer than 10 rows is taken as the
										// whole list, so load-more is turned off.
										if(mRoadAdapter.getCount()<10){
											mListView.setCanLoadMore(false);
										}
									}else{
										// An empty later page ends paging; index stays at that
										// page number.
										if(customRoadInfo.getData().size()==0){
											mListView.setCanLoadMore(false);
											Toast.makeText(CustomRoadMangerActivity.this.mContext, "没有更多了!", Toast.LENGTH_SHORT).show();
										}else{
											mRoadAdapter.addData(customRoadInfo.getData());
										}
									}
									
									
									// Checked after every successful reply, so the hint icon and
									// text appear only while the adapter holds no rows.
									if(mRoadAdapter.getCount()==0){
										Drawable drawable = getResources().getDrawable(
												R.drawable.traffic_custom_empty_icon);
										drawable.setBounds(0, 0, drawable.getMinimumWidth(),
												drawable.getMinimumHeight());
										mTvEmpty.setCompoundDrawables(null, drawable, null, null);
										mTvEmpty.setText(Html.fromHtml("暂无订制路况,<br/>请点击右上角<font color=#ee4949>+号</font>添加"));
									}else{
										mTvEmpty.setCompoundDrawables(null, null, null, null);
									}
								}else{
									Drawable drawable = getResources().getDrawable(
											R.drawable.traffic_custom_empty_icon);
									drawable.setBounds(0, 0, drawable.getMinimumWidth(),
											drawable.getMinimumHeight());
									mTvEmpty.setCompoundDrawables(null, drawable, null, null);
									mTvEmpty.setText("当前没有定制路况数据！");
									mListView.onLoadMoreComplete();
									// Example: load-more raised index to 3 and page 3 came back
									// with another code, so the field returns to 2 and the next
									// load-more requests 3 again.
									if(index>1){
										CustomRoadMangerActivity.this.index = index - 1;
									}
								}
							}
						} catch (Exception e) {
							// Any exception while reading the reply shows the failure text and
							// removes the empty-view icon.
							e.printStackTrace();
							mTvEmpty.setCompoundDrawables(null, null, null, null);
							mTvEmpty.setText("获取定制路况失败！");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mTvEmpty.setCompoundDrawables(null, null, null, null);
						mTvEmpty.setText("获取定制路况失败！");
						mListView.onLoadMoreComplete();
						if(index>1){
							CustomRoadMangerActivity.this.index = index - 1;
						}
					}
				});
	}
	@Override
	public void onLoadMore() {
		// Advanced before the request; a failed reply steps it back.
		index++;
		Log.e("35hwm", "请求页码="+index);
		getUserCustomRoadInfo(index);
	}

}
