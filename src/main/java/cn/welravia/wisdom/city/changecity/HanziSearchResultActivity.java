/*
 * Shows the cities matching a search, lets the user narrow it by typing, and switches the app's
 * current city when a row is tapped. The first list comes from the launching intent; each later
 * text change queries ChangeCityBo, rebuilds mCityData and re-binds the list. mCityData is the one
 * list that display, search and click handling share, so row positions map straight to entities in
 * it. A tap on a different city starts a menu request through MenuBo, and menuCall finishes the
 * switch, then opens HomePageActivity.
 */
package cn.welravia.wisdom.city.changecity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.bo.MenuBo;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.entity.CityEntity;
import cn.welravia.wisdom.city.entity.ProvinceEntity;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.city.sqlite.model.CityListInfo;
import cn.welravia.wisdom.city.sqlite.model.ProvinceListInfo;
import cn.welravia.wisdom.city.sqlite.service.MenuService;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName:HanziSearchResultActivity
 * @Description: 城市框搜索后显示的列表页
 */
public class HanziSearchResultActivity extends WisdomCityActivity {
	private ListView hanziSearchList;
	private EditText searchEdit;// 搜索框

	private SimpleAdapter adapter;
	private View noSearchResultView;
	private String resultTitle = "";
	private MenuBo menuBo;

	/**
	 * The watcher is attached here, so any later setText on the search box runs a search.
	 */
	@Override
	protected void initComponents() {
		hanziSearchList = (ListView) findViewById(R.id.hanzi_list);
		searchEdit = (EditText) findViewById(R.id.city_search);
		searchEdit.addTextChangedListener(new CitySearchTextWatcher());
		noSearchResultView = findViewById(R.id.no_search_result);
	}

