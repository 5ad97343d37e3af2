/*
 * Shows one province's cities, taken from the "province_entity" extra of the launching Intent, and
 * switches the app to the city the user taps. initData depends on initComponents, since it fills
 * mCityEntity with the province's cities, then its build cities, and then sets the adapter on the
 * list view. setCustomTitleTop uses pro and so must follow initData. A tap on a city not marked
 * "1" goes to cityChange, where MenuBo fetches that city's menus and a successful result opens
 * PlatFormPageActivity and finishes. Pressing back opens ProvinceListFirstActivity.
 */
package cn.welravia.wisdom.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.MenuBo;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.CityEntity;
import cn.welravia.wisdom.entity.ProvinceEntity;
import cn.welravia.wisdom.resp.MenuResp;
import cn.welravia.wisdom.task.MenuCompleteTask;
import cn.welravia.wisdom.utils.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class CityListFirstActivity extends WisdomActivity {

	/**
	 * 城市listview视图
	 * */
	private ListView mCityListView;
	/**
	 * Backed by mCityEntity, so every position it reports indexes that list.
	 */
	private CityAdapter mCityAdapter;
	/**
	 * 城市实体集合
	 * */
	private List<CityEntity> mCityEntity = new ArrayList<CityEntity>();
	/**
	 * Loaded from MenuMgr in initData; rows whose city code equals it get a selected background.
	 */
	private String mCurrentCityCode; // 当前所在城市编码
	private ProvinceEntity pro;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initComponents() {
		mCityAdapter = new CityAdapter(mContext);
		mCityListView = (ListView) this.findViewById(R.id.city_list_listview);
		mCityListView.setOnItemClickListener(new OnCityItemClickListener());
	}

	/**
	 * Replaces the default back handling: the first-run province list is started and this screen
	 * is finished.
	 */
	public void onBackPressed() {
		switchToProvinceActivity();
	}

	/**
	 * 跳转到省份列表
	 */
	public void switchToProvinceActivity() {
		Intent intent = new Intent(mContext, ProvinceListFirstActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 用户选择城市事件
	 */
	public void cityChange(String cityCode) {
		// 顶层菜单获取完成后回掉
		MenuBo menuBo = new MenuBo(mContext, new HttpCallBack<MenuResp>() {
			// Called once the menu request ends: a successful response moves to the main page and
			// sets the newbie guide flag; otherwise a long network error toast is shown and the
			// user stays here.
			@Override
			public void call(MenuResp response) {
				if (response.isSuccess()) {
					// 跳转到主页
					Intent intent = new Intent(mContext, PlatFormPageActivity.class);
					startActivity(intent);
					finish();

					afterShowNewBieGuid();

				} else
					Toast.makeText(mContext,
							CityListFirstActivity.this.getString(R.string.network_error),
							Toast.LENGTH_LONG).show();
			}
		});
		// Each progress description from the menu load is forwarded to updateProgressTip.
		menuBo.startGetMenu(new MenuCompleteTask.MenuProgress() {
			@Override
			public void progress(String progressDesc) {
				updateProgressTip(progressDesc);
			}
		}, cityCode);

	}

	/**
	 * 更新主页的新手引导判断标识
	 */
	private void afterShowNewBieGuid() {
		// Written as true after a successful city switch.
		SharedPreferencesUtil.setBoolean(mContext, "k_first_install_newbie_guid",
				Boolean.TRUE);
	}

	/**
	 * 城市点击监听
	 */
	class OnCityItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			CityEntity entity = mCityEntity.get(position);
			// A value of "1" means the city is under construction and only gives a short toast;
			// any other value, null too, shows the progress bar and switches to that city.
			if(!"1".equals(entity.getIs_build())){
			    showProgressBar();
			    cityChange(entity.getCitycode());
			} else {
				Toast.makeText(mContext, R.string.city_buiding, Toast.LENGTH_SHORT).show();
			}
		}

	}

	class CityAdapter extends BaseAdapter {
		/**
		 * 布局加载器
		 * */
		private LayoutInflater mInflater;

		public CityAdapter(Context context) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mCityEntity.size();
		}

		@Override
		public Object getItem(int position) {
			return mCityEntity.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 初始化视图
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.listview_item_province,
						parent, false);
			// Background shape follows the position and its selected form follows a city code
			// match. For example, with four cities row 0 uses fav, row 3 uses share because 4 == 3
			// + 1, and rows 1 and 2 use center; a lone city uses guest.
			CityEntity city = mCityEntity.get(position);
			String name = city.getCityname();
			String citycode = city.getCitycode();

			// 只有一个城市时
			if (mCityEntity.size() == 1) {
				if (citycode.equals(mCurrentCityCode)) {
					convertView
							.setBackgroundResource(R.drawable.person_center_guest_sel);
				} else {
					convertView
							.setBackgroundResource(R.drawable.person_center_guest_bg);
				}
			} else if (position == 0) {
				// 第一个
				if (citycode.equals(mCurrentCityCode)) {
					convertView.setBackgroundResource(R.drawable.person_center_fav_sel);
				} else {
					convertView.setBackgroundResource(R.drawable.person_center_fav_bg);
				}
				// Only the first row gets horizontal padding of 5 pixels.
				convertView.setPadding(5, 0, 5, 0);
			} else if (mCityEntity.size() == position + 1) {
				// 最后一个
				if (citycode.equals(mCurrentCityCode)) {
					convertView
							.setBackgroundResource(R.drawable.person_center_share_sel);
				} else {
					convertView
							.setBackgroundResource(R.drawable.person_center_share_bg);
				}
			} else {
				if (citycode.equals(mCurrentCityCode)) {
					convertView
							.setBackgroundResource(R.drawable.setting_category_center_bg_selected);
				} else {
					convertView
							.setBackgroundResource(R.drawable.setting_category_center);
				}
			}

			// Takes the name view from the tag when present, else looks it up by id.
			TextView protName = (TextView) convertView.getTag();
			if (protName == null) {
				protName = (TextView) convertView
						.findViewById(R.id.city_item_name);
			}
			protName.setText(name);
			TextView build_city = (TextView) convertView
					.findViewById(R.id.buildcity);
			String alterMsg = city.getAlterMsg();
			String is_build = city.getIs_build();
			// Under-construction rows fall back to a fixed default text when alterMsg is empty;
			// other rows show alterMsg unchanged.
			if ("1".equals(is_build)) {
				if (!StringUtil.isEmpty(alterMsg)) {
					build_city.setText(alterMsg);
				} else {
					build_city.setText("正在建设中...");
				}
			} else {
				build_city.setText(alterMsg);
			}
			// The "more" view of the row layout is hidden for every city.
			convertView.findViewById(R.id.more).setVisibility(View.GONE);

			return convertView;
		}

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_city_list_first;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		// The title is the province's name.
		TopUtil.updateTitle(this, R.id.top_title, pro.getProvinceName());
	}

	@Override
	protected void initData() {
		pro = (ProvinceEntity) getIntent().getSerializableExtra(
				"province_entity");
		// Cities are added before build cities, which sets the row order and the first and last
		// rows used for backgrounds.
		mCityEntity.addAll(pro.getCities());
		mCityEntity.addAll(pro.getBuildCities());
		mCurrentCityCode = MenuMgr.getInstance().getCityCode(mContext);
		// Setting the adapter last means the first layout sees the full list and the current city
		// code.
		mCityListView.setAdapter(this.mCityAdapter);
	}

}
