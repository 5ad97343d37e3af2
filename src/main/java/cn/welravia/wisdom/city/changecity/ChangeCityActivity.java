/*
 * Lets the user pick a city from an expandable province-and-city list, with text search, a letter
 * bar and a group for the located city. initComponents wires the views and initData registers the
 * location observer and the "getCity" local broadcast receiver. Each time the window gains focus,
 * refreshCityList runs after a short delay and calls getCity, which reads provinces from memory or
 * the database, or requests them from the network. Network results are saved on a background
 * thread and posted to mHandler, which rebuilds the list. Picking a city calls cityChange, and
 * menuCall then either opens a home activity or restores the previous city.
 */
package cn.welravia.wisdom.city.changecity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.CityContentProviderTool;
import cn.welravia.wisdom.city.GDTUnionSwitchstatus.GDTUnionSwitchstatusBo;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.bo.MenuBo;
import cn.welravia.wisdom.city.bottomnavigation.BottomNavigationBo;
import cn.welravia.wisdom.city.changecity.location.LocationBo;
import cn.welravia.wisdom.city.changecity.location.LocationInfoMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.entity.CityEntity;
import cn.welravia.wisdom.city.entity.ProvinceEntity;
import cn.welravia.wisdom.city.entity.ProvinceListEntity;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.city.personcenter.bo.PersonCenterBo;
import cn.welravia.wisdom.city.push.PushMsgBo;
import cn.welravia.wisdom.city.splashs.SplashBo;
import cn.welravia.wisdom.city.sqlite.model.CityListInfo;
import cn.welravia.wisdom.city.sqlite.model.ProvinceListInfo;
import cn.welravia.wisdom.city.sqlite.service.MenuService;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.tools.TimeUitls;

import java.util.ArrayList;
import java.util.List;

public class ChangeCityActivity extends WisdomCityActivity {

	/**
	 * Message code that mHandler handles after save2db has written the downloaded provinces.
	 */
	public static final int HANDLER_DISPLAY_CITY_CATEGORY = 1;
	public static final int SHOW_CITY_LIST = 2;
	public static final int SHOW_LETTERS_BAR = 3;
	public static final int SHOW_LOAD_AGAIN = 4;

	private String resultTitle = "";

	/**
	 * 当前城市
	 */
	public TextView mCurrentCityName;
	/**
	 * 搜索框
	 */
	protected EditText citySearchEdText;

	/**
	 * The same singleton that the other methods reach through MenuMgr.getInstance().
	 */
	public final MenuMgr mMenuMgr = MenuMgr.getInstance();

	public List<ProvinceEntity> mProvinceData = new ArrayList<ProvinceEntity>();

	/**
	 * Search matches: getSearchResult fills it, add2List appends to it, and it is the single child
	 * list in mSearchCityList. showCityList also reads its size to decide on the no-result view.
	 */
	public ArrayList<CityEntity> mCityData = new ArrayList<CityEntity>();