	/**
	 * The initial search string is put into the box before the intent results are shown; the
	 * selection call puts the cursor at the end of the text.
	 */
	@Override
	protected void initData() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.city_search_result);
		String searchStr = getIntent().getStringExtra("searchStr");
		if (!StringUtil.isEmpty(searchStr)) {
			searchEdit.setText(searchStr);
			searchEdit.setSelection(searchStr.length());
		}
		refreshResultUI();
		menuBo = new MenuBo(mActivity);
		menuBo.setHttpCallBack(menuCall);
		// Read only to be forwarded to HomePageActivity after a successful switch.
		resultTitle = getIntent().getStringExtra("k_result_title");
		hanziSearchList.setOnItemClickListener(new CitySelcetOnClickListener());
	}

	/**
	 * Sets an adapter only when there are rows; the no-result view is toggled inside
	 * getListForSimpleAdapter instead.
	 */
	private void refreshResultUI() {
		List<Map<String, Object>> data = getListForSimpleAdapter();
		if (data != null && data.size() > 0) {
			String[] from = { "cityName", "cityTip" };
			int[] to = { R.id.city_item_name, R.id.city_item_tip };
			adapter = new SimpleAdapter(mContext, data,
					R.layout.listview_item_province, from, to);
			hanziSearchList.setAdapter(adapter);
		}
	}

	/**
	 * 输入城市关键字之后,搜索结果更新到界面时，调用该方法
	 * 
	 * @param mCityData
	 */
	private void refreshResultAfterInput(ArrayList<CityEntity> mCityData) {
		// The adapter is replaced even for an empty list, so rows from an earlier search are
		// cleared while the no-result view is shown.
		List<Map<String, Object>> data = getCitySearch(mCityData);
		String[] from = { "cityName", "cityTip" };
		int[] to = { R.id.city_item_name, R.id.city_item_tip };
		adapter = new SimpleAdapter(mContext, data,
				R.layout.listview_item_province, from, to);
		hanziSearchList.setAdapter(adapter);
		if (mCityData != null && mCityData.size() > 0) {
			noSearchResultView.setVisibility(View.GONE);
		} else {
			noSearchResultView.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取主界面View
	 */
	@Override
	protected int getMainContentViewId() {
		return R.layout.act_search_hanzi;
	}

	/**
	 * 获取搜索城市结果，并返回SimpleAdapter可用的数据
	 * 
	 * @return List<Map<String, Object>>
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getListForSimpleAdapter() {// 将城市集合转换成ListView适配器

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Assigning the field here makes the intent results the list that later clicks index into.
		mCityData = (ArrayList<CityEntity>) getIntent().getSerializableExtra(
				"searchResult");
		if (mCityData != null && mCityData.size() > 0) {
			noSearchResultView.setVisibility(View.GONE);
			for (CityEntity entity : mCityData) {
				Map<String, Object> map = new HashMap<String, Object>();
				String cityName = entity.getCity_name();
				String cityTip = entity.getAlter_msg();
				// Strips an ellipsis unless the tip starts with it, e.g. "更新中..." becomes "更新中"
				// but "...abc" (index 0) stays as it is.
				if (!StringUtil.isEmpty(cityTip)
						&& cityTip.indexOf("...") > 0) {
					cityTip = cityTip.replace("...", "");
				}

				map.put("cityName", cityName);// 只显示城市名称
				// A city whose is_build is "1" and which has no tip shows the "正在建设中" label; any
				// other city shows its tip as given.
				if ("1".equals(entity.getIs_build())) {
					if (!StringUtil.isEmpty(cityTip)) {
						map.put("cityTip", cityTip);
					} else {
						map.put("cityTip", "正在建设中");
					}
				} else {
					map.put("cityTip", cityTip);
				}
				list.add(map);
			}
		} else {
			noSearchResultView.setVisibility(View.VISIBLE);
		}
		return list;
	}

	/**
	 * 将搜索城市结果转换成SimpleAdapter可用的数据
	 * 
	 * @return List<Map<String, Object>>
	 */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getCitySearch(
			ArrayList<CityEntity> cityData) {

		// Builds the same row maps as getListForSimpleAdapter, one per entity in list order, but
		// leaves the no-result view to the caller.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (cityData != null && cityData.size() > 0) {
			for (CityEntity entity : cityData) {
				Map<String, Object> map = new HashMap<String, Object>();
				String cityName = entity.getCity_name();
				String cityTip = entity.getAlter_msg();
				if (!StringUtil.isEmpty(cityTip)
						&& cityTip.indexOf("...") > 0) {
					cityTip = cityTip.replace("...", "");
				}
				map.put("cityName", cityName);// 只显示城市名称
				// 1,"正在建设中";2, cityTip值
				if ("1".equals(entity.getIs_build())) {
					if (!StringUtil.isEmpty(cityTip)) {
						map.put("cityTip", cityTip);
					} else {
						map.put("cityTip", "正在建设中");
					}
				} else {
					map.put("cityTip", cityTip);
				}
				map.put("cityName", cityName);
				list.add(map);
			}
		}

		return list;
	}

	/**
	 * Shared by the list display, the search rebuild and the click handler; it is cleared and
	 * refilled in place rather than replaced.
	 */
	private ArrayList<CityEntity> mCityData;

	/**
	 * @param condition
	 *            :关键字搜索
	 */
	public void getSearchResult(String condition) throws Exception {
		mCityData.clear();
		List<CityListInfo> rawResults = new ChangeCityBo(mContext)
				.getSearchResult(condition);
		if (rawResults == null || rawResults.size() < 0)// 无搜索结果
			return;
		// Lets add2List label only the first result of this search with a group name.
		firstSearchFlag = true;
		if (rawResults.size() > 0) {// 有搜索结果
			for (CityListInfo resultArray : rawResults) {
				String name = resultArray.getCityName();
				String sortKey = resultArray.getSortKey();
				Log.i("城市检索-->>>name:" + name + ", sort_key:" + sortKey
						+ ", pinyin:" + resultArray.getPinyin());
				CityEntity cityEntity = CityEntity.converter(resultArray);
				ProvinceListInfo provinceListInfo = resultArray.getProvince();
				ProvinceEntity provinceEntity = ProvinceEntity
						.convert(provinceListInfo);
				// Each converted city is appended to mCityData in query order, which becomes the
				// row order.
				add2List(condition, provinceEntity, cityEntity);
			}
		} else {// 无搜索结果
			mCityData.clear();
		}
		// 将搜索城市结果更新到界面
		refreshResultAfterInput(mCityData);
	}

	private boolean firstSearchFlag;

	/**
	 * @function 将省份城市对象加载入同一个集合，并分组
	 * @param chinese
	 *            ：关键字
	 * @param provinceEntity
	 *            :省份对象
	 * @param cityEntity
	 *            :城市对象
	 */
	private void add2List(String chinese, ProvinceEntity provinceEntity,
			CityEntity cityEntity) {
		// A result with a null city or province is skipped, so it gets no row.
		if (null == chinese || null == provinceEntity || null == cityEntity) {
			return;
		}

		// The group label comes from the keyword: "12" gives "12", "bei" gives "B", and a keyword
		// with Chinese gives "".
		if (null != chinese && firstSearchFlag) {
			if (StringUtil.isDigitsOnly(chinese)) {
				provinceEntity.setProvinceName(chinese);
			} else {
				if (StringUtil.containCn(chinese)) {// 中文分组
					provinceEntity.setProvinceName("");
				} else {// 英文分组
					if (chinese.length() >= 1) {
						provinceEntity.setProvinceName(chinese.substring(0, 1)
								.toUpperCase());
					}
				}
			}
			mCityData.add(cityEntity);
			// Every province entity is given the same mCityData reference, not a copy of it.
			provinceEntity.setCities(mCityData);
			firstSearchFlag = false;
		} else {
			// 省份的数据没有处理
			mCityData.add(cityEntity);
			provinceEntity.setCities(mCityData);
		}
	}

	// 城市选择时，准备跳转用到的参数
	private String mChoiceCityCode;// 选中城市代码
	/**
	 * Set on click just before the menu request and read back in menuCall once it answers.
	 */
	private String mChoiceCityName;// 选中的城市名字

	/**
	 * Receives the MenuBo response for the city chosen in the list.
	 */
	private HttpCallBack<BaseResp> menuCall = new HttpCallBack<BaseResp>() {

		@Override
		public void progress(Object... obj) {
		}

		/**
		 * 网络异常
		 */
		@Override
		public void onNetWorkError() {
			CommonUtils.showToast(mActivity, R.string.net_error,
					Toast.LENGTH_SHORT);
			hideProgressBar();
		}

		/**
		 * 请求成功
		 */
		@Override
		public void call(BaseResp response) {

			// On a failed response the progress bar is hidden and an error toast is shown.
			if (response.isSuccess()) {
				// The city code is saved before its config is loaded, and listeners are notified
				// only after the name is stored too.
				MenuMgr.getInstance().saveCityCode(mActivity, mChoiceCityCode);
				// 加载更新成功的config.json
				MenuMgr.getInstance()
						.loadCityConfig(mActivity, mChoiceCityCode);
				new ChangeCityBo(mContext).setSelectCityName(mChoiceCityName);// 保存选择的城市名称
				MenuMgr.getInstance().notifyDataSetChanged();

				Intent intent = new Intent(mContext, HomePageActivity.class);
				// Clears this flag before the home page opens; the home page starts and this
				// screen finishes.
				SharedPreferencesUtil.setBoolean(mContext,
						"k_city_change_no_tips", false);

				if (resultTitle != null) {
					intent.putExtra("k_result_title", resultTitle);
				}
				startActivity(intent);
				finish();
			} else {
				CommonUtils.showToast(mActivity, R.string.net_error,
						Toast.LENGTH_SHORT);
				hideProgressBar();
			}
		}
	};

	private class CitySelcetOnClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent,
				View view, int position, long id) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

			if (mCityData != null && mCityData.size() > 0) {

				// Safe to index by position because every row was built from mCityData in the same
				// order.
				CityEntity entity = mCityData.get(position);
				if (entity != null) {
					String cityCode = entity.getCity_code();
					String mCurrentCityCode = MenuMgr.getInstance()
							.getCityCode(mActivity);// 获取当前城市
					// Tapping the city already in use only shows a toast; no request is made.
					if (cityCode.equals(mCurrentCityCode)) {
						// 点击的是当前城市：给予Toast
						String str = getString(R.string.current_city_do_not_click);
						String formatStr = String
								.format(str, entity.getCity_name());
						CommonUtils.showToast(mActivity, formatStr,
								Toast.LENGTH_SHORT);
					} else {
						// The progress bar stays up until menuCall either fails and hides it or
						// succeeds and finishes the activity.
						showProgressBar();
						mChoiceCityCode = cityCode;// 获取选中的当前城市代码
						mChoiceCityName = entity.getCity_name();// 获取选中的当前城市名称

						// The locally stored menu version for the city is sent with the request.
						String menuVer = MenuService.getInstance(mActivity)
								.getMenuVer(cityCode);
						menuBo.request(mContext, cityCode, menuVer);
					}

				}
			}

		}

	}

	/**
	 * 搜索框事件侦听
	 * 
	 * @ClassName: CitySearchTextWatcher
	 * @Description: 首页搜索栏事件侦听
	 * 
	 */
	public class CitySearchTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Clearing the box leaves the screen instead of showing an empty search.
			if (s.length() == 0) {
				hideKeybord();
				onBackPressed();
			} else {
				try {
					// Runs the query on every keystroke; any failure is only logged, so the list
					// keeps its previous rows.
					getSearchResult(s.toString());
					hideKeybord();
				} catch (Exception e) {
					Log.e(e.getMessage());
				}
			}
		}
	}

	/**
	 * Used after each search and when the box is cleared.
	 */
	private void hideKeybord() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

}
