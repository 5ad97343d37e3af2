/*
 * Lets the user pick a city. initData chooses between auto-locate mode and normal mode: an intent
 * extra "k_city_change_for_newguid" starts LocationCityTask with the return button disabled, and
 * otherwise the stored city name is shown. Either way, the province list is then requested with
 * GetCityTask. The callbacks fill mProvinceData for ProvinceAdapter, or switch between the
 * loading, failed and current-city panels. Tapping the current city calls cityChange, which loads
 * menus for that code through MenuBo. On success it opens PlatFormPageActivity, finishes this
 * screen and marks the newbie guide as shown. Tapping a province opens CityListActivity with that
 * ProvinceEntity.
 */
package cn.welravia.wisdom.city;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.MenuBo;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.CityEntity;
import cn.welravia.wisdom.entity.ProvinceEntity;
import cn.welravia.wisdom.resp.GetCityResp;
import cn.welravia.wisdom.resp.LocationResp;
import cn.welravia.wisdom.resp.MenuResp;
import cn.welravia.wisdom.task.GetCityTask;
import cn.welravia.wisdom.task.LocationCityTask;
import cn.welravia.wisdom.task.MenuCompleteTask;
import cn.welravia.wisdom.utils.MenuUtil;
import cn.welravia.wisdom.utils.TopUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 省份
 */
public class ProvinceListActivity extends WisdomActivity {

	private List<ProvinceEntity> mProvinceData = new ArrayList<ProvinceEntity>(); // 省份数据
	private ListView mProvinceListview; // 省份显示列表
	private ProvinceAdapter mProvinceAdapter; // 省份适配器
	private LinearLayout mLocationLoading; // 自动定位中
	private LinearLayout mLocationLoadingFail; // 定位失败
	private LinearLayout mCurrentCityLayout; // 当前城市
	private TextView mCurrentCityName; // 当前城市
	private ImageView mMoreImg; // 更多
	private TextView mBuildCity; // 正在建设

	/**
	 * Starts as MenuMgr's stored name. A successful location result overwrites mCityName,
	 * mCityCode and isBuild together.
	 */
	private String mCityName;
	private String mCityCode; // city code
	/**
	 * A non-empty value makes a tap on the current city show the "building" toast instead of
	 * switching city.
	 */
	private String isBuild; // is build

	private final MenuMgr mMenuMgr = MenuMgr.getInstance();

	public void setCityName(String cityName) {
		mCurrentCityName.setText(cityName);
	}

	@Override
	protected void onResume() {
		super.onResume();

		/**
		 * 加载城市数据
		 */
		mCityName = mMenuMgr.getCityName(mContext);

		if (!StringUtil.isEmpty(mCityName)) {
			setCityName(mCityName);
			mLocationLoading.setVisibility(View.GONE);
			mCurrentCityLayout.setVisibility(View.VISIBLE);
			mLocationLoadingFail.setVisibility(View.GONE);

			mCurrentCityLayout.setClickable(false);
			mMoreImg.setVisibility(View.GONE);

		}
	}

