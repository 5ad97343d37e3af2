/*
 * Builds the scenery search screen: it requests hot cities from TourismBo, fills a grid with two
 * fixed scenery levels, and locates the device to show its city. Each control opens another
 * activity with a "k_return_title" extra carrying this screen's title, plus the search text, area
 * or level the user picked. Location runs through LBSLocationClient: initData registers
 * mLocationCallBack and starts the service, the callback stops it after one result, and onDestroy
 * unregisters it.
 */
package cn.welravia.external.tourism.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.adapter.HotCityAdapter;
import cn.welravia.external.tourism.adapter.SceneryLevelAdapter;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;
import cn.welravia.external.tourism.entity.SceneryEntity;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.GridNoScrollView;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.lbs.ILbsCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import com.amap.api.location.AMapLocation;
import com.welravia.surfingscene.entity.AreaEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区搜索
 */
public class SearchSceneryActivity extends BaseTourismActivity {

	private GridNoScrollView hotCityGridView;//热门城市
	private GridNoScrollView sceneryLevel;//景区等级
	private LoadingBar loadingBar;
	private TextView loactionCity;//定位的城市
	private TextView searchBtn;
	private EditText searchContentView;
	private LinearLayout selectCityLayout;
	
	private HotCityAdapter hotCityAdapter;
	private LBSLocationClient mLocationClient = null;
	/** 定位回调，onDestroy时注销 */
	private LocationCallBack mLocationCallBack = new LocationCallBack();
	
	private SelectCityClickListener selectCityClickListener = new SelectCityClickListener();
	private SearchClickListener searchClickListener = new SearchClickListener();
	private HotClickListener hotClickListener = new HotClickListener();
	private SceneryLevelClickListener sceneryLevelClickListener = new SceneryLevelClickListener();
	
	@Override
	protected void initComponents() {
		hotCityGridView = (GridNoScrollView) findViewById(R.id.hot_city_grid);
		sceneryLevel = (GridNoScrollView) findViewById(R.id.scenery_level_grid);
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		loactionCity = (TextView) findViewById(R.id.location_city);
		searchBtn = (TextView) findViewById(R.id.search);
		searchBtn.setOnClickListener(searchClickListener);
		selectCityLayout = (LinearLayout) findViewById(R.id.select_city_layout);
		selectCityLayout.setOnClickListener(selectCityClickListener);
		searchContentView = (EditText) findViewById(R.id.search_content_view);
		hotCityGridView.setOnItemClickListener(hotClickListener);
		sceneryLevel.setOnItemClickListener(sceneryLevelClickListener);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity,R.id.top_title,R.string.tourism_search_senery);
		// The hot-city grid fills only when GetHotCityCallBack runs, while the level grid below is
		// filled at once.
		TourismBo.newInstance(mContext).getHotCity(new GetHotCityCallBack());
		//此处模拟加载景区等级
		List<SceneryEntity> list = createList();
		final SceneryLevelAdapter adapter = new SceneryLevelAdapter(mContext,list);
		sceneryLevel.setAdapter(adapter);
		
