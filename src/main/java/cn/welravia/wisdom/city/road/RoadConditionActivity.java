/*
 * Shows a road-condition map page in a WebView, positioned by latitude and longitude query
 * parameters. At start, reLocation builds the URL from coordinates passed in the intent. Without
 * them, RoadBo fetches the city to obtain the map URL, then the location client gets a fix, with
 * the city's default coordinates used when the fix reports an error. After each page finishes
 * loading, a javascript: URL from getJavascriptStr calls a page function with the position, and
 * mLoadType picks which function. The top-right button opens PlaceListActivity for a result, and
 * the chosen place reloads the map the same way. The position fields and mDefaultURL are shared
 * state that these paths write and onPageFinished reads.
 */
package cn.welravia.wisdom.city.road;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.road.bo.RoadBo;
import cn.welravia.wisdom.city.road.common.Constants;
import cn.welravia.wisdom.city.road.entity.CityListEntityResp;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.lbs.ILbsCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import com.amap.api.location.AMapLocation;

public class RoadConditionActivity extends WisdomCityActivity implements
		View.OnClickListener {
	
	/**
	 * 按钮
	 */
	private ImageView mRoadListBtn;

	/**
	 * 显示地图用的WEBVIEW
	 */
	private WebView mWebview;

	/**
	 * 地图的地址
	 */
	private String mFullPath = null;

	/**
	 * 当前的城市
	 */
	private String mCityCode;
	
	/**
	 * 路况信息的地址
	 */
	private String mDefaultURL = "";

	/**
	 * 城市信息
	 */
	private CityListEntityResp.CityEntity cityEntity;

	/**
	 * 位置定位的相关数字
	 */
	private double mLatitude = 0;
	private double mLongtitude = 0;
	private float mAccuracy = 0;
	private String mPlaceName;
	/**
	 * Holds Constants.DISPLAYLOCATION or Constants.CORRECTLOCATION. Any other value makes
	 * getJavascriptStr emit a bare "javascript:".
	 */
	private int mLoadType = 0;
	
	/**
	 * 路况BO
	 */
	private RoadBo bo;
	
	private String mAppTitle;

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.road_realtime_road;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initComponents() {

		mRoadListBtn = (ImageView) findViewById(R.id.top_right);
		mRoadListBtn.setOnClickListener(this);

		mWebview = (WebView) this.findViewById(R.id.webview);
		
		// JavaScript must be on because positions are pushed into the page as javascript: URLs.
		mWebview.getSettings().setJavaScriptEnabled(true); // 支持js
		mWebview.getSettings().setGeolocationEnabled(true); // 定位权限
		
		mWebview.getSettings().setAllowFileAccess(false);                        
		// 缩放
        //setBuiltInZoomControls: 触摸放大缩小，这个方法的名字的意思是设置是否显示内置的缩放控件
        //Sets whether the WebView should use its built-in zoom mechanism
        mWebview.getSettings().setBuiltInZoomControls(true);
        
		mWebview.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式 
		mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// WebSettings.setPluginsEnabled is not available from API level 18, so the call is guarded
		// by the system version.
		if(CommonUtils.getSystemVersion()<18){
			mWebview.getSettings().setPluginsEnabled(true);
		}
		mWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，为0就是不给滚动条一点空间  		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right:
			// 跳转到列表界面
			Intent intent = new Intent(RoadConditionActivity.this, PlaceListActivity.class);
			intent.putExtra("cityCode", mCityCode);
			intent.putExtra("defaultUrl", mDefaultURL);
			// Passing the fetched city lets PlaceListActivity skip its own network request.
			if(cityEntity!=null){
				intent.putExtra("entity", cityEntity);
			}
			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		TopUtil.updateRight(mActivity, R.id.top_right,
				R.drawable.road_list_btn);
		
		mCityCode = MenuMgr.getInstance().getCityCode(mContext);
		
		// A null result means the intent had no usable coordinates. The map then waits for the
		// city fetch and a location fix.
		mFullPath = reLocation();
		
		if (mFullPath == null) {
			showProgressBar("数据加载中...");
			bo = new RoadBo(mActivity, new PlaceListCallback());
			bo.getRoadCondition(mCityCode);
		} else {
			LoadMap(mFullPath);
		}
		
		// The menu name from the launcher is used as the title, falling back to the road title
		// resource when it is empty.
		mAppTitle = getIntent().getStringExtra("k_icity_menuname");
		if(StringUtil.isEmpty(mAppTitle)){
			mAppTitle = getString(R.string.road_title);
		}
			
		TopUtil.updateTitle(mActivity, R.id.top_title, mAppTitle);
	}

	public class PlaceListCallback implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {
			// On success the dialog stays up until the location callback hides it. Every failure
			// branch goes through showFailMessage, which hides the dialog and toasts.
			if (response.isSuccess()) {
				CityListEntityResp cityListEntityResp = (CityListEntityResp) response
						.getObj();
				if (cityListEntityResp != null) {
					cityEntity = cityListEntityResp.getList();
					if (cityEntity != null) {
						mDefaultURL = cityEntity.getDefaultUrl();
						if(cityEntity != null){
							GPSLocation();
						}else{
							showFailMessage();
						}
					} else {
						showFailMessage();
					}
				} else {
					showFailMessage();
				}
			} else {
				showFailMessage();
			}
		}

		@Override
		public void progress(Object... values) {
		}

		@Override
		public void onNetWorkError() {
		}

	}
	
	private void showFailMessage(){
		hideProgressBar();
		CommonUtils.showToast(mActivity,
				getString(R.string.road_place_list_fail),
				Toast.LENGTH_SHORT);
	}

	private LBSLocationClient mLbsLocationClient;

	/**
	 * 定位回调，onDestroy时注销
	 */
	private final GetLocationCallback mLocationCallback = new GetLocationCallback();

	/**
	 * The listener is registered before the service starts and a location is requested, so the fix
	 * reaches mLocationCallback. onDestroy removes it.
	 */
	public void GPSLocation() {
		mLbsLocationClient = LBSLocationClient
				.getInstance(getApplicationContext());
		mLbsLocationClient
				.registerLocationListener(mLocationCallback);
		mLbsLocationClient.startLocationService();
		mLbsLocationClient.getLocaion();
	}

	@Override
	protected void onDestroy() {
		// The client is still null when the map loaded from intent coordinates and GPSLocation
		// never ran.
		if (mLbsLocationClient != null) {
			mLbsLocationClient.unregisterLocationListener(mLocationCallback);
		}
		super.onDestroy();
	}

	/**
	 * 定位返回回调
	 */
	class GetLocationCallback implements ILbsCallBack {

		@Override
		public void call(AMapLocation location) {
			
			// A non-zero error code falls back to the city's default coordinates, parsed from
			// strings, and labels them with the city name. A zero code uses the real fix and
			// leaves mPlaceName unchanged. For example, with lat 30.5 and lon 114.3 the path
			// becomes mDefaultURL + "?lat=30.5&lon=114.3". The service is stopped after this one
			// fix. A null location does nothing beyond hiding the dialog.
			hideProgressBar();
			if (location != null) {
				if (location.getErrorCode() != 0) {
					mLoadType = Constants.DISPLAYLOCATION;
					mLatitude = Double.parseDouble(cityEntity.getDefCityLatitude());
					mLongtitude = Double.parseDouble(cityEntity.getDefCityLongitude());
					mPlaceName = cityEntity.getCityName();
					Toast.makeText(mContext, getString(R.string.road_location_error), Toast.LENGTH_SHORT).show();
				} else {
					mLoadType = Constants.CORRECTLOCATION;
					mLatitude = location.getLatitude();
					mLongtitude = location.getLongitude();
				}
				mFullPath = mDefaultURL + "?lat=" + mLatitude + "&lon=" + mLongtitude;
				LoadMap(mFullPath);
				mLbsLocationClient.stopLocationService();
			}
		}
	}

	/**
	 * 加载地图 
	 * @param fullpath
	 */
	public void LoadMap(String fullpath) {
		// Only a non-null path is checked, and it loads only if its scheme is http or https.
		if (fullpath != null && !isWebUrl(fullpath)) {
			return;
		}
		showProgressBar("数据加载中...");
		mWebview.loadUrl(fullpath);
		// The clients are set anew on each call. Every link is kept inside this WebView, and after
		// each page finishes the current position is injected.
		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideProgressBar();
				mWebview.loadUrl(getJavascriptStr(mLatitude, mLongtitude,mAccuracy, mPlaceName, mLoadType));
				super.onPageFinished(view, url);
				
			}
		});
		mWebview.setWebChromeClient(new WebChromeClient() {

			//Override the method onGeolocationPermissionsShowPrompt to 
			//invoke the callback to true for the map page's origin so that geolocation API can be used.
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Grants geolocation only to the map page's origin; false means the grant is
				// not remembered.
				callback.invoke(origin, isSameOrigin(mDefaultURL, origin), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
	}
	
	/**
	 * The scheme is compared case-insensitively, so "HTTPS" passes, while a string with no scheme
	 * yields null and fails.
	 */
	private static boolean isWebUrl(String url) {
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * Scheme, host and port must all match. An omitted port reads as -1, so an explicit default
	 * port such as 80 does not equal an omitted one.
	 */
	private static boolean isSameOrigin(String url, String origin) {
		if (url == null || origin == null) {
			return false;
		}
		Uri a = Uri.parse(url);
		Uri b = Uri.parse(origin);
		return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
				&& a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
				&& a.getPort() == b.getPort();
	}

	/**
	 * 重定位
	 * @return
	 */
	public String reLocation() {
		String fullpath = null;
		Intent intent = getIntent();
		mLatitude = intent.getDoubleExtra("lat", 0);
		mLongtitude = intent.getDoubleExtra("lon", 0);
		mPlaceName = intent.getStringExtra("place");
		mDefaultURL = intent.getStringExtra("defaultUrl");

		// Both values must be non-zero, so a latitude of exactly 0 counts as absent. Display mode
		// is set in either case.
		if (mLatitude != 0 && mLongtitude != 0) {
			fullpath = mDefaultURL + "?lat=" + mLatitude + "&lon=" + mLongtitude;
		} 
		mLoadType = Constants.DISPLAYLOCATION;
		
		return fullpath;
	}
	
	 @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Mirrors reLocation for the place returned by PlaceListActivity. A zero coordinate leaves
        // fullpath null before it reaches LoadMap.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String fullpath = null;
            mLatitude = data.getDoubleExtra("lat", 0);
			mLongtitude = data.getDoubleExtra("lon", 0);
			mPlaceName = data.getStringExtra("place");
			mDefaultURL = data.getStringExtra("defaultUrl");
			if (mLatitude != 0 && mLongtitude != 0) {
				fullpath = mDefaultURL + "?lat=" + mLatitude + "&lon=" + mLongtitude;
			}
			mLoadType = Constants.DISPLAYLOCATION;
			LoadMap(fullpath);
        }
        
    }

	/**
	 * 调用javascript语句
	 * @param lat
	 * @param lon
	 * @param accuary
	 * @param place
	 * @param actionType
	 * @return
	 */
	public String getJavascriptStr(double lat, double lon, float accuary,
			String place, int actionType) {
		// For example, CORRECTLOCATION with 30.5, 114.3 and accuracy 0 gives "javascript:" +
		// CORRECTFUNC + "(30.5,114.3,0.0)".
		StringBuilder sb = new StringBuilder();
		sb.append("javascript");
		sb.append(":");
		if (actionType == Constants.CORRECTLOCATION) {
			sb.append(Constants.CORRECTFUNC);
			sb.append("(" + lat + "," + lon + "," + accuary + ")");
		} else if (actionType == Constants.DISPLAYLOCATION) {
			// 转义地名，避免破坏js字符串
			String safePlace = place == null ? null : place.replace("\\", "\\\\")
					.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
			// Backslashes are escaped first so the escapes added afterwards are not doubled. A
			// place O'Hare becomes 'O\'Hare', and a null place is concatenated as the text null.
			sb.append(Constants.SHOWLOCATIONFUNC);
			sb.append("(" + lat + "," + lon + ",'" + safePlace + "')");
		}
		return sb.toString();
	}
	
	public void showProgressBar(String message) {
		LoadingDialog.getDialog(mActivity).setMessage(message).show();
	}
	
	@Override
	public void hideProgressBar() {
		LoadingDialog.getDialog(mActivity).dismiss();
	}
}