	@Override
	protected void initComponents() {
		mMoreImg = (ImageView) findViewById(R.id.more);

		/**
		 * 自动定位
		 */
		mLocationLoading = (LinearLayout) findViewById(R.id.loction_loading);
		mCurrentCityLayout = (LinearLayout) findViewById(R.id.current_city);
		mLocationLoadingFail = (LinearLayout) findViewById(R.id.loction_loading_fail);

		mCurrentCityLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击当前城市切换至自动定位城市
				if (!"1".equals(mCityCode)) {
					if (StringUtil.isEmpty(isBuild)) {
						showProgressBar();
						cityChange(mCityCode);
					} else {
						Toast.makeText(mContext, R.string.city_buiding,
								Toast.LENGTH_SHORT).show();

					}
				} else {
					String cityCode = MenuUtil.getCityCode(mContext);
					showProgressBar();
					cityChange(cityCode);
				}
			}
		});
		mProvinceListview = (ListView) findViewById(R.id.province_listview);
		mProvinceListview
				.setOnItemClickListener(new OnProvinceItemClickListener());
		mProvinceAdapter = new ProvinceAdapter(this);
		mProvinceListview.setAdapter(mProvinceAdapter);

		mCurrentCityName = (TextView) findViewById(R.id.city_current_name);
		mBuildCity = (TextView) findViewById(R.id.buildcity);

		/** 省份加载 **/
		mCityDataLoading = (TextView) findViewById(R.id.city_data_loading);
		mCityDataLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getCity();
			}
		});

	}

	@Override
	protected void initData() {
		// Relies on the panels found in initComponents having been looked up already.
		String cityChangeForNewguid = getIntent().getStringExtra(
				"k_city_change_for_newguid");
		if (!StringUtil.isEmpty(cityChangeForNewguid)) {
			mLocationLoading.setVisibility(View.VISIBLE);
			mCurrentCityLayout.setVisibility(View.GONE);
			mLocationLoadingFail.setVisibility(View.GONE);
			// 设置返回键不可用
			setReturnBtnEnable(false);
			startLocation();
		} else {
			mLocationLoading.setVisibility(View.GONE);
			mCurrentCityLayout.setVisibility(View.VISIBLE);
			mLocationLoadingFail.setVisibility(View.GONE);
			mCityName = mMenuMgr.getCityName(mContext);
			setCityName(mCityName);
		}
		getCity();
	}

	/**
	 * 自动定位，获取城市编码
	 */
	private void startLocation() {
		LocationCityTask locationCityTask = new LocationCityTask(
				new GetCitycodeCallback(), mContext);
		locationCityTask.execute();
	}

	/**
	 * 获取城市，通过省份请求
	 */
	private void getCity() {
		String cityCode = MenuMgr.getInstance().getCityCode(mContext);
		String provinceCode = "";
		if (!StringUtil.isEmpty(cityCode)) {
			// The province code is the first two characters of the stored city code, e.g. "ab1234"
			// gives "ab". With no stored code, an empty province code is sent.
			provinceCode = cityCode.substring(0, 2);
		}
		GetCityTask getCityTask = new GetCityTask(new GetCityCallBack(),
				provinceCode);
		getCityTask.execute();
	}

	/**
	 * 切换城市
	 * 
	 * @param cityCode
	 */
	public void cityChange(String cityCode) {
		// MenuBo reports progress text through updateProgressTip and then calls this callback
		// once. Only a successful response leaves this screen. A failure shows a network-error
		// toast and leaves the user here.
		MenuBo menuBo = new MenuBo(mContext, new HttpCallBack<MenuResp>() {

			@Override
			public void call(MenuResp response) {
				if (response.isSuccess()) {
					Intent intent = new Intent(mContext,
							PlatFormPageActivity.class);
					startActivity(intent);
					finish();
					// 标记新手引导已显示
					afterShowNewBieGuid();

				} else {
					Toast.makeText(mContext, getString(R.string.network_error),
							Toast.LENGTH_LONG).show();
				}

			}
		});
		menuBo.startGetMenu(new MenuCompleteTask.MenuProgress() {
			@Override
			public void progress(String progressDesc) {
				updateProgressTip(progressDesc);
			}
		}, cityCode);

	}

	private void afterShowNewBieGuid() {
		SharedPreferencesUtil.setBoolean(mContext,
				"k_first_install_newbie_guid", true);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_province_list;

	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;

	}

	@Override
	protected void setCustomTitleTop() {
		// 设置标题
		TopUtil.updateTitle(ProvinceListActivity.this, R.id.top_title,
				R.string.city_change);

	}

	/**
	 * 省份点击事件：打开市级列表
	 */
	class OnProvinceItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			ProvinceEntity pro = mProvinceData.get(position);
			Intent intent = new Intent(mContext, CityListActivity.class);
			intent.putExtra("province_entity", pro);
			startActivity(intent);

		}
	}

	/**
	 * 自动定位获取定位
	 */
	class GetCitycodeCallback implements HttpCallBack<LocationResp> {

		@Override
		public void call(LocationResp resp) {
			// On success the row shows the located name. A non-empty alert message replaces
			// mBuildCity's text, and an empty one leaves the earlier text. On failure only the
			// failure panel is shown.
			if (resp.isSuccess()) {
				CityEntity entity = resp.getCityEntity();
				mCityCode = entity.getCitycode();
				mCityName = entity.getCityname();
				isBuild = entity.getIs_build();
				String alertMsg = entity.getAlterMsg();
				setCityName(mCityName);
				if (!StringUtil.isEmpty(alertMsg)) {
					mBuildCity.setText(alertMsg);
				}
				mLocationLoadingFail.setVisibility(View.GONE);
				mLocationLoading.setVisibility(View.GONE);
				mCurrentCityLayout.setVisibility(View.VISIBLE);
			} else {
				mLocationLoadingFail.setVisibility(View.VISIBLE);
				mLocationLoading.setVisibility(View.GONE);
				mCurrentCityLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 城市
	 */
	class GetCityCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {

			// The cast assumes GetCityTask always passes a GetCityResp.
			GetCityResp resp = (GetCityResp) response;
			if (resp.isSuccess()) {
				// Clearing before addAll replaces the list instead of appending to it, so a retry
				// after a failure does not duplicate provinces.
				mProvinceData.clear();
				mProvinceData.addAll(resp.getProvinces());
				mProvinceAdapter.notifyDataSetChanged();
				mCityDataLoading.setVisibility(View.GONE);

			} else {
				// The label stays visible as the retry control wired in initComponents.
				mCityDataLoading.setText("加载失败，点击重新加载。");
			}
		}
	}

	/**
	 * 自定义适配器：动态加载省份级的数据
	 */
	class ProvinceAdapter extends BaseAdapter {
		private LayoutInflater mInflater; // 加载管理

		public ProvinceAdapter(Context context) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mProvinceData.size();
		}

		@Override
		public Object getItem(int position) {
			return mProvinceData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, because ProvinceEntity provides no id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 通过LayoutInflater加载布局
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listview_item_province,
						parent, false);
				TextView title = (TextView) convertView
						.findViewById(R.id.city_item_name);
				// The tag caches the title view, so recycled rows skip the lookup. The
				// findViewById fallback below covers a view without that tag.
				convertView.setTag(title);
			}

			// The row background follows the row's position. For example, with three provinces row
			// 0 gets the top style plus 5px side padding, row 1 the middle style and row 2 the
			// bottom style. A single province gets its own style.
			if (mProvinceData.size() == 1) { // 特殊：单个情况
				convertView
						.setBackgroundResource(R.drawable.person_center_guest_bg);
			} else if (position == 0) { // 头结点
				convertView
						.setBackgroundResource(R.drawable.person_center_fav_bg);
				convertView.setPadding(5, 0, 5, 0);
			} else if (mProvinceData.size() == (position + 1)) { // 最后行
				convertView
						.setBackgroundResource(R.drawable.person_center_share_bg);
			} else { // 其他行
				convertView
						.setBackgroundResource(R.drawable.setting_category_center);
			}
			TextView title = (TextView) convertView.getTag();
			if (title == null) {
				title = (TextView) convertView.findViewById(R.id.city_item_name);
			}
			// 赋值
			String itemName = mProvinceData.get(position).getProvinceName();
			title.setText(itemName);

			return convertView;
		}
	}

	/** 省份加载 **/
	private TextView mCityDataLoading;

}