	@Override
	protected void initComponents() {
		// 启动时始终隐藏软键盘
		getWindow()
				.setSoftInputMode(
						android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setBackgroundDrawableResource(R.color.white);
		mCurrentCityName = (TextView) findViewById(R.id.top_title);
		citySearchEdText = (EditText) findViewById(R.id.city_search);
		citySearchEdText.addTextChangedListener(new CitySearchTextWatcher());

		// Retry text, shown with city_load_fail after a failed load; tapping it runs getCity
		// again.
		mCityDataLoading = (TextView) findViewById(R.id.get_city_data_again);
		mCityDataLoading.setBackgroundDrawable(null);
		// 点击重新获取数据
		mCityDataLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCity();
			}
		});

		// 展开显示
		mProvinceExList = (ProvinceExpandableListView) findViewById(R.id.province_expandableListView);
		mProvinceExList.setVisibility(View.VISIBLE);
		// gridview加载页面
		cityLetters = findViewById(R.id.city_letters);

		letterBtn = (Button) findViewById(R.id.btn_search);
		allLetters = (Button) findViewById(R.id.all);
		OnLetternsClickListener listener = new OnLetternsClickListener();
		letterBtn.setOnClickListener(listener);
		allLetters.setOnClickListener(listener);

		// Each name in letter_array is resolved to a view id at runtime, and the button with that
		// id gets the shared letter listener.
		final Resources res = getResources();
		String[] letters = res.getStringArray(R.array.letter_array);
		ArrayList<Integer> letterIds = names2Ids(letters, res);

		for (int i = 0; i < letterIds.size(); i++) {
			Button btn = (Button) findViewById(letterIds.get(i).intValue());
			btn.setOnClickListener(listener);
		}
		// Inflated with the list as parent for layout params but not attached; initProvinceExList
		// hands it to the list as its header.
		headerView = getLayoutInflater().inflate(
				R.layout.widget_province_group_header, mProvinceExList, false);

		// 无搜索结果
		noSearchResultView = findViewById(R.id.no_search_result);
	}

	@Override
	protected void initData() {
		// Registering the location observer and the broadcast receiver here pairs with the two
		// unregister calls in onDestroy.
		System.gc();
		registerDataSetObserver();
		registerGetCityBroadcast();
		
		// Compared case-insensitively with "true" in menuCall to choose the no-tips preference
		// value.
		fromNewbieFlag = getIntent().getStringExtra(
				"k_city_change_for_newguid");

		resultTitle = getIntent().getStringExtra(
				"k_result_title");

		bo = new ChangeCityBo(mContext);
		menuBo = new MenuBo(mActivity);
		menuBo.setHttpCallBack(menuCall);
		gdtUnionSwitchstatusBo = new GDTUnionSwitchstatusBo(mActivity);
		bottomNavigationBo = new BottomNavigationBo(mActivity);
		personCenterBo = new PersonCenterBo(mActivity);
		// The null checks keep these lists as the same instances, because the adapter may already
		// hold references to them.
		if (groups == null) {
			groups = new ArrayList<ProvinceEntity>();
		}
		if (childs == null) {
			childs = new ArrayList<List<CityEntity>>();
		}
		if (mSearchProvinceList == null) {
			mSearchProvinceList = new ArrayList<ProvinceEntity>();
		}
		if (mSearchCityList == null) {
			mSearchCityList = new ArrayList<List<CityEntity>>();
		}
		// With no name yet, setCityName falls back to the default title.
		setCityName(null);
	}

	private void registerGetCityBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("getCity");
		mCityReceiver = new CityBroadcastReceiver();
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mCityReceiver, filter);
	}

	/* 城市列表 begin */
	@Override
	protected int getMainContentViewId() {
		return R.layout.act_city_change;
	}

	/**
	 * Shared by the letter toggle button, the "all" button and every letter button, which are told
	 * apart by view id.
	 */
	private class OnLetternsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			hideKeybord();
			final int viewId = v.getId();
			if (R.id.btn_search == viewId) {
				if (isClick) {
					// Toggles on the parity of index. It starts at 2, so the first click shows the
					// letter bar and sets 3; the next click sees an odd value and shows the list,
					// where showCityList resets index to 2. isClick blocks the toggle until city
					// data has loaded.
					if (index % 2 == 0) {
						showLettersBar();
						index = 3;
					} else {
						showCityList();
					}
				}
			} else if (R.id.all == viewId) {
				// Clearing the box fires the text watcher's empty branch, which restores the full
				// province lists and calls getCity.
				citySearchEdText.setText("");
				showSearch = false;
				showCityList();
			} else {
				if (v instanceof Button) {
					String txt = ((Button) v).getText().toString();
					// Setting the letter fires the text watcher, which runs the search;
					// setSelection puts the cursor after the text.
					citySearchEdText.setText(txt);
					citySearchEdText.setSelection(txt.length());
					showCityList();
				}
			}
		}

	}

	/**
	 * Returns null for an empty array, otherwise one id per name in the same order. getIdentifier
	 * yields 0 for a name with no matching id.
	 */
	private ArrayList<Integer> names2Ids(String[] resArray, Resources res) {
		ArrayList<Integer> list = null;
		String packageName = AppHelper.getPackageName(mContext);

		if (resArray.length > 0) {
			list = new ArrayList<Integer>();
			for (int i = 0; i < resArray.length; i++) {
				int id = res.getIdentifier(resArray[i], "id", packageName);
				list.add(id);
			}
		}
		return list;
	}

	// 显示字母
	private void showLettersBar() {
		cityLetters.setVisibility(View.VISIBLE);
		mProvinceExList.setVisibility(View.GONE);
		noSearchResultView.setVisibility(View.GONE);
		// If the retry text is visible, a load is not in progress, so the progress bar is hidden
		// together with it.
		if (mCityDataLoading.isShown()) {
			hideProgressBar();
			mCityDataLoading.setVisibility(View.GONE);
		}

		letterBtn.setBackgroundResource(R.drawable.button_secleted);
	}

	// 显示城市列表
	int index = 2;
	private void showCityList() {
		cityLetters.setVisibility(View.GONE);
		if (!CommonUtils.isNetConnectionAvailable(mContext)) { // 无网络情况加载失败
			hideProgressBar();
		}
		mProvinceExList.setVisibility(View.VISIBLE);
		// Scrolls back to the first group, which holds the located city when one exists.
		mProvinceExList.setSelectedGroup(0);

		letterBtn.setBackgroundResource(R.drawable.button_normal);
		// Resetting to 2 keeps the toggle in step when the list is shown some other way, such as
		// through the "all" button or a letter button.
		index = 2;
		// The no-result view follows mCityData, the latest search matches, and is shown only
		// while search results are displayed.
		if (showSearch && mCityData.size() <= 0) {
			noSearchResultView.setVisibility(View.VISIBLE);
		} else {
			noSearchResultView.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing beyond showing the progress bar unless ChangeCityUtil says a request may be
	 * sent. The request tag is true after a successful download, so later calls read the cache
	 * instead of the network.
	 */
	protected void getCity() {
		showProgressBar();

		boolean flag = ChangeCityUtil.getCityRequestNetTag(mContext);

		boolean isSend = ChangeCityUtil.getCityIsSend(mContext);
		if (isSend) {
			// 如果请求网络没有请求 就去请求网络
			if (flag) {
				// 从本地加载城市
				getCityFromCach();
			} else {
				getCityFromUrl();
			}

		}

	}

	private void getCityFromUrl() {
		// 当前省份代码
		String cityCode = MenuMgr.getInstance().getCityCode(mContext);
		String provinceCode = "";
		// A province code is the first two characters of the saved city code, so "ab1234" gives
		// "ab". An empty or one-character code sends an empty province code.
		if (StringUtil.isEmpty(cityCode) || cityCode.length() < 2) {
			provinceCode = "";
		} else {
			provinceCode = cityCode.substring(0, 2);
		}
		bo.startRequestCityTask(provinceCode, new GetCityCallBack());
	}

	class GetCityCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
			// Network failure disables the letter toggle and shows the retry text. Resetting the
			// request tag to false makes the next getCity go to the network again.
			CommonUtils.showToast(mActivity, R.string.net_warn, Toast.LENGTH_SHORT);
			isClick = Boolean.FALSE;
			hideProgressBar();
			mCityDataLoading.setVisibility(View.VISIBLE);
			mCityDataLoading.setText(R.string.city_load_fail);
			
			bo.updateInitInsertDate();
			// 请求失败
			
			ChangeCityUtil.setCityRequestNetTag(mContext, Boolean.FALSE);

		}

		@Override
		public void call(BaseResp resp) {
			if (resp.isSuccess()) {
				ProvinceListEntity provinceList = (ProvinceListEntity) resp.getObj();
				List<ProvinceEntity> provinces = provinceList.getProvinces();

				// The in-memory province cache is refreshed first, so getCityFromCach can use it
				// before the database write has finished.
				ProvinceMgr.getInstance().refreshData(mContext, provinces);

				// 请求成功,保存数据库中
				save2db(provinces);
				// 请求成功
				ChangeCityUtil.setCityRequestNetTag(mContext, Boolean.TRUE);
			} else {
				isClick = Boolean.FALSE;
				hideProgressBar();
				mCityDataLoading.setVisibility(View.VISIBLE);
				mCityDataLoading.setText(R.string.city_load_fail);
				bo.updateInitInsertDate();
				// 请求失败
				
				ChangeCityUtil.setCityRequestNetTag(mContext, Boolean.FALSE);
			}
		}

	}

	protected void getCityFromCach() {

		// Tries the in-memory ProvinceMgr data first, then the ordered provinces in the database.
		// If both are empty, the progress bar stays up and the list is not rebuilt.
		List<ProvinceEntity> provinces = ProvinceMgr.getInstance().getProvince();
		if (null == provinces || provinces.size() <= 0) {
			provinces = bo.getOrderProvinces();
		}

		if (null != provinces && provinces.size() > 0) {
			refreshProvinceData(provinces);
			hideProgressBar();
		}
	}

	private void save2db(final List<ProvinceEntity> provinces) {
		// Database work runs off the UI thread; the list is rebuilt only after mHandler receives
		// the message on the thread that created it.
		new Thread() {// 创建一个新的线程运行耗时操作
			public void run() {
				// 删除栏目数据
				bo.deleteProvinceCity();

				// 保存到数据库
				CityEntity entity = LocationInfoMgr.getInstance()
						.getCityEntity();
				// When a located city is known, it is passed along so the save includes it.
				if (null != entity) {
					bo.saveProvinceList(provinces, entity);
				} else {
					bo.saveProvinceList(provinces);
				}

				mHandler.obtainMessage(HANDLER_DISPLAY_CITY_CATEGORY, provinces)
						.sendToTarget();

			};
		}.start();

	}

	/**
	 * Created as a field while the activity is built, so its messages are handled on the main
	 * thread, where views may be changed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final int what = msg.what;
			switch (what) {
			case HANDLER_DISPLAY_CITY_CATEGORY:
				refreshProvinceData((List<ProvinceEntity>) msg.obj);
				// The letter toggle becomes usable only once data is displayed.
				isClick = true;
				hideProgressBar();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 
	 * @param condition  搜索字符串
	 * @throws Exception ..
	 */
	public void getSearchResult(String condition) throws Exception {
		mSearchProvinceList.clear();
		mSearchCityList.clear();

		mCityData.clear();

		// Resetting the flag lets the first match of this query create the single search group in
		// add2List.
		firstSearchFlag = true;
		List<CityListInfo> rawResults = bo.getSearchResult(condition);
		// With a null result the search lists stay cleared, but the adapter keeps whatever arrays
		// it already had.
		if (rawResults == null) {
			return;
		}
		if (rawResults.size() >= 0) {
			for (CityListInfo resultArray : rawResults) {
				// 添加栏目到列表中
				String name = resultArray.getCityName();
				String sortKey = resultArray.getSortKey();
				Log.i("城市检索-->>>name:" + name + ", sort_key:" + sortKey
						+ ", pinyin:" + resultArray.getPinyin());
				CityEntity cityEntity = CityEntity.converter(resultArray);
				ProvinceListInfo provinceListInfo = resultArray.getProvince();
				ProvinceEntity provinceEntity = ProvinceEntity
						.convert(provinceListInfo);
				add2List(condition, provinceEntity, cityEntity);
			}
			// All matches are placed in one group: mSearchProvinceList holds at most one province,
			// and its single child list is mCityData.
			mSearchCityList.add(mCityData);

			mProvinceAdapter.setGroupArray(mSearchProvinceList);
			mProvinceAdapter.setChildArray(mSearchCityList);

			mProvinceAdapter.notifyDataSetChanged();
			mProvinceExList.setSelectedGroup(0);
			hideProgressBar();
		}
	}

	private boolean firstSearchFlag = true;

	/**
	 * The first match's province becomes the group header and is renamed from the query. A query
	 * of digits only, such as "025", is used as is; a query containing Chinese gives an empty
	 * name; any other query gives its first letter in upper case, so "nj" becomes "N". Later
	 * matches only add their city. Each province gets mCityData as its cities, so all of them
	 * share that one list.
	 */
	private void add2List(String condition, ProvinceEntity provinceEntity,
			CityEntity cityEntity) {
		if (condition == null || provinceEntity == null || cityEntity == null) {
			return;
		}
		if (firstSearchFlag) {
			if (StringUtil.isDigitsOnly(condition)) {
				provinceEntity.setProvinceName(condition);
			} else if (StringUtil.containCn(condition)) {
				provinceEntity.setProvinceName("");
			} else {
				if (condition.length() >= 1)
					provinceEntity.setProvinceName(condition.substring(0, 1)
							.toUpperCase());
			}

			mSearchProvinceList.add(provinceEntity);

			mCityData.add(cityEntity);

			provinceEntity.setCities(mCityData);

			firstSearchFlag = false;
		} else {
			mCityData.add(cityEntity);

			provinceEntity.setCities(mCityData);

		}
	}

	/**
	 * <br>
	 * <b>功能：</b>更新搜索提示<br>
	 * <b>用法：</b><br>
	 */
	public void updateSearchHint() {
		Resources res = getResources();
		String text = res.getString(R.string.city_search_hint);

		citySearchEdText.setHint(text);
	}

	/**
	 * False until data loads, and reset to false on each load failure; it gates the letter toggle.
	 */
	private boolean isClick;

	/**
	 * 定位观察者，onDestroy时注销
	 */
	private final LocationStateObserver mLocationObserver = new LocationStateObserver();

	/**
	 * Rebuilds groups and childs as parallel lists, so index i in both belongs to the same
	 * province. Ordered provinces from the database win over the argument, which is used only when
	 * the database has none. A fresh adapter is built each time.
	 */
	private void refreshProvinceData(List<ProvinceEntity> provinces) {
		mCityDataLoading.setVisibility(View.GONE);
		mProvinceData.clear();
		groups.clear();
		childs.clear();
		// The letter buttons are made clickable only while the list is on screen.
		if (mProvinceExList.isShown()) {
			letterBtn.setClickable(true);
			allLetters.setClickable(true);
		}
		List<ProvinceEntity> orderProvinces = new ChangeCityBo(mContext)
				.getOrderProvinces();
		if (null != orderProvinces && orderProvinces.size() > 0) {
			mProvinceData.addAll(orderProvinces);
		} else if (null != provinces && provinces.size() > 0) {
			mProvinceData.addAll(provinces);
		}

		if (null != mProvinceData && mProvinceData.size() > 0) {
			List<ProvinceEntity> mProvinceData = this.mProvinceData;
			ProvinceMgr.getInstance().refreshData(mContext, mProvinceData);
			for (final ProvinceEntity province : mProvinceData) {
				groups.add(province);
				List<CityEntity> child = new ArrayList<CityEntity>();
				// 把可以点击的加入子集合
				for (final CityEntity city : province.getCities()) {
					child.add(city);
				}
				// 把建设中的添加到集合中
				for (final CityEntity city : province.getBuildCities()) {
					child.add(city);
				}
				childs.add(child);
			}
		}
		// The located city is inserted at index 0 of both lists, keeping them aligned. With three
		// provinces this gives four groups, with the location group first.
		if (null != mLocationCity) {
			ProvinceEntity loactionEntity = new ProvinceEntity();
			loactionEntity.setProvinceName(getString(R.string.current_location_city));
			groups.add(0, loactionEntity);
			List<CityEntity> childLocalCity = new ArrayList<CityEntity>();
			mLocationCity.setCity_name(mLocationCity.getCity_name().replaceAll(
					"市", ""));// 去掉地级市中的“市”
			childLocalCity.add(mLocationCity);
			childs.add(0, childLocalCity);
		}
		initProvinceExList(groups, childs);
		isClick = true;

		mProvinceAdapter.notifyDataSetChanged();
		mProvinceExList.setSelectedGroup(0);
	}

	/**
	 * Per the field's own comment, it marks a city still under construction; the click listener
	 * tests getIs_build() for "1" for the same case.
	 */
	public String isBuild;// 地市是否建设中
	public ProvinceExpandableListView mProvinceExList;
	public ProvinceExpandableListAdapter mProvinceAdapter;
	public TextView mCityDataLoading;
	public List<ProvinceEntity> groups;
	public List<List<CityEntity>> childs;
	/**
	 * The search counterparts of groups and childs, which the adapter uses while showSearch is
	 * true.
	 */
	public List<ProvinceEntity> mSearchProvinceList;
	public List<List<CityEntity>> mSearchCityList;
	protected View headerView;

	public ChangeCityBo bo;
	private MenuBo menuBo;
	private GDTUnionSwitchstatusBo gdtUnionSwitchstatusBo;
	private BottomNavigationBo bottomNavigationBo;
	private PersonCenterBo personCenterBo;
	private String fromNewbieFlag;
	private View noSearchResultView;
	public View cityLetters;
	public Button letterBtn;
	public Button allLetters;
	/**
	 * True while the adapter shows search results; the click listener uses it to choose which
	 * child lists to index.
	 */
	private boolean showSearch;
	private String mChoiceCityName;
	private String mChoiceCityCode;
	/**
	 * The city code saved before a switch, which restorePreviousCity writes back if the menu
	 * request fails.
	 */
	private String mPreviousCityCode;
	private CityBroadcastReceiver mCityReceiver;
	// 本地定位城市
	public CityEntity mLocationCity;

		
	/*
	 * 初始化ExpandableListView
	 */
	private void initProvinceExList(List<ProvinceEntity> groups,
			List<List<CityEntity>> childs) {
		mProvinceExList.setHeaderView(headerView);
		mProvinceAdapter = new ProvinceExpandableListAdapter(this,
				mProvinceExList, groups, childs);
		mProvinceExList.setAdapter(mProvinceAdapter);

		// Groups are expanded once, and OnSingleChoiceGroupClickListener consumes group clicks, so
		// they stay expanded.
		expandAllProvince();
		mProvinceExList
				.setOnGroupClickListener(new OnSingleChoiceGroupClickListener());
		mProvinceExList.setOnChildClickListener(new OnCityItemClickListener());
	}

	private void expandAllProvince() {
		ExpandableListAdapter adapter = mProvinceExList
				.getExpandableListAdapter();
		int groupCount = adapter.getGroupCount();
		for (int x = 0; x < groupCount; x++) {
			mProvinceExList.expandGroup(x);
		}
	}

	class OnSingleChoiceGroupClickListener implements ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView listView, View v,
				int groupPosition, long id) {
			// Returning true consumes the click, so the list never collapses or expands the group.
			return true;
		}
	}

	class OnCityItemClickListener implements ExpandableListView.OnChildClickListener {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {

			// 网络判断
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				Toast.makeText(mContext, R.string.net_warn, Toast.LENGTH_SHORT).show();
				return true;
			}

			CityEntity city = new CityEntity();
			// Positions refer to whichever arrays the adapter currently holds, so the lookup must
			// use the same lists.
			if (!showSearch) {
				city = childs.get(groupPosition).get(childPosition);
			} else {
				city = mSearchCityList.get(groupPosition).get(childPosition);
			}
			String cityCode = city.getCity_code();
			if (StringUtil.isEmpty(cityCode)) {
				return false;
			}
			String mCurrentCityCode = MenuMgr.getInstance().getCityCode(mActivity);
			
			// Picking the city already in use only shows a tip formatted with its name.
			if (cityCode.equals(mCurrentCityCode)) {
				final String tip = getString(R.string.current_city_do_not_click);
				String formatStr = String.format(tip, city.getCity_name());
				CommonUtils.showToast(mActivity, formatStr, Toast.LENGTH_SHORT);
				return false;
			}
			
			// 跳转到新的城市
			if (!"1".equals(city.getIs_build())) {
				mPreviousCityCode = mCurrentCityCode;
				// 缓存城市
				MenuMgr.getInstance().saveCityCode(mActivity,cityCode);
				//加载新的城市配置，才能实现改变城市导航栏。
				MenuMgr.getInstance().loadCityConfig(mActivity, cityCode);
				MenuMgr.getInstance().notifyDataSetChanged();
				showProgressBar();
				cityChange(cityCode, city.getCity_name());
			} else {
				bo.setSelectCityName("");
				CommonUtils.showToast(mActivity,
						R.string.city_buiding, Toast.LENGTH_SHORT);
			}

			return false;
		}

	}

	/**
	 * Result of the menu request started in cityChange, which decides whether the switch
	 * completes.
	 */
	private HttpCallBack<BaseResp> menuCall = new HttpCallBack<BaseResp>() {

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void onNetWorkError() {

			// On failure the no-tips preference is cleared, the stored selection name is emptied
			// and the previous city code is restored.
			enableChangeLocationTip(Boolean.FALSE);

			CommonUtils.showToast(mActivity, R.string.net_error, Toast.LENGTH_SHORT);
			hideProgressBar();
			bo.setSelectCityName("");
			restorePreviousCity();
		}

		@Override
		public void call(BaseResp response) {

			if (response.isSuccess()) {

				// 请求成功.则设置其为当前城市.
				MenuMgr.getInstance().saveCityCode(mActivity,
						mChoiceCityCode);
				// 加载新的城市配置，才能实现改变城市导航栏。
				MenuMgr.getInstance().loadCityConfig(mActivity,
						mChoiceCityCode);
				bo.setSelectCityName(mChoiceCityName);
				MenuMgr.getInstance().notifyDataSetChanged();

				Intent intent = new Intent();

				// 切换城市,发送切换城市的通知
				sendStickyBroadcast(new Intent("action_changecity")
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

				// Cities listed by getV7City open the tab-host home by class name and set the
				// bottom-navigation flag; all others open HomePageActivity.
				if(CityContentProviderTool.getV7City(mContext).contains(MenuMgr.getInstance().getCityCode(mContext))){
					SharedPreferencesUtil.setInteger(mContext,"k_bottom_navigation_config_change_city_flag",1);
					intent.setClassName(mContext, "cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew");
				}else {
					intent.setClass(mContext, HomePageActivity.class);
				}

				if ("true".equalsIgnoreCase(fromNewbieFlag)) {
					enableChangeLocationTip(Boolean.TRUE);
				} else {
					enableChangeLocationTip(Boolean.FALSE);
				}

				if (null != resultTitle) {
					intent.putExtra("k_result_title",
							resultTitle);
				}
				startActivity(intent);

				// Closes the picker once the home activity has been started.
				finish();

			} else {
				CommonUtils.showToast(mActivity, R.string.net_error, Toast.LENGTH_SHORT);
				hideProgressBar();
				bo.setSelectCityName("");
				restorePreviousCity();
			}
		}
	};

	private void restorePreviousCity() {
		// Null when no switch was started in this instance, so there is nothing to undo.
		if (mPreviousCityCode == null) {
			return;
		}
		MenuMgr.getInstance().saveCityCode(mActivity, mPreviousCityCode);
		MenuMgr.getInstance().loadCityConfig(mActivity, mPreviousCityCode);
		MenuMgr.getInstance().notifyDataSetChanged();
	}

	/**
	 * The city code only gates the request: nothing happens without a mounted SD card or with an
	 * empty code.
	 */
	private void getSplashs(String cityCode) {
		boolean isMount = SdCardTool.isMounted();

		if (!isMount) {
			Log.i("未检测到SD卡,下载地市特色闪屏轮播图片失败!");
			return;
		}

		if (StringUtil.isEmpty(cityCode)) {
			return;
		}

		new SplashBo(mActivity).reqSplashUrlTask();
	}

	private void requestToken() {
		PushMsgBo bo = new PushMsgBo(mContext);
		String deviceToken = bo.getDeviceToken();
		// Skips an empty token and the literal string "null". The registered flag is cleared
		// before registering again.
		if ((!StringUtil.isEmpty(deviceToken))
				&& !"null".equals(deviceToken)) {
			// 向服务端注册设备标识号
			SharedPreferencesUtil.setBoolean(mContext,
					"k_reg_meg_token", false);
			bo.regToken(deviceToken);
		}
	}

	/**
	 * Stores the choice for menuCall, then starts the ad-switch, bottom-navigation, person-center,
	 * menu, token and splash requests. Only the menu request's callback controls the switch; the
	 * others are not waited on.
	 */
	public void cityChange(String cityCode, String cityName) {

		hideKeybord();

		Log.i("开始请求菜单：------"+ TimeUitls.getCurrentTime());
		this.mChoiceCityCode = cityCode;
		this.mChoiceCityName = cityName;

		// The locally stored menu version for the target city is sent with the request.
		String menuVer = MenuService.getInstance(mActivity).getMenuVer(
				cityCode);

		// 改变城市的时候重新请求GDT广告开关
		gdtUnionSwitchstatusBo.reqGDTUnionSwitchstatusTask(cityCode, "splash");// 开机广告：
		gdtUnionSwitchstatusBo.reqGDTUnionSwitchstatusTask(cityCode, "switch");// 开关：
		gdtUnionSwitchstatusBo.reqGDTUnionSwitchstatusTask(cityCode, "lbsDetailAdv");// 查找频道页面push广告：
		gdtUnionSwitchstatusBo.reqGDTUnionSwitchstatusTask(cityCode, "lbsSearchAdv");// 热搜页卡片广告：
		gdtUnionSwitchstatusBo.reqGDTUnionSwitchstatusTask(cityCode, "lbsVideoAdv");// 视频广告：

		// 底部导航请求
		bottomNavigationBo.reqBottomNavigationTask();
		// 用户中心
		personCenterBo.reqPersonCenterTask();
		
		
		// 请求菜单
		menuBo.request(mContext, cityCode, menuVer);

		// 向服务端注册设备号
		requestToken();

		// 获取该地市 特色闪屏 背景广告
		getSplashs(cityCode);
	}

	// 获取城市数据广播接收者
	class CityBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取所有省份
			if (null != intent) {
				// A missing extra counts as failure, because the default is false.
				boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
				if (isSuccess) { // 请求成功
					getCityFromCach();
				} else {
					isClick = Boolean.FALSE;
					hideProgressBar();
					mCityDataLoading.setVisibility(View.VISIBLE);
					mCityDataLoading.setText(R.string.city_load_fail);
					bo.updateInitInsertDate();
					// 请求失败
					
					ChangeCityUtil
							.setCityRequestNetTag(mContext, Boolean.FALSE);
				}
			}
		}
	}

	class LocationStateObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			try {
				CityEntity entity = LocationInfoMgr.getInstance()
						.getCityEntity();
				// No location: the title goes back to the default, the location status is set to
				// false and the list is rebuilt from database provinces.
				if (null == entity) {
					setCityName(null);
					bo.updateInitInsertDate();

					LocationBo locationBo = new LocationBo(mContext);
					locationBo.setLocationStatus(false);
					refreshProvinceData(null);
				} else {
					mLocationCity = entity;
					mLocationCity.setCity_name(mLocationCity.getCity_name()
							.replaceAll("市", ""));// 去掉地级市中的“市”
					Log.i("定位观察者收到变化--:" + entity.getCity_name());

					LocationBo locationBo = new LocationBo(mContext);
					locationBo.setLocationStatus(true);

					// The located city is written to the database and the list rebuilt only when
					// ordered provinces exist.
					List<ProvinceEntity> provinces = bo.getOrderProvinces();
					if (null != provinces && provinces.size() > 0) {
						// 添加城市到数据库
						bo.updateInsertDate(entity, provinces);
						refreshProvinceData(provinces);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	protected void registerDataSetObserver() {
		// 注册定位信息观察者
		LocationInfoMgr.getInstance().registerDataSetObserver(
				mLocationObserver);
	}

	/* 城市列表 end */

	public void setCityName(String cityName) {
		Resources res = getResources();
		// The name is formatted with a leading "-" into city_title; an empty name or an empty
		// formatted result falls back to city_title_default.
		String text = String.format(res.getString(R.string.city_title), "-"
				+ cityName);
		if (StringUtil.isEmpty(cityName) || StringUtil.isEmpty(text)) {
			text = res.getString(R.string.city_title_default);
		}
		mCurrentCityName.setText(text);
	}

	public String mCityCode;
	
	public TextView mBuildCity;
	public class CitySearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			showProgressBar();
			// Typing before the first list build does nothing, because there is no adapter yet.
			if (mProvinceAdapter == null) {
				hideProgressBar();
				return;
			}
			if (!CommonUtils.isNetConnectionAvailable(mContext)) { // 无网络情况加载失败
				hideProgressBar();
			}
			if (s.length() > 0) {
				try {
					getSearchResult(s.toString());
					// showSearch is set before showCityList, so the no-result view reflects this
					// query.
					showSearch = true;
					showCityList();
				} catch (Exception e) {
					// On an exception the results are not treated as search results.
					showSearch = false;
					Log.e("getSearchResult()异常!");
				}
				hideProgressBar();
			} else {
				hideKeybord();
				// An empty box restores the full lists, expands all groups and reloads city data.
				mProvinceAdapter.setGroupArray(groups);
				mProvinceAdapter.setChildArray(childs);
				mProvinceAdapter.notifyDataSetChanged();
				expandAllProvince();
				getCity();
				showSearch = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	private void hideKeybord() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(citySearchEdText.getWindowToken(), 0); //强制隐藏键盘
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			showProgressBar();
			// Every gain of focus reloads the list after a 50 ms delay, with the progress bar
			// showing meanwhile.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshCityList();
				}
			}, 50);

		}
		super.onWindowFocusChanged(hasFocus);
	}

	private void refreshCityList() {
		// 加载本地定位城市
		CityEntity entity = bo.getLocationInfo();
		if (entity != null) {
			mLocationCity = entity;
			mLocationCity.setCity_name(mLocationCity.getCity_name().replaceAll(
					"市", ""));// 去掉地级市中的“市”
		}
		// 选择的省份
		String preSelectCity = bo.getSelectCityName();
		// A stored selection name replaces the title; otherwise the title is left as it is.
		if (!StringUtil.isEmpty(preSelectCity)) {
			setCityName(preSelectCity);
		}
		// 获取城市数据
		getCity();
	}

	private void enableChangeLocationTip(boolean enable) {
		// Saves enable under the k_city_change_no_tips key.
		SharedPreferencesUtil.setBoolean(mContext,
				"k_city_change_no_tips", enable);// 城市切换不需要显示提示
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the box fires the text watcher, which restores the full list once an adapter
		// exists.
		citySearchEdText.setText("");
	}

	@Override
	protected void onDestroy() {
		// Undoes both registrations made in initData.
		LocationInfoMgr.getInstance().unregisterDataSetObserver(mLocationObserver);
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCityReceiver);
		super.onDestroy();
	}
}
