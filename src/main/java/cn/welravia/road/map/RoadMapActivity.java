/*
 * Shows a road map screen centered on a road entry passed through the intent, or on the device
 * location when that entry has no coordinates. It also offers keyword suggestions while the user
 * types in the search box. Typed text goes to doQuery, and the asynchronous Inputtips result
 * arrives in onGetInputtips, which refills mOriginalValues for the adapter. Picking an item draws
 * a red marker and moves the camera there. Camera points come from the RoadVideoListMgr cache or a
 * network request and are drawn as yellow markers carrying their entity, so tapping a marker's
 * info window starts live video through playVideo.
 */
package cn.welravia.road.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.welravia.road.R;
import cn.welravia.road.base.ui.BaseRoadMapActivity;
import cn.welravia.road.common.RoadConstants;
import cn.welravia.road.datamgr.RoadVideoListMgr;
import cn.welravia.surfingscene.road.bo.RoadBo;
import cn.welravia.road.entity.RoadListEntity;
import cn.welravia.road.map.widget.AdvancedAutoCompleteTextView;
import cn.welravia.road.map.widget.AutoCompleteAdapter;
import cn.welravia.road.map.widget.MapLocCameraView;
import cn.welravia.road.map.widget.MapPlayerView;
import cn.welravia.road.map.widget.MapSearchView;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.road.tools.VideoPlayerTool;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** 
 * 地图显示页 
 *  
 */
