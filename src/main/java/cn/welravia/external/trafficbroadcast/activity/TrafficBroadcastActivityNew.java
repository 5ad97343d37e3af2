package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.adapter.AllTrafficationAdapter;
import cn.welravia.external.trafficbroadcast.adapter.CollectTrafficAdapter;
import cn.welravia.external.trafficbroadcast.entity.CollectionRoadInfo;
import cn.welravia.external.trafficbroadcast.util.BaseRequestParam;
import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.external.trafficbroadcast.util.TrafficManager;
import cn.welravia.external.trafficbroadcast.util.UrlConfig;
import cn.welravia.wisdom.lbs.ILbsCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.external_trafficbroadcast.R;

/**
 * 路况播报首页：定位(LBSLocationClient)后保存当前经纬度(KEY_LAT/KEY_LONG，其余请求都读它)，显示关注路段
 * (getGdCollectionList，可取消)与附近最新路况和监控点(getGdNearRoadList，可收藏、可看视频)；
 * 底部进入定制路况与路况视频。
 */
public class TrafficBroadcastActivityNew extends Activity implements View.OnClickListener {

	/** CollectTrafficAdapter 取消一条关注后发来的消息 */
	public static final int MSG_COLLECT_CANCELLED = 9;

	private CollectTrafficAdapter mCollectAdapter;
	private AllTrafficationAdapter mAllAdapter;
	private TextView mCollectEmpty;
	private TextView mAllEmpty;
	/** 定位回调，onDestroy时注销 */
	private ILbsCallBack mLocationCallBack;

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_COLLECT_CANCELLED) {
				loadNearRoads();
				mCollectEmpty.setVisibility(mCollectAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_traffic_map_new);
		findViewById(R.id.backLayout).setOnClickListener(this);
		findViewById(R.id.f_traffic_custom_traffic).setOnClickListener(this);
		findViewById(R.id.f_traffic_video_title).setOnClickListener(this);
		mCollectEmpty = (TextView) findViewById(R.id.tv_collect_empty);
		mAllEmpty = (TextView) findViewById(R.id.tv_all_empty);
		locate();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadCollections();
		loadNearRoads();
	}

	@Override
	protected void onDestroy() {
		LBSLocationClient.getInstance(getApplicationContext()).unregisterLocationListener(mLocationCallBack);
		super.onDestroy();
	}

	private void locate() {
		final LBSLocationClient client = LBSLocationClient.getInstance(getApplicationContext());
		client.registerLocationListener(mLocationCallBack = new ILbsCallBack() {
			@Override
			public void call(AMapLocation location) {
				client.stopLocationService();
				if (location != null && location.getErrorCode() == 0) {
					SharedPreferencesUtil.setValue(TrafficBroadcastActivityNew.this, "KEY_LAT",
							String.valueOf(location.getLatitude()));
					SharedPreferencesUtil.setValue(TrafficBroadcastActivityNew.this, "KEY_LONG",
							String.valueOf(location.getLongitude()));
				} else {
					MessageUtils.showOnlyToast(TrafficBroadcastActivityNew.this,
							getString(R.string.f_traffic_report_location_fail));
				}
				// the adapters read the saved position when they are made
				mCollectAdapter = new CollectTrafficAdapter(TrafficBroadcastActivityNew.this, mHandler);
				((ListView) findViewById(R.id.lv_collect)).setAdapter(mCollectAdapter);
				mAllAdapter = new AllTrafficationAdapter(TrafficBroadcastActivityNew.this);
				((ListView) findViewById(R.id.lv_all)).setAdapter(mAllAdapter);
				loadCollections();
				loadNearRoads();
			}
		});
		client.startLocationService();
		client.getLocaion();
	}

	private String lat() {
		return SharedPreferencesUtil.getValue(this, "KEY_LAT");
	}

	private String lng() {
		return SharedPreferencesUtil.getValue(this, "KEY_LONG");
	}

	private void loadCollections() {
		if (mCollectAdapter == null) {
			return;
		}
		XVolley.getInstance(this).postJSONObject(UrlConfig.getRoadCollectionUrl(),
				BaseRequestParam.getUserAgentParams(this),
				BaseRequestParam.getCollectionListParams(this, lng(), lat()), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						CollectionRoadInfo info = JSON.parseObject(response.toString(), CollectionRoadInfo.class);
						if ("0".equals(info.getResult_code()) && info.getData() != null) {
							TrafficManager manager = TrafficManager.getIntance();
							manager.clear();
							for (CollectionRoadInfo.DataEntity e : info.getData()) {
								if ("2".equals(e.getRoad_type())) {
									manager.getEyesList().add(e);
								} else {
									manager.getRoadList().add(e);
								}
							}
							mCollectAdapter.setData(info.getData());
							mCollectAdapter.notifyDataSetChanged();
						}
						mCollectEmpty.setVisibility(mCollectAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mCollectEmpty.setVisibility(mCollectAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
					}
				});
	}

	private void loadNearRoads() {
		if (mAllAdapter == null) {
			return;
		}
		XVolley.getInstance(this).postJSONObject(UrlConfig.getNewRoadInfoUrl(),
				BaseRequestParam.getUserAgentParams(this),
				BaseRequestParam.getCollectionListParams(this, lng(), lat()), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						CollectionRoadInfo info = JSON.parseObject(response.toString(), CollectionRoadInfo.class);
						if ("0".equals(info.getResult_code()) && info.getData() != null) {
							mAllAdapter.setData(info.getData());
							mAllAdapter.notifyDataSetChanged();
						}
						mAllEmpty.setVisibility(mAllAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mAllEmpty.setVisibility(mAllAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backLayout) {
			finish();
		} else if (id == R.id.f_traffic_custom_traffic) {
			startActivity(new Intent().setClassName(this, "cn.welravia.external.trafficbroadcast.activity.CustomRoadMangerActivity"));
		} else if (id == R.id.f_traffic_video_title) {
			startActivity(new Intent().setClassName(this, "cn.welravia.external.trafficbroadcast.activity.TrafficVideoActivity"));
		}
	}
}
