/*
 * Shows the Wi-Fi access points found near the device for a keyword passed in the launching
 * intent. When a location fix arrives, GetBaiduToGps sends the raw position to a conversion
 * service. From the reply it derives the coordinates that are sent with the keyword, range and
 * type in a JSON search request. GetKeyWifiDateCall then fills the list or shows a message. A
 * 20-second background timer and a flag shared with the reply handler decide whether a timeout
 * message appears, and tapping a row opens the route screen with that access point and the start
 * position.
 */
package cn.welravia.wifi.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.wifi.R;
import cn.welravia.wifi.adapter.WifiSearchListAdapter;
import cn.welravia.wifi.base.BaseMapActivity;
import cn.welravia.wifi.bo.WifiListBo;
import cn.welravia.wifi.config.Constants;
import cn.welravia.wifi.entity.LatToLonFromGoogleToBaiduEntity;
import cn.welravia.wifi.entity.WifiGetApsResponseEntity.ApEntity;
import cn.welravia.wifi.entity.WifiRequestJosnEntity;
import cn.welravia.wifi.resp.ConvertLatLonTResp;
import cn.welravia.wifi.resp.WifiResp;
import cn.welravia.wifi.widget.ProgressBarAnimWeight;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * wifi查询的列表页
 */
public class WifiSearchListActivity extends BaseMapActivity {

	/**
	 * Filled through WifiSearchListAdapter, whose rows show each access point's distance from
	 * startLat/startLon.
	 */
	private ListView wifiListView;

	private TextView topTitle;

	private LinearLayout wifiItemNone;

	private TextView wifiItemsNone;

	/**
	 * Search keyword from the "keybord" intent extra, sent unchanged as the request keyword.
	 */
	private String keybord;

	private String title;

	/**
	 * Type value from the "hptype" intent extra, sent as the request's hptype.
	 */
	private String hptype;

	/**
	 * Current result list, shared by the adapter and the row click listener, so a click reads
	 * whatever list is current at that moment.
	 */
	private List<ApEntity> apEntityList;

	private WifiListBo bo;

	private WifiSearchListAdapter searchAdapter;

	private LocationListener mLocationListener = null;

	private WifiRequestJosnEntity requestEntity;

	private BMapManager mapManager = null;

	/**
	 * 0 while the timeout may still show its message; the timeout handler sets it to 1, and a
	 * successful list reply sets it back to 0.
	 */
	private int searchState = 0;

	/**
	 * Last GPS latitude; it stays 0 until the first fix, and the timeout handler treats 0 as "no
	 * location obtained".
	 */
	private double startLat;

	private double startLon;

	private ProgressBarAnimWeight progress;