public class RoadMapActivity extends BaseRoadMapActivity implements
		AMap.OnInfoWindowClickListener, Inputtips.InputtipsListener{
	public Marker searchMarker;
	private MapPlayerView mapPlayerView;
	private MapSearchView mapSearchView;
	/**
	 * Checked after camera markers are drawn to decide whether the camera button is enabled.
	 */
	public boolean showCamerasOverlay = true;	

	/**
	 * Set only by onLocationSuccess from the latest fix.
	 */
	private LatLng mLoactionPoint;	
	
	/**
	 * The same list instance is given to the adapter, so onGetInputtips refills it in place and
	 * item clicks can index it by dropdown position.
	 */
	List<Tip> mOriginalValues = new ArrayList<Tip>();	
	private AdvancedAutoCompleteTextView searchEditText;
	private List<GlobalEyeEntity> eyeEntityList;
	private String areaCode;
	private Inputtips inputtips;
	private AutoCompleteAdapter<Tip> searchAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// 视频视频播放
		mapPlayerView = (MapPlayerView) findViewById(R.id.road_map_player_view);
		mapPlayerView.setActivity(mActivity);
		// 定位摄像头按钮
		mapLocCameraView = (MapLocCameraView) findViewById(R.id.road_map_location);
		mapLocCameraView.setActivity(mActivity);
		// 搜索框
		mapSearchView = (MapSearchView) findViewById(R.id.road_map_search_view);
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.road_real_time_traffic);
		initSearchEditView();
		// 接受列表传递而来的数据
		getIntentData();
		RoadTool.startMapView(mContext, true);
		aMap.setOnInfoWindowClickListener(this);
	}

	private void getIntentData() {
		// Latitude and longitude arrive as strings; non-numeric text makes Double.valueOf throw
		// NumberFormatException.
		RoadListEntity.RoadEntity entity = (RoadListEntity.RoadEntity) getIntent().getSerializableExtra("k_road_entity");	
		String latitudeStr = entity.latitude;
		String longitudeStr = entity.longitude;
		// 如果拿到的数据为空，则需要定位在显示
		if(StringUtil.isEmpty(latitudeStr) || StringUtil.isEmpty(longitudeStr)){
			// Missing coordinates fall back to a location request, whose result comes back through
			// onLocationSuccess.
			location();
		}else{
			LatLng point =new LatLng(Double.valueOf(entity.latitude), Double.valueOf(entity.longitude));
			// The camera is placed at zoom 18, tilt 0 and bearing 30 around the entry's point.
			changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(point,18,0,30)), null);
			showSearchPosMarker(point,entity.area_name);
		}		
	}
	/**
	 * 显示定位点
	 */
	public void showSearchPosMarker(LatLng point,String title){
		// An anchor of 0.5, 0.5 centers the icon on the point rather than placing its bottom edge
		// there.
		aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.position(point)
				.title(title)
				.snippet("我的位置"));
		mapLocCameraView.disableLocBtn();
	}

	/**
	 * 初始化搜索框
	 */
	private void initSearchEditView(){
		searchEditText = mapSearchView.getAdvancedAutoCompleteTextView();
		searchEditText.setDropDownBackgroundResource(R.drawable.road_map_search_dropdown_bg);
		searchAdapter = new AutoCompleteAdapter<Tip>(this,
				mOriginalValues);
		searchEditText.setAdapter(searchAdapter);
		inputtips = new Inputtips(mContext, this);		
		searchEditText.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text only closes the dropdown and sends no suggestion request.
				if(s.toString().length() <= 0) {
					searchEditText.dismissDropDown();
				}else{
					// Prefers the city from RoadTool.getIcityLocationCityName and uses
					// RoadTool.getCityName only when that is empty.
					String cityName = RoadTool.getIcityLocationCityName(mContext);
					if(StringUtil.isEmpty(cityName)){
						cityName = RoadTool.getCityName(mContext);
					}
					doQuery(s.toString(), cityName);
				}
			}
		});
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);		
		// 监听搜索按钮的搜索
		searchEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode,KeyEvent event) {
				boolean handle = false;
				// Only the ACTION_DOWN of Enter is handled, so one press acts once; the matching
				// key-up returns false.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN  ) {
					String searchStr = searchEditText.getText().toString();
					// Non-empty text is cleared, the search bar and keyboard are hidden, and
					// onRemovePop is called; this block does not query itself.
					if(!StringUtil.isEmpty(searchStr)){
						searchEditText.setText("");
						mapSearchView.hideSearchBar();
						onRemovePop();	
						RoadTool.hideKeybord(mActivity, searchEditText);
					}else{
						CommonUtils.showToast(mActivity,
								R.string.road_map_search_keyword_tip, Toast.LENGTH_SHORT);
					}	            
					// The down event is consumed whether or not text was entered.
					handle = true;
				} 
				return handle;
			}
		});
		// 选中存在的数据的标记
		searchEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position maps straight into mOriginalValues because the adapter was built on
				// that same list.
				showSearchMarker(mOriginalValues.get(position));
			}
		});			
	}

	private void doQuery(String keyWord,String cityName) {		
		try {
			// The request is asynchronous and results arrive in onGetInputtips; an AMapException
			// is only printed.
			inputtips.requestInputtips(keyWord,cityName);
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	private void showSearchMarker(Tip tip){
		// The tip's point coordinates become a map LatLng; the camera then moves there with the
		// same zoom, tilt and bearing used for intent entries.
		LatLng latlng = new LatLng(Double.valueOf(tip.getPoint().getLatitude()),Double.valueOf(tip.getPoint().getLongitude()));
		aMap.addMarker(new MarkerOptions().
				position(latlng)
				.title(tip.getName())
				.icon(BitmapDescriptorFactory
						.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng,18,0,30)), null);
	}

	@Override
	public void markCamera() {
		// A null cache means the list was never loaded and triggers a fetch; an empty list counts
		// as loaded and draws nothing.
		eyeEntityList = RoadVideoListMgr.getInstance().getGloList();
		if(eyeEntityList != null){
			showCameraMarkers(eyeEntityList);
		}else{
			getCamera();
		}
	}	

	private void getCamera(){
		// Without a city code no request is made and no markers appear.
		areaCode = RoadTool.getTyjxCityCode(mContext);		
		if(!StringUtil.isEmpty(areaCode)){
			RoadBo.getInstance().getVideoList(mContext, areaCode, RoadConstants.GLO_TYPE, new getCameraCallBack());			
		}
	}	

	class getCameraCallBack implements HttpCallBack<BaseResponse>{
		@Override
		public void callBack(BaseResponse resp, String url) {
			// A return code of "1" marks success, and the list is cached so later markCamera calls
			// skip the network.
			if(resp.getReturnCode().equals("1")){
				eyeEntityList = resp.getGeyes();
				RoadVideoListMgr.getInstance().setGloList(eyeEntityList);
				showCameraMarkers(eyeEntityList);			
			}else{
				// The server message is shown when present; otherwise a generic loading-failed
				// string is used.
				if(!StringUtil.isEmpty(resp.getMsg())){
					CommonUtils.showToast(mActivity,resp.getMsg(), Toast.LENGTH_SHORT);
				}else{
					CommonUtils.showToast(mActivity,getString(R.string.road_loading_failed), Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * 在地图上显示监控点
	 * 
	 * @param eyeEntityList
	 */
	public void showCameraMarkers(List<GlobalEyeEntity> eyeEntityList) {
		// Coordinates are parsed from the entity's strings, so a non-numeric value throws
		// NumberFormatException and stops the loop.
		for (int i = 0; i < eyeEntityList.size(); i++) {
			GlobalEyeEntity eyeEntity = eyeEntityList.get(i);
			Marker marker = aMap.addMarker(new MarkerOptions().position(
					new LatLng(Double.valueOf(eyeEntity.getLatitude()),
							Double.valueOf(eyeEntity.getLongitude()))).title(
							eyeEntity.getPuName()).icon(
									BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
			// Attaching the entity is what lets onInfoWindowClick recognise camera markers by
			// type.
			marker.setObject(eyeEntity);
		}		
		if(showCamerasOverlay){
			mapLocCameraView.enableCameraBtn();
		}
	}

	/**
	 * 播放视频直播
	 * 
	 * @param globalEyeEntity
	 */
	private void playVideo(GlobalEyeEntity globalEyeEntity) {
		// The player activity is addressed by class name, and the return title tells it which
		// screen it came from.
		Intent intent =new Intent().setClassName(mActivity, "cn.welravia.external.trafficbroadcast.activity.RoadDetailPlayActivity");
		intent.putExtra("k_return_title", getString(R.string.road_real_time_traffic));
		VideoPlayerTool.startRoadVideo(mActivity,globalEyeEntity,intent);
	}

	/**
	 * 定位成功放回
	 */
	@Override
	public void onLocationSuccess(AMapLocation location) {
		if(location != null){
			// Clearing the map removes every marker, including camera and search markers, before
			// the location marker is drawn.
			aMap.clear();
			mLoactionPoint = new LatLng(location.getLatitude(),location.getLongitude());
			showSearchPosMarker(mLoactionPoint,location.getAddress());
		}
	}

	@Override
	public void onRemovePop() {

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.road_act_mapview;
	}

	@Override
	public void finish() {
		super.finish();
		// release is reached both here and from onDestroy, so either exit path frees the player.
		mapPlayerView.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapPlayerView.release();
	}

	@Override
	public void showLocTip() {

	}

	@Override
	public void hideLocTip() {

	}

	@Override
	public void showCameras() {	
		markCamera();	
	}

	@Override
	public void hideCameras() {

	}

	@Override
	protected void initComponents() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search view gets the key first; only when it does not consume the key does default
		// handling run.
		boolean flag = false;
		if (mapSearchView != null) {
			flag=mapSearchView.onKeyDown(keyCode, event);
		}
		if(flag){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}		
	}	

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Only camera markers carry a GlobalEyeEntity, so other markers just close their info
		// window.
		if (marker.getObject() instanceof GlobalEyeEntity  ) {
			playVideo((GlobalEyeEntity) marker.getObject());
			marker.hideInfoWindow();
		} else {
			marker.hideInfoWindow();
		}		
	}

	@Override
	public void onGetInputtips(List<Tip> tips, int rCode) {
		// The search jar reports success as CODE_AMAP_SUCCESS; any other value keeps the previous
		// suggestions and shows a failure toast.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			// Refilling in place keeps the list shared with the adapter and the item click handler
			// in step.
			mOriginalValues.clear();
			mOriginalValues.addAll(tips	);
			searchAdapter.setData(mOriginalValues);
			searchAdapter.notifyDataSetChanged();
			searchEditText.showDropDown();
			// A single suggestion equal to the trimmed text closes the dropdown again. For
			// example, after the user selects an item, the field holds that name and the follow-up
			// query returns just that one tip.
			if(tips.size() == 1 && searchEditText.getText().toString().trim().equals(tips.get(0).getName().trim())){
				searchEditText.dismissDropDown();
			}else{
				searchEditText.showDropDown();
			}
		} else {
			Toast.makeText(mContext, "搜索失败", Toast.LENGTH_SHORT).show();
		}
	}
	
}
