/*
 * A picker for a district address. It shows a city's districts as groups in an ExpandableListView,
 * each group expanded to list its addresses. Tapping an address returns that address's
 * coordinates, name and the map URL to the caller as a RESULT_OK result. The city comes from the
 * "entity" intent extra, or RoadBo fetches it by city code when that extra is absent. Either path
 * assigns placeListGroup and then calls expandListView, and the child-click listener later indexes
 * that same list by group position.
 */
package cn.welravia.wisdom.city.road;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.Toast;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.road.adapter.PlaceInfoAdapter;
import cn.welravia.wisdom.city.road.bo.RoadBo;
import cn.welravia.wisdom.city.road.entity.CityListEntityResp;
import cn.welravia.wisdom.city.road.entity.CityListEntityResp.AddressEntity;
import cn.welravia.wisdom.city.road.entity.CityListEntityResp.PlaceEntity;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.List;

public class PlaceListActivity extends WisdomCityActivity {

	private ExpandableListView expandableListView;
	/**
	 * 城市地区列表
	 */
	private List<PlaceEntity> placeListGroup;
	/**
	 * 城市信息
	 */
	private CityListEntityResp.CityEntity cityEntity;
	
	/**
	 * 路况信息的地址
	 */
	private String defaultUrl = "";
	/**
	 * 查询路况信息的区域
	 */
	private String cityCode = "";
	
	/**
	 * 纬度
	 */
	private double latitude = 0;
	/**
	 * 经度
	 */
	private double longtitude = 0;
	
	/**
	 * 路况BO
	 */
	private RoadBo bo;
	
	private PlaceInfoAdapter myAdapter;

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.road_list;
	}
	
	@Override
	protected void initComponents() {
		expandableListView = (ExpandableListView) findViewById(R.id.myExpandableLiseView);
		myAdapter = new PlaceInfoAdapter(mContext);
		expandableListView.setAdapter(myAdapter);
	}
	
	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, "选择城市");
		Intent intent = getIntent();
		// RoadConditionActivity puts "entity" only after its own fetch succeeded, so a null here
		// means this screen must make the request itself.
		cityEntity = (CityListEntityResp.CityEntity) intent.getSerializableExtra("entity");
		defaultUrl = intent.getStringExtra("defaultUrl");
		cityCode = intent.getStringExtra("cityCode");
		if(cityEntity!=null){
			placeListGroup = cityEntity.getArrondissementNameMap();
		} else{
			showProgressBar("数据加载中...");
			bo = new RoadBo(mActivity, new PlaceListCallback());
			bo.getRoadCondition(cityCode);
		}
		// On the fetch path placeListGroup is still null here; the callback fills the list.
		expandListView();
		// Colour 0 is fully transparent: no cache hint while scrolling, and a transparent drawable
		// hides the default group arrow.
		expandableListView.setCacheColorHint(0);
		expandableListView.setGroupIndicator(new ColorDrawable(0)); 
		expandableListView.setOnChildClickListener(onExpandChildListener);
	}
	
	/**
	 * Returns true when the tap was handled, even if nothing happened because of no network, a
	 * null group or a null address list. It returns false only when parsing the coordinates
	 * throws.
	 */
	private OnChildClickListener onExpandChildListener = new OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			boolean flag = true;
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				CommonUtils.showToast(mActivity, "网络异常，请检查网络连接", Toast.LENGTH_SHORT);
				flag = true;
			} else {
				
				
				// Group positions match this list because expandListView handed the adapter this
				// same list.
				PlaceEntity placeEntity = placeListGroup.get(groupPosition);

				if (placeEntity != null) {

					List<AddressEntity> list = placeEntity.getAddresslist();

					if (list != null) {

						AddressEntity childItem = list.get(childPosition);
						// Double.parseDouble throws on a null or non-numeric value, for example
						// "abc". The catch then leaves the screen open with no result set.
						try {
							// 修正当前位置和路况信息展示位置
							latitude = Double.parseDouble(childItem.getLocationLatitude());
							longtitude = Double.parseDouble(childItem.getLocationLongitude());
							String place = childItem.getLocationName();
							Intent i = new Intent (PlaceListActivity.this,RoadConditionActivity.class);
							i.putExtra("lat", latitude);
							i.putExtra("lon", longtitude);
							i.putExtra("place", place);
							i.putExtra("defaultUrl", defaultUrl);
							// RoadConditionActivity reads lat, lon, place and defaultUrl from this
							// intent in onActivityResult under request code 1. The explicit target
							// class plays no part in delivering a result.
							setResult(RESULT_OK, i);
							finish();
						} catch (Exception e) {
							flag = false;
						}
					}
				}
			}
			return flag;
		}
	};
	
	/**
     * 添加数据
     */
    public void expandListView()
    {
    	// Each group that has at least one child is expanded, so the addresses show without a tap.
    	myAdapter.addData(placeListGroup);
    	myAdapter.notifyDataSetChanged();
        for(int i = 0; i < myAdapter.getGroupCount(); i++){
        	if(myAdapter.getChildrenCount(i)>0){
        		expandableListView.expandGroup(i);
        	}
        }
    }
	
	public void showProgressBar(String message) {
		LoadingDialog.getDialog(mActivity).setMessage(message).show();
	}
	
	@Override
	public void hideProgressBar() {
		LoadingDialog.getDialog(mActivity).dismiss();
	}
	
	/**
	 * 获取城市区域列表信息
	 */
	public class PlaceListCallback implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {
			hideProgressBar();
			if (response.isSuccess()) {
				CityListEntityResp cityListEntityResp = (CityListEntityResp) response
						.getObj();
				if (cityListEntityResp != null) {
					cityEntity = cityListEntityResp.getList();
					if (cityEntity != null) {
						placeListGroup = cityEntity.getArrondissementNameMap();
						expandListView();
					}else{
						CommonUtils.showToast(mActivity,
								getString(R.string.road_place_list_fail),
								Toast.LENGTH_SHORT);
					}
				} else {
					CommonUtils.showToast(mActivity,
							getString(R.string.road_place_list_fail),
							Toast.LENGTH_SHORT);
				}
			} else {
				CommonUtils.showToast(mActivity,
						getString(R.string.road_place_list_fail),
						Toast.LENGTH_SHORT);
			}
		}

		/**
		 * Progress and network-error notifications are ignored here.
		 */
		@Override
		public void progress(Object... values) {
		}

		@Override
		public void onNetWorkError() {
		}

	}

}