	@Override
	protected int getMainContentViewId() {
		return R.layout.wifi_act_search_list;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {
		wifiListView = (ListView) findViewById(R.id.wifi_search_listview);
		topTitle = (TextView) findViewById(R.id.top_title);
		wifiItemsNone = (TextView) findViewById(R.id.wifi_items_none);
		wifiItemNone = (LinearLayout) findViewById(R.id.wifi_items_none_line);
		wifiItemNone.setVisibility(View.GONE);
		progress = (ProgressBarAnimWeight) findViewById(R.id.wifi_progress);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		keybord = intent.getStringExtra("keybord");
		title = intent.getStringExtra("title");
		// Each non-null fix shows the progress bar, stores the position and starts a coordinate
		// conversion; updates are removed only after a conversion succeeds, so earlier fixes can
		// each start a request.
		hptype = intent.getStringExtra("hptype");
		// 定位
		mLocationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				if (location != null) {
					showProgress();
					startLat = location.getLatitude();
					startLon = location.getLongitude();
					String wifiLat = String.valueOf(startLat);
					String wifiLon = String.valueOf(startLon);
					bo = new WifiListBo(mContext);
					bo
							.getBaiduToGps(new GetBaiduToGps(), wifiLat,
									wifiLon);
				}
			}
		};
	}

	// 显示加载条的消息处理
	private Handler progressHandler = new Handler() {
		// Runs on the thread that created the handler (the activity's main thread), so background
		// threads can show the progress bar safely through it.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress.setVisibility(View.VISIBLE);
			progress.setMessage("正在搜索当中,请稍等...");
		}
	};

	private void dismissProgress() {
		progress.setVisibility(View.GONE);
	}

	// 显示加载条
	private void showProgress() {
		// Posts through progressHandler rather than touching the view directly, so it can be
		// called from any thread.
		new Thread() {
			public void run() {
				super.run();
				try {
					Message msg = new Message();
					msg.what = 1;
					progressHandler.sendMessage(msg);
				} catch (Exception e) {

				}
			};
		}.start();
	}

	// 数据加载超时
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Acts only if no list has arrived and the progress bar is still visible; setting
			// searchState to 1 keeps a later check from acting again.
			if (searchState == 0 && 1 == msg.what) {
				if (progress.getVisibility() == View.VISIBLE) {
					dismissProgress();
					// 当GPS出来有问题的时候,或者当没有打开的时候
					if (startLat == 0) {
						wifiItemsNone.setText("请检查您当前连接的网络是否可用");
					} else {
						wifiItemsNone.setText("对不起,数据请求超时...");
					}
					wifiItemNone.setVisibility(View.VISIBLE);
					searchState=1;
				}

			}
		}

	};

	// 计时了20秒，没有数据返回就给超时
	public void isOuttime() {
		// The sleep runs off the UI thread; after 20000 ms it sends what=1, which mHandler turns
		// into a timeout message if nothing has arrived.
		new Thread() {
			public void run() {
				super.run();
				try {
					Thread.sleep(20000);
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				} catch (Exception e) {

				}
			};
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 如果网络对象不可用
		if (!CommonUtils.isNetConnectionAvailable(mContext)) {
			// With no connection, no location updates are requested, so the screen keeps the "not
			// connected" message and no search runs.
			mapManager.start();
			wifiItemsNone.setText("网络未连接，请连接网络");
			wifiItemNone.setVisibility(View.VISIBLE);
		} else {
			// 显示进度条
			showProgress();

			// 判断数据加载是否超时
			isOuttime();

			// 定位
			mapManager.getLocationManager().requestLocationUpdates(
					mLocationListener);
			// 启动
			mapManager.start();
		}
	}

	@Override
	protected void setCustomTitleTop() {
		topTitle.setText(title);
	}

	@Override
	protected void onPause() {
		// 停止
		mapManager.getLocationManager().removeUpdates(mLocationListener);
		mapManager.stop();
		super.onPause();
	}

	@Override
	protected void initMapview() {
		// The manager is created and initialised with the map key only once; later calls only
		// restart it.
		if (mapManager == null) {
			mapManager = new BMapManager(getApplication());
			mapManager.init(Constants.MAPVIEW_KEY, null);
		}
		mapManager.start();
	}

	/**
	 * wifi列表的适配器
	 */
	private void refreshListView() {
		// The click listener is set once; later responses replace the adapter with their own list
		// and coordinates.
		if (searchAdapter == null) {
			// The adapter captures startLat/startLon at construction, so distances reflect the fix
			// used for this response.
			searchAdapter = new WifiSearchListAdapter(WifiSearchListActivity.this,
					apEntityList, startLat, startLon);
			wifiListView.setAdapter(searchAdapter);
			// 子item的事件
			wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					Intent intent = new Intent(WifiSearchListActivity.this,
							WifiItemMapRouteActivity.class);
					intent
							.putExtra("apItem", (Serializable) apEntityList.get(position));
					intent.putExtra("startLat", startLat);
					intent.putExtra("startLon", startLon);
					startActivity(intent);
				}
			});
		} else {
			searchAdapter = new WifiSearchListAdapter(WifiSearchListActivity.this,
					apEntityList, startLat, startLon);
			wifiListView.setAdapter(searchAdapter);
		}
	}

	// 获得wifi列表的json数据
	class GetKeyWifiDateCall implements HttpCallBack<WifiResp> {

		public void call(WifiResp result) {
			// A success flag with no entity means the service gave no list; its description is
			// shown as the message.
			if (result.isSuccess()) {
				try {
					if (result.getResponseEntity() == null) {
						dismissProgress();
						wifiItemsNone.setText(result.getDesc());
						wifiItemNone.setVisibility(View.VISIBLE);
					} else {
						apEntityList = new ArrayList<ApEntity>(0);
						apEntityList = result.getResponseEntity().getAps();
						// 当数据为空，标识周围无wifi点
						if (apEntityList != null) {
							// Lists over 50 entries are cut with subList(0, 49); for example, 60
							// entries keep indices 0–48 (49 rows), and exactly 50 are kept whole.
							if (apEntityList.size() > 50) {
								apEntityList = apEntityList
										.subList(0, 49);
							}
							searchState = 0;
							// 初始化列表的适配器
							refreshListView();
						} else {
							wifiItemsNone.setText("周围无ChinaNet覆盖");
							wifiItemNone.setVisibility(View.VISIBLE);
						}
						dismissProgress();
					}

				} catch (Exception e) {
					// Any failure while building the list is only logged, and the progress bar is
					// hidden so the screen does not stay in loading state.
					Log.e("wifiGetDateCall");
					dismissProgress();
				}
			} else {
				dismissProgress();
				wifiItemsNone.setText(result.getDesc());
				wifiItemNone.setVisibility(View.VISIBLE);
			}
		}

		public void progress(Object... arg0) {
		}

		public void onNetWorkError() {
		}
	}

	// 获得从baidu坐标转化成gps坐标，然后利用谷歌坐标计算距离
	class GetBaiduToGps implements HttpCallBack<ConvertLatLonTResp> {

		public void call(ConvertLatLonTResp result) {
			// A null reply or entity is treated as a network problem and ends the search with a
			// message.
			if (result != null && result.getResponseEntity() != null) {
				try {
					LatToLonFromGoogleToBaiduEntity entity = result
							.getResponseEntity();
					// 百度地图需要的经纬度
					double baidu_lat = Double.parseDouble(entity.getY());
					double baidu_lon = Double.parseDouble(entity.getX());
					int baidu_lat_int = (int) (baidu_lat * 1E6);
					int baidu_lon_int = (int) (baidu_lon * 1E6);

					// 转换成谷歌地图需要的经纬度
					int lat_int = (int) (startLat * 1E6) * 2 - baidu_lat_int;
					int lon_int = (int) (startLon * 1E6) * 2 - baidu_lon_int;

					// 停止GPS的监听状态
					mapManager.getLocationManager().removeUpdates(
							mLocationListener);

					// 请求参数
					requestEntity = new WifiRequestJosnEntity();

					requestEntity.setLat(lat_int / 1E6);
					requestEntity.setLng(lon_int / 1E6);
					// The search radius comes from Constants.getDistance for this context.
					requestEntity.setRange(Constants
							.getDistance(mContext));
					requestEntity.setKeyword(keybord);
					requestEntity.setHptype(hptype);
					// json数据的格式化
					String jsonData = JsonUtil.toJson(requestEntity);

					bo = new WifiListBo(WifiSearchListActivity.this);

					// 分别请求数据
					bo.getWifiListDate(new GetKeyWifiDateCall(),
							Constants.WIFI_URL, jsonData);
				} catch (Exception e) {
					Log.i(e.toString());
					Toast.makeText(mContext, "数据请求失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				wifiItemsNone.setText("请检查您当前连接的网络是否可用");
				wifiItemNone.setVisibility(View.VISIBLE);
				dismissProgress();
			}
		}

		public void progress(Object... arg0) {
		}

		public void onNetWorkError() {
		}
	}

}
