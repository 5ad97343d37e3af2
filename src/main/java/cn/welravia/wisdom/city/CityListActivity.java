/*
 * Lists the cities of one province, which arrives in the launching Intent under "province_entity",
 * and lets the user pick one. initComponents must run before initData, because initData fills
 * mCityEntity with the province's cities followed by its build cities and then attaches the
 * adapter to the list view. setCustomTitleTop reads pro, so it needs initData to have run first.
 * Tapping a city not marked "1" calls cityChange, which loads that city's menus through MenuBo
 * and, on success, opens PlatFormPageActivity and finishes. Back leads to ProvinceListActivity
 * instead of the previous screen.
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

public class CityListActivity extends WisdomActivity {

	/**
	 * 城市listview视图
	 * */
	private ListView mCityListView;
	/**
	 * Reads mCityEntity directly, so list positions are indexes into that list.
	 */
	private CityAdapter mCityAdapter;
	/**
	 * 城市实体集合
	 * */
	private List<CityEntity> mCityEntity = new ArrayList<CityEntity>();
	/**
	 * Read from MenuMgr in initData and compared with each row's city code to choose the
	 * highlighted background.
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
	 * Starts the province list and finishes, so back does not return to whatever screen opened
	 * this one.
	 */
	public void onBackPressed() {
		switchToProvinceActivity();
	}

	/**
	 * 跳转到省份列表
	 */
	public void switchToProvinceActivity() {
		Intent intent = new Intent(mContext, ProvinceListActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 用户选择城市事件
	 */
	public void cityChange(String cityCode) {
		// 顶层菜单获取完成后回掉
		MenuBo menuBo = new MenuBo(mContext, new HttpCallBack<MenuResp>() {
			// Runs when MenuBo finishes: success leaves for the main page and sets the newbie
			// guide flag, while any other result only shows a network error toast and stays on
			// this screen.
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
							CityListActivity.this.getString(R.string.network_error),
							Toast.LENGTH_LONG).show();
			}
		});
		// Progress descriptions from the menu load are passed to updateProgressTip while the
		// progress bar started by the click is showing.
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
		// Set to true only after a city switch succeeds.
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
			// Rows marked "1" are under construction and only show a toast; any other value, null
			// included, shows the progress bar and starts the switch.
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
			// The position picks the background shape and a city code match picks its selected
			// variant. With three cities, row 0 gets the fav pair, row 2 the share pair because 3
			// == 2 + 1, and row 1 the center pair; a single city gets the guest pair.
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
				// Sets horizontal padding of 5 pixels on the first row only.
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

			// Uses the view's tag as the name view when one is set, otherwise finds it by id.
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
			// Rows marked "1" show alterMsg, or a fixed default text when it is empty; other rows
			// show alterMsg as it is.
			if ("1".equals(is_build)) {
				if (!StringUtil.isEmpty(alterMsg)) {
					build_city.setText(alterMsg);
				} else {
					build_city.setText("正在建设中...");
				}
			} else {
				build_city.setText(alterMsg);
			}
			// The "more" view from the shared row layout is hidden for every city.
			convertView.findViewById(R.id.more).setVisibility(View.GONE);

			return convertView;
		}

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_city_list;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		// Titles the screen with the province name.
		TopUtil.updateTitle(this, R.id.top_title, pro.getProvinceName());
	}

	@Override
	protected void initData() {
		pro = (ProvinceEntity) getIntent().getSerializableExtra(
				"province_entity");
		// Cities come first and build cities after them, which fixes the row order and which rows
		// count as first and last for backgrounds.
		mCityEntity.addAll(pro.getCities());
		mCityEntity.addAll(pro.getBuildCities());
		mCurrentCityCode = MenuMgr.getInstance().getCityCode(mContext);
		// The adapter is attached only after the list is filled and the current city code is
		// known, so the first layout already uses both.
		mCityListView.setAdapter(this.mCityAdapter);
	}

}
