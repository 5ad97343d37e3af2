/*
 * Lists scenic areas near the device and refreshes that list on a timer. onCreate fetches the
 * refresh interval from the server, and either reply starts the repeating task. onResume checks
 * connectivity and, when online, starts a load through the Handler. Each load first gets a
 * location fix through LocationBo and saves it, then posts the coordinates to the nearby-area
 * service and hands the result to the Handler, which redraws the list or hides the loading dialog.
 * isNeedLoadNew decides whether a fix triggers a new server request or just redisplays the current
 * list, and tapping a row opens a screen chosen by the row's type.
 */
package cn.welravia.external.travel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.travel.R;
import cn.welravia.external.travel.adapter.TravelListAdapter;
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.external.travel.entity.TravelExtNearScenicAreaEntity;
import cn.welravia.external.travel.util.TravelExtRequestParam;
import cn.welravia.external.travel.util.TravelExtUrlConfig;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.city.changecity.location.LocationBo;
import cn.welravia.wisdom.city.changecity.location.LocationUtil;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.lbs.ILbsCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游景点列表，可判断网络状况从服务端请求刷新列表信息。
 *
 */
public class TravelListActivity extends Activity {

    private ListView list;
    private boolean isDebug = false;
    private Button btn_to_map;
    private TextView tv_back, tv_title;
    private TravelListAdapter adapter;
    private List<ScenicAreaDataEntity> listdata = new ArrayList<ScenicAreaDataEntity>();
    private Context mContext;
    /**
     * Coordinates from the last location fix, stored as strings. They are null until the first
     * fix, which is what makes getNewList create a LocationBo.
     */
    String latitude = null;
    String longtitude = null;
    /**
     * Message codes handled by mHandler: a finished list load, a failed load and a confirmed
     * network connection.
     */
    private static final int REQUEST_NEW_SUCCESS = 0;
    private static final int REQUEST_NEW_FAIL = 1;
    private static final int REQUEST_NET_SUCCESS = 2;
    private Handler mHandler;
    private LocationBo locationBo;
    /** 定位回调，onDestroy时注销 */
    private final GetLocationCallback mLocationCallback = new GetLocationCallback();
    /**
     * Refresh period in milliseconds. It defaults to 30 000 and is replaced by the server value
     * from getIntervalTime.
     */
    private int INTERVAL_TIME = 30 * 1000;
    /**
     * When true, the next location fix requests the list from the server. A successful non-empty
     * load clears it, and the timer and the Handler set it again.
     */
    private boolean isNeedLoadNew = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_traval_list);
        mContext = this;
        initData();
        // mHandler must exist before getIntervalTime runs, because its callbacks post to it, and
        // before onResume sends it messages.
        initHandler();
        getIntervalTime();
        // The dialog stays up until the Handler receives a finished or failed load.
        showProgressBar("正在刷新景点列表...");
        Log.e("TravelListActivity", ">>>>>>>>>>>>>>>>>>>>oncreate");
    }

    private void RequestConnection() {
        ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 设备可能没有对应的网络类型，此时返回null
        NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        boolean internet = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        // The device counts as online when Wi-Fi or mobile is connected or connecting. Otherwise
        // only a toast is shown and no load starts.
        if (wifi | internet)
        {
            mHandler.sendEmptyMessage(REQUEST_NET_SUCCESS);
        } else
        {
            Toast.makeText(getApplicationContext(), "你的网络不给力啊", Toast.LENGTH_LONG).show();
        }

    }

    private void getIntervalTime()
    {

        XVolley.getInstance(mContext).postJSONObject(TravelExtUrlConfig.getIntervalTime(),
                TravelExtRequestParam.getRequestHeads(mContext),
                TravelExtRequestParam.getIntervalTimeParams(mContext),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // The server gives the interval in seconds; for example, data 60 gives 60
                        // 000 ms, and 0 or a negative value keeps the current interval.
                        if (response.getString("result_code").equals("0"))
                        {
                            int time = response.getInteger("data");
                            if (time > 0)
                            {
                                INTERVAL_TIME = time * 1000;
                            }
                        }
                        // Removing any pending task first keeps a single timer chain running. The
                        // error path starts it the same way, but keeps the current interval.
                        mHandler.removeCallbacks(task);
                        mHandler.postDelayed(task, 0);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        mHandler.removeCallbacks(task);
                        mHandler.postDelayed(task, 0);
                    }
                });

    }

    /**
     * Each run reloads the list and reposts itself after INTERVAL_TIME, so the list refreshes
     * every period until onDestroy removes the task.
     */
    private final Runnable task = new Runnable() {
        public void run() {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Forces a server request even if an earlier load already filled the list.
                    isNeedLoadNew = true;
                    getNewList();
                    mHandler.postDelayed(task, INTERVAL_TIME);
                }
            }, 0);
        }
    };

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (task != null)
        {
            mHandler.removeCallbacks(task);
        }
        if (locationBo != null)
        {
            // Unregisters the location callback. This is skipped when no LocationBo was ever
            // created, which happens when getNewList never ran.
            LBSLocationClient.getInstance(mContext).unregisterLocationListener(mLocationCallback);
        }
    }

    private void initHandler() {
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int reqCode = msg.what;
                switch (reqCode) {
                    // Handles a finished load, even an empty one: the adapter gets listdata, is
                    // reattached to the ListView, and the loading dialog closes.
                    case REQUEST_NEW_SUCCESS:
                        // 获取到加工后的数据
                        adapter.setList(listdata);
                        adapter.notifyDataSetChanged();
                        list.setAdapter(adapter);
                        hideProgressBar();
                        break;

                    // There is no break here, so after starting a load this case continues into
                    // the next one. That case sets isNeedLoadNew so the coming fix requests fresh
                    // data, and it hides the dialog only for a real failure.
                    case REQUEST_NET_SUCCESS:
                        getNewList();
                    case REQUEST_NEW_FAIL:
                        isNeedLoadNew = true;
                        if (reqCode == REQUEST_NEW_FAIL)
                        {
                            hideProgressBar();
                        }
                        break;

                }
            }
        };
    }

    public void showProgressBar(String msg) {
        LoadingDialog performDialog = LoadingDialog.getDialog(this);
        performDialog.setMessage(msg).show();
    }

    public void hideProgressBar() {
        // Looks up the dialog with the same getDialog(this) call used by showProgressBar, then
        // cancels it.
        LoadingDialog performDialog = LoadingDialog.getDialog(this);
        performDialog.cancel();
    }

    private void initData() {
        list = (ListView) findViewById(R.id.tourism_list);
        btn_to_map = (Button) findViewById(R.id.jump_map);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_travel_ext_main_title_name);
        adapter = new TravelListAdapter(mContext);
        // setTitle needs tv_title, so the view lookups must come first.
        setTitle();
        ClickAction();
    }

    private void setTitle()
    {
        // Uses a stored module name as the title when one exists; otherwise the layout's title
        // stays.
        String module_name = SharedPreferencesUtil.getValue(mContext, "MODULE_NAME");
        if (!StringUtil.isEmpty(module_name))
        {
            tv_title.setText(module_name);
        }
    }

    private void ClickAction() {

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Type 1 opens the image screen, 2 the play screen, 3 the browser with the row's
                // wap URL and 4 the wap screen; other types do nothing, and isDebug forces type 4.
                // Rows exist only after a location fix has set latitude and longtitude, and
                // Double.valueOf parses those strings below.
                int type = listdata.get(position).getType();
                if (isDebug)
                {
                    type = 4;
                }
                String url = listdata.get(position).getWap_url();
                Long tourism_id = listdata.get(position).getId();
                if (type == 1) {
                    Intent intent = new Intent(mContext,
                            TravelExtImageShowActivityNew.class);
                    intent.putExtra("latitude", Double.valueOf(latitude));
                    intent.putExtra("longitude", Double.valueOf(longtitude));
                    intent.putExtra("targetID", tourism_id);
                    startActivity(intent);
                }

                if (type == 2) {
                    Intent intent = new Intent(mContext,
                            TravelExtPlayActivityNew.class);
                    intent.putExtra("latitude", Double.valueOf(latitude));
                    intent.putExtra("longitude", Double.valueOf(longtitude));
                    intent.putExtra("targetID", tourism_id);
                    startActivity(intent);

                }
                if (type == 3) {
                    Intent intent = new Intent(mContext, BrowserActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                if (type == 4) {
                    Intent intent = new Intent(mContext,
                            TravelExtWapActivityNew.class);
                    intent.putExtra("latitude", Double.valueOf(latitude));
                    intent.putExtra("longitude", Double.valueOf(longtitude));
                    intent.putExtra("targetID", tourism_id);
                    startActivity(intent);
                }
            }

        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The map button does the same as back: it only closes this screen.
        btn_to_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void getNewList()
    {

        // A LocationBo is created only while no coordinates are stored, which is always the case
        // on the first call. Later loads reuse that instance.
        if(latitude == null || latitude.equals("") || longtitude == null || longtitude.equals(""))
        {
            locationBo = new LocationBo(mContext);
        }

        locationBo.getLocation(mContext, mLocationCallback);
    }

    class GetLocationCallback implements ILbsCallBack
    {

        @Override
        public void call(AMapLocation location) {

            if (location != null) {
                // A non-zero error code means the fix failed. LocationBo is told with status "-1",
                // location stops and the load is reported as failed.
                if (location.getErrorCode() != 0)
                {
                    BaseResp base = new BaseResp();
                    base.setStatus("-1");
                    locationBo.call(base);
                    locationBo.stopLocation();
                    mHandler.sendEmptyMessage(REQUEST_NEW_FAIL);
                    return;
                }

                // These are stored before requestNewTourismInfo runs, because it sends these
                // coordinates to the server.
                latitude = String.valueOf(location.getLatitude());
                longtitude = String.valueOf(location.getLongitude());
                String city = location.getCity();
                String location_district = location.getDistrict();
                locationBo.location(latitude, longtitude, city, location_district);
                saveLocationInfo(latitude, longtitude, city);
                requestNewTourismInfo();
            }
            // Location is stopped after each callback, so every load asks for a new fix.
            locationBo.stopLocation();
        }
    }

    private void requestNewTourismInfo()
    {


        // When the list is current, a fix only re-renders the existing listdata without a server
        // request.
        if (!isNeedLoadNew)
        {
            mHandler.sendEmptyMessage(REQUEST_NEW_SUCCESS);
            return;
        }
        XVolley.getInstance(mContext).postJSONObject(TravelExtUrlConfig.getNearScenicArea(),
                TravelExtRequestParam.getRequestHeads(mContext),
                TravelExtRequestParam.getNearScenicAreaParams(mContext, longtitude, latitude),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            // 0 为成功
                            int code = Integer.parseInt(response.getString("result_code"));
                            // Any non-zero result_code counts as a failure. The Handler then sets
                            // isNeedLoadNew again, so a later fix retries.
                            if (code != 0) {
                                mHandler.sendEmptyMessage(REQUEST_NEW_FAIL);
                                return;
                            }
                        }
                        TravelExtNearScenicAreaEntity entity = JSON.parseObject(response.toString(), TravelExtNearScenicAreaEntity.class);
                        if (listdata != null && !listdata.isEmpty()) {
                            // The list is cleared before new rows are added, so an empty reply
                            // ends with an empty list on screen.
                            listdata.clear();
                        }
                        if (entity.getData() != null && entity.getData().size() > 0) {


                            listdata.addAll(entity.getData());
                            // Only a non-empty result stops later fixes from requesting again; an
                            // empty one leaves isNeedLoadNew true.
                            isNeedLoadNew = false;
                            mHandler.sendEmptyMessage(REQUEST_NEW_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(REQUEST_NEW_SUCCESS);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors take the same failure path as a non-zero result_code.
                        mHandler.sendEmptyMessage(REQUEST_NEW_FAIL);

                    }
                });
    }

    /**
     * 保存定位得到的经纬度和城市名
     */
    private void saveLocationInfo(String latitude, String longtitude,
                                  String cityName)
    {
        LocationUtil.saveLatitude(this, latitude);
        LocationUtil.saveLongitude(this, longtitude);
        LocationUtil.saveLocationCityName(this, cityName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TravelListActivity", ">>>>>>>>>>>>>>>>>>>>onResume");
        // Runs on every return to this screen, so each resume starts a new load when the device is
        // online.
        RequestConnection();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("TravelListActivity", ">>>>>>>>>>>>>>>>>>>>list, 1.onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("TravelListActivity", ">>>>>>>>>>>>>>>>>>>>list, 2.onKeyDown");
            // Back closes the list, and the key event still reaches the superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
