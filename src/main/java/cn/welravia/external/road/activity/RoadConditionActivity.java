/*
 * Shows a real-time road-condition map in a WebView for a city, choosing the map's centre from
 * intent coordinates, a device location fix, or the city's default point. initData takes the city
 * code from the intent or saved preferences, then asks reLocation for a URL. If the intent carried
 * usable coordinates, the map loads at once. Otherwise PlaceTask fetches the place list,
 * PlaceListCallback stores the default URL and starts location, and GetLocationCallback builds and
 * loads the URL. The coordinate, place-name, load-type and default-URL fields are shared state:
 * each finished page load reads them to build a javascript call, and returning from the place list
 * replaces them.
 */
package cn.welravia.external.road.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.road.R;
import cn.welravia.external.road.common.Constants;
import cn.welravia.external.road.entity.CityListEntity;
import cn.welravia.external.road.resp.PlaceResp;
import cn.welravia.external.road.task.PlaceTask;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.lbs.ILbsCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import com.baidu.location.BDLocation;

/**
 * 类功能描述: 实时路况界面
 * 
 */
public class RoadConditionActivity extends BaseActivity implements View.OnClickListener {

    /** 标题 **/
    private TextView mRealTimeTitle;
    /** 网址 **/
    private WebView mWebview;
    /** 进度对话框 */
    private ProgressDialog mProgress;
    /** 返回上一层按钮 **/
    private ImageView mReturnbtn;
    /** 应用标题 **/
    private String mAppTitle;
    /** 城市代码 **/
    private String mCityCode;
    /** 对象 城市信息列表 的实体类 **/
    private CityListEntity cityListEntity;
    /** 区域列表的实体类 **/
    private CityListEntity.CityEntity cityEntity;
    /** 系统默认的URL **/
    private String mDefaultURL = "";
    /** 区域切换按钮 **/
    private ImageView mBtnChangePlace;
    /** 请求后台实时路况的url **/
    private String mFullPath = null;
    /** 纬度 **/
    private double mLatitude = 0D;
    /** 经度 **/
    private double mLongtitude = 0D;
    /** 区域 **/
    private String mPlaceName;
    /** 地图显示类型 **/
    private int mLoadType = 0;
    /** 精度 **/
    private float mAccuracy = 0F;
    /** LBS定位客户端 **/
    private LBSLocationClient mLbsLocationClient;
    /** 定位回调，onDestroy时注销 **/
    private final GetLocationCallback mLocationCallback = new GetLocationCallback();

    /**
     * 关闭进度对话框
     */
    private void dismissProgress() {
        // Setting mProgress to null after dismissing makes the next showProgress build a new
        // dialog; a BadTokenException from a window that is no longer valid is logged rather than
        // allowed to crash the activity.
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (WindowManager.BadTokenException e) {
            Log.e(e.getMessage(), e);
        }
    }

    /**
     * 显示进度对话框
     */
    private void showProgress() {
        // The dialog is created lazily and reused while it is non-null, so repeated calls before a
        // dismiss show the same dialog.
        try {
            if (mProgress == null) {
                mProgress = new ProgressDialog(this);
                mProgress.setMessage(getString(R.string.road_loadmessage));
            }
            mProgress.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e(e.getMessage(), e);
        }
    }

    /**
     * 开启GPS定位
     */
    public void GPSLocation() {

        // The listener is registered before the service starts so the first result reaches
        // mLocationCallback; onDestroy unregisters this same instance.
        mLbsLocationClient = LBSLocationClient.getInstance(getApplicationContext());
        mLbsLocationClient.registerLocationListener(mLocationCallback);

        mLbsLocationClient.startLocationService();
        mLbsLocationClient.getLocaion();

    }