		getLoaction(mLocationCallBack);
	}
	
	/**
	 * Builds the two fixed levels; their sceneryType values 4 and 5 are what
	 * SceneryLevelClickListener passes on.
	 */
	private List<SceneryEntity> createList() {
		List<SceneryEntity> list = new ArrayList<SceneryEntity>();
		SceneryEntity entity = new SceneryEntity();
		entity.sceneryName = "4A级景区";
		entity.sceneryType = 4;
		list.add(entity);
		
		entity = new SceneryEntity();
		entity.sceneryName = "5A级景区";
		entity.sceneryType = 5;
		list.add(entity);
		
		return list;
	}
	
	private void getLoaction(ILbsCallBack callBack) {
		// Kept in a field so the callback can stop the service and onDestroy can unregister the
		// listener.
		mLocationClient = LBSLocationClient.getInstance(mContext);
		mLocationClient.registerLocationListener(callBack);
		mLocationClient.startLocationService();
		mLocationClient.getLocaion();
	}

	class LocationCallBack implements ILbsCallBack {

		@Override
		public void call(AMapLocation location) {
			if (location != null) {
				// A non-zero error code means the fix failed; the failure text is shown and the
				// service stopped before returning.
				if (location.getErrorCode() != 0) {
					loactionCity.setText(R.string.tourism_location_fail);
					mLocationClient.stopLocationService();
					return;
				}else{
					String city = location.getCity();
					// Only a non-empty city name ending in 市 is shown, with that last character
					// cut off, e.g. "杭州市" shows as "杭州"; any other name shows the failure text.
					if (!StringUtil.isEmpty(city) && city.lastIndexOf("市") == city.length() -1) {
						try {
							city = city.substring(0, city.length() -1);
						} catch (StringIndexOutOfBoundsException e) {
						}
						loactionCity.setText(city);
					}else{
						loactionCity.setText(R.string.tourism_location_fail);
					}
				}
			} else {
				loactionCity.setText(R.string.tourism_location_fail);
			}
			// Reached on success and on the null-location path. The early return on a non-zero
			// error code stops the service before returning.
			mLocationClient.stopLocationService();
		}
		
	}
	
	class GetHotCityCallBack implements HttpCallBack<BaseResponse> {

		@Override
		public void callBack(BaseResponse resp, String message) {
			// The loading bar hides on every response, success or failure.
			loadingBar.setVisibility(View.GONE);
			if ("1".equals(resp.getReturnCode())) {
				List<AreaEntity> list = resp.getArea();
				// Each successful response builds a new adapter for the grid rather than updating
				// the old one.
				hotCityAdapter = new HotCityAdapter(mActivity, list);
				hotCityGridView.setAdapter(hotCityAdapter);
			} else {
				CommonUtils.showToast(mActivity, R.string.tourism_get_hot_city_fail, Toast.LENGTH_SHORT);
			}
		}
		
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.tourism_act_search_scenery;
	}

	@Override
	protected void onDestroy() {
		// The client is null only if getLoaction never ran; unregistering keeps the client from
		// calling back into this activity after it is destroyed.
		if (mLocationClient != null) {
			mLocationClient.unregisterLocationListener(mLocationCallBack);
		}
		super.onDestroy();
	}
	
	class SelectCityClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(mActivity, SelectCityActivity.class);
			// Started with startActivity, so no chosen city is returned to this screen.
			i.putExtra("k_return_title", getString(R.string.tourism_search_senery));
			startActivity(i);
		}
		
	}
	
	class SearchClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String content = searchContentView.getText().toString();
			// An empty box only shows a toast, so SearchResultActivity is started only with a
			// non-empty keyword.
			if (StringUtil.isEmpty(content)) {
				CommonUtils.showToast(mActivity, R.string.tourism_search_no_empty, Toast.LENGTH_SHORT);
			}else{
				Intent i = new Intent(mActivity, SearchResultActivity.class);
				i.putExtra("k_search_content", content);
				i.putExtra("k_return_title", getString(R.string.tourism_search_senery));
				startActivity(i);
			}
		}
		
	}
	
	class HotClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			AreaEntity entity = (AreaEntity) parent.getAdapter().getItem(position);
			Intent i = new Intent(mActivity, CityTourismActivity.class);
			i.putExtra("k_return_title", mActivity.getString(R.string.tourism_search_senery));
			i.putExtra("k_area", entity);
			// After starting CityTourismActivity the tap is logged as a content hit with 2 and the
			// area code, as ScenicSpotTourismActivity logs its hits with 1 and the action id.
			startActivity(i);
			
			//模块访问次数
			ModuleStaticsMgr.getInstance(mContext).moduleContentHits(2, entity.getAreaCode());
		}
		
	}
	
	class SceneryLevelClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SceneryEntity entity =(SceneryEntity) parent.getAdapter().getItem(position);
			Intent i = new Intent(mActivity, StarRankTourismActivity.class);
			i.putExtra("k_return_title", mActivity.getString(R.string.tourism_search_senery));
			// Passes the level number from createList, 4 or 5, rather than the displayed name.
			i.putExtra("k_scenery_level_type", entity.sceneryType);
			startActivity(i);
		}
		
	}

}