    /**
     * 显示网址
     * 
     * @param mapUrl
     */
    public void LoadMap(String mapUrl) {
        // URLUtil.isNetworkUrl accepts only http and https URLs, so a non-null URL with any other
        // scheme returns before the dialog is shown or anything loads.
        if (mapUrl != null && !URLUtil.isNetworkUrl(mapUrl)) {
            return;
        }
        // 显示进度条
        showProgress();
        mWebview.loadUrl(mapUrl);
        // The WebView and chrome clients are installed again on every call, replacing the previous
        // ones.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in every case keeps navigation inside this WebView: http and
                // https links are loaded here, and any other link is ignored.
                if (URLUtil.isNetworkUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The injected script reads the fields when the page finishes, not when LoadMap
                // was called. A change to mLoadType or the coordinates between these points
                // therefore affects the call that is sent.
                dismissProgress();
                // 加载javascript
                mWebview.loadUrl(getJavascriptStr(mLatitude, mLongtitude, mAccuracy, mPlaceName, mLoadType));
                super.onPageFinished(view, url);
            }

        });

        this.mWebview.setWebChromeClient(new WebChromeClient() {

            // Every origin that asks is granted geolocation, and the retain flag is false, so the
            // grant is not remembered between prompts.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 请求该域名的用户授权
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
            }
        });

    }

    /** 加载javascript方法 **/
    public String getJavascriptStr(double latitude, double longitude, float accuracy, String placeName, int loadType) {
        // Example: CORRECTLOCATION with 39.9, 116.4 and 25.0 gives "javascript:" + CORRECTFUNC +
        // "(39.9,116.4,25.0)". A load type matching neither constant yields just "javascript:".
        StringBuilder mapJsSb = new StringBuilder();

        mapJsSb.append("javascript");
        mapJsSb.append(":");

        if (loadType == Constants.CORRECTLOCATION) {
            mapJsSb.append(Constants.CORRECTFUNC);
            mapJsSb.append("(" + latitude + "," + longitude + "," + accuracy + ")");
        } else if (loadType == Constants.DISPLAYLOCATION) {
            // 转义区域名，避免破坏javascript字符串
            String safeName = placeName == null ? null : placeName.replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are escaped before quotes so the added escapes are not doubled; O'Hare
            // becomes O\'Hare inside the quoted argument. A null name is concatenated as the text
            // null.
            mapJsSb.append(Constants.SHOWLOCATIONFUNC);
            mapJsSb.append("(" + latitude + "," + longitude + ",'" + safeName + "')");
        }

        return mapJsSb.toString();
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.road_realtime_road;
    }

    @Override
    protected void initComponents() {
        // The views looked up here must exist in road_realtime_road; both image buttons route to
        // onClick.
        mRealTimeTitle = (TextView) findViewById(R.id.menu_title);
        mWebview = (WebView) findViewById(R.id.webview);
        mReturnbtn = (ImageView) findViewById(R.id.return_button);
        mReturnbtn.setOnClickListener(this);

        mBtnChangePlace = (ImageView) findViewById(R.id.btn_place);
        mBtnChangePlace.setOnClickListener(this);

        // 启用javascript
        mWebview.getSettings().setJavaScriptEnabled(true);
        // 启用定位
        mWebview.getSettings().setGeolocationEnabled(true);
        // 设置允许访问文件数据
        mWebview.getSettings().setAllowFileAccess(true);
        // 设置支持缩放
        mWebview.getSettings().setBuiltInZoomControls(true);
        // 设置编码集
        mWebview.getSettings().setDefaultTextEncodingName("utf-8");
        // 设置是否支持使用javascript打开新窗口
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否启用插件
        mWebview.getSettings().setPluginsEnabled(true);

        // webview滚动条样式
        mWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * An intent city code takes precedence; the saved k_local_city_code is read only when the
     * extra is absent.
     */
    @Override
    protected void initData() {
        // 获取传过来的城市id
        mCityCode = getIntent().getStringExtra("k_icity_citycode");
        // 获取配置文件中的城市id
        if (mCityCode == null) {
            mCityCode = SharedPreferencesUtil.getValue(mContext, "k_local_city_code");
        }
        // 如果传过来的点为空，重新定位
        mFullPath = reLocation();
        // A null path means the intent had no usable coordinates. The dialog shown here stays up
        // until a place-list failure or the location callback dismisses it.
        if (mFullPath == null) {
            // 显示遮罩动画
            showProgress();
            PlaceTask task = new PlaceTask(new PlaceListCallback(), getApplicationContext());
            task.setParams(mCityCode);
            task.execute();

        } else {
            LoadMap(mFullPath);
        }

        // 获取传过来的标题
        mAppTitle = getIntent().getStringExtra("k_icity_menuname");
        if (mAppTitle != null) {
            mRealTimeTitle.setText(mAppTitle);
        } else {
            mRealTimeTitle.setText(getString(R.string.road_title));
        }
    }

    /**
     * Request code 1 matches the startActivityForResult call in onClick. A result with data always
     * switches to display mode and calls LoadMap. If either coordinate is 0, the fullPath passed
     * to LoadMap stays null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode 是启动意图的请求对象(区域列表页面)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (null != data) {
                mLatitude = data.getDoubleExtra("lat", 0.0D);
                mLongtitude = data.getDoubleExtra("lon", 0.0D);
                mPlaceName = data.getStringExtra("place");
                mDefaultURL = data.getStringExtra("defaultUrl");// 系统默认的url
                // The page function then gets the chosen place name, not a device location.
                String fullPath = null;
                // 经纬度可用
                if (mLatitude != 0 && mLongtitude != 0) {
                    // 获取传递过来的区域名字以及纬度、经度
                    fullPath = mDefaultURL + "?lat=" + mLatitude + "&lon=" + mLongtitude;
                }
                // 此种情况为化点模式
                mLoadType = Constants.DISPLAYLOCATION;
                // 加载URL
                LoadMap(fullPath);
            }
        }
    }

    /**
     * Both buttons share this listener and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_button) {
            // 返回上一级
            onBackPressed();
        } else if (v.getId() == R.id.btn_place) {
            // 进入区域选择界面
            Intent intent = new Intent(this, PlaceListActivity.class);
            intent.putExtra("cityCode", mCityCode);
            intent.putExtra("defaultUrl", mDefaultURL);
            if (cityListEntity != null) {
                // 传过去区域列表
                intent.putExtra("entity", cityListEntity);

            }
            // The place button stays hidden while the place list is open; onResume makes it
            // visible again on return.
            startActivityForResult(intent, 1);
            mBtnChangePlace.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBtnChangePlace.setVisibility(View.VISIBLE);
    }

    @Override
    protected Class<?> getResouceClass() {
        return R.class;
    }

    @Override
    protected void onDestroy() {
        // mLbsLocationClient is set only in GPSLocation, so it is null when the intent supplied
        // coordinates and location never started.
        if (mLbsLocationClient != null) {
            mLbsLocationClient.unregisterLocationListener(mLocationCallback);
        }
        super.onDestroy();
    }

    /**
     * 类功能描述: 区域列表异步请求回调
     * 
     */
    public class PlaceListCallback implements HttpCallBack<PlaceResp> {

        @Override
        public void progress(Object... values) {
        }

        @Override
        public void call(PlaceResp pResp) {

            // On success the chain is entity, then list, then default URL, then GPSLocation. The
            // progress dialog is left open here; GetLocationCallback dismisses it when a location
            // result arrives.
            if (pResp.isSuccess()) {
                // 获取返回的实体类
                cityListEntity = pResp.getCityListEntity();
                // 判断返回的实体类是否为null
                if (cityListEntity != null) {
                    // 获取城市列表信息
                    cityEntity = cityListEntity.getList();
                    // 判断城市列表是否为null
                    if (cityEntity != null) {
                        // 获取默认的url
                        mDefaultURL = cityEntity.getDefaultUrl();
                        if (cityEntity != null) {
                            // 开启GPS定位
                            GPSLocation();
                        } else {
                            Toast.makeText(mContext, getString(R.string.road_place_list_fail), Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } else {
                        dismissProgress();
                        Toast.makeText(mContext, getString(R.string.road_place_list_fail), Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                dismissProgress();
                Toast.makeText(mContext, getString(R.string.road_place_list_fail), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onNetWorkError() {
        }
    }

    /**
     * 
     * 方法功能描述: 给LBS模块提供call方法实现获取位置信息回调
     * 
     */
    class GetLocationCallback implements ILbsCallBack {

        @Override
        public void call(BDLocation location) {

            // The dialog closes on every callback, even when location is null. In that case
            // nothing loads and the location service keeps running.
            dismissProgress();
            if (location != null) {
                // Only a GPS, cached or network fix counts as success; any other type code falls
                // back to the city's default point.
                int errorCode = location.getLocType();

                // 定位失败
                if ((errorCode != BDLocation.TypeGpsLocation)
                        && (errorCode != BDLocation.TypeCacheLocation)
                        && (errorCode != BDLocation.TypeNetWorkLocation)) {

                    // The default coordinates are strings parsed with Double.parseDouble, which
                    // throws on text that is not a number. cityEntity was set in PlaceListCallback
                    // before GPSLocation started, so it is available here.
                    mLoadType = Constants.DISPLAYLOCATION;

                    mLatitude = Double.parseDouble(cityEntity.getDefCityLatitude());
                    mLongtitude = Double.parseDouble(cityEntity.getDefCityLongitude());

                    mPlaceName = cityEntity.getCityName();

                    Toast.makeText(mContext, getString(R.string.road_location_error), Toast.LENGTH_SHORT).show();

                } else {// 定位成功
                    // In correction mode, mPlaceName is left unchanged, because the correction
                    // function takes only coordinates and accuracy.
                    mLoadType = Constants.CORRECTLOCATION;

                    mLatitude = location.getLatitude();
                    mLongtitude = location.getLongitude();

                }
                // 拼接经纬度
                mFullPath = mDefaultURL + "?lat=" + mLatitude + "&lon=" + mLongtitude;
                // For example, 31.23 and 121.47 give defaultUrl + "?lat=31.23&lon=121.47".
                // Location is stopped after the first non-null result, so later fixes do not
                // reload the map.
                LoadMap(mFullPath);
                // 停止定位服务
                mLbsLocationClient.stopLocationService();
            }
        }

    }

    /**
     * 判断点的定位方式,如果传过来的点为空，定位成功的化就用定位的点请求后台实时路况数据
     * 
     * @return 实时路况的url，经纬度不可用时为null
     */
    public String reLocation() {
        // Besides returning the path, this overwrites the coordinate, place-name, default-URL and
        // load-type fields from the intent, and later steps rely on them. Both coordinates must be
        // nonzero: latitude 0 with longitude 116.4 returns null.
        String fullPath = null;

        Intent intent = getIntent();
        // 获取传递过来的区域名字以及纬度、经度
        mLatitude = intent.getDoubleExtra("lat", 0.0D);
        mLongtitude = intent.getDoubleExtra("lon", 0.0D);
        mPlaceName = intent.getStringExtra("place");
        mDefaultURL = intent.getStringExtra("defaultUrl");// 系统默认的url

        // 经纬度可用
        if (mLatitude != 0 && mLongtitude != 0) {
            fullPath = mDefaultURL + "?lat=" + mLatitude + "&lon=" + mLongtitude;
        }
        // 此种情况为化点模式
        mLoadType = Constants.DISPLAYLOCATION;
        return fullPath;
    }

}
