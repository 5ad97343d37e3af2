/*
 * Lets the user pick a city from a grouped province list or by search, then reports the choice
 * through PhotoMgr and closes with RESULT_OK. Each time the window gains focus, refreshCityList
 * reads the located city and the last selected city, then calls getCity. getCity loads provinces
 * from the memory cache or the database, or requests them over the network and saves them on a
 * worker thread before the handler refreshes the list. refreshProvinceData rebuilds the groups and
 * childs lists and a new adapter; typing swaps the adapter to a single search group, and clearing
 * the text swaps it back. A location observer and a local broadcast receiver, both registered in
 * initData and removed in onDestroy, refresh the list or show the retry text.
 */
package cn.welravia.wisdom.city.changecity.photo;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.changecity.ChangeCityBo;
import cn.welravia.wisdom.city.changecity.ChangeCityUtil;
import cn.welravia.wisdom.city.changecity.HanziSearchResultActivity;
import cn.welravia.wisdom.city.changecity.ProvinceExpandableListAdapter;
import cn.welravia.wisdom.city.changecity.ProvinceExpandableListView;
import cn.welravia.wisdom.city.changecity.ProvinceMgr;
import cn.welravia.wisdom.city.changecity.location.LocationBo;
import cn.welravia.wisdom.city.changecity.location.LocationInfoMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.entity.CityEntity;
import cn.welravia.wisdom.city.entity.ProvinceEntity;
import cn.welravia.wisdom.city.entity.ProvinceListEntity;
import cn.welravia.wisdom.city.sqlite.model.CityListInfo;
import cn.welravia.wisdom.city.sqlite.model.ProvinceListInfo;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择界面
 * 
 * <p>
 * Description：本模块完成城市选择和搜索的功能
 * </p>
 */
@SuppressWarnings("deprecation")
public class PhotoChangeCityActivity extends WisdomCityActivity {

	/**
	 * Typing here drives the search through CitySearchTextWatcher; clearing it restores the full
	 * province list.
	 */
	protected EditText citySearchEdText;

	public TextView mBuildCity;

	/**
	 * 标题栏城市名称
	 */
	public TextView mCurrentCityName;

	/**
	 * 城市数据加载失败时的重新加载提示
	 */
	public TextView mCityDataLoading;

	/**
	 * 列表展示区域
	 */
	public ProvinceExpandableListView mProvinceExList;

	/**
	 * 按城市首字展示地区按钮控件
	 */
	public Button letterBtn;

	/**
	 * 全部省市区控件
	 */
	public Button allLetters;
	
	/**
	 * 首字母选择栏
	 */
	public View cityLetters;
	
	/**
	 * 标志某城市还在建设中，不能选择
	 */
	public String isBuild;
	
	/**
	 * 当前选中城市编码
	 */
	public String mCityCode;
	
	/**
	 * 当前定位的城市
	 */
	public CityEntity mLocationCity;
	
	/**
	 * 省市列表适配器
	 */
	public  ProvinceExpandableListAdapter mProvinceAdapter;

	/**
	 * Full province groups shown when not searching; rebuilt in refreshProvinceData and kept so
	 * that an emptied search box can restore them. Index 0 is the location group when a located
	 * city is known.
	 */
	public List<ProvinceEntity> groups;

	/**
	 * City lists parallel to groups by index: each holds a province's cities followed by its
	 * cities under construction.
	 */
	public List<List<CityEntity>> childs;
	
	/**
	 * 搜索结果
	 */
	public List<ProvinceEntity> mSearchProvinceList;
	/**
	 * Holds at most one list, mCityData, after a search, so search results appear as a single
	 * group.
	 */
	public List<List<CityEntity>> mSearchCityList;

	public List<ProvinceEntity> mProvinceData = new ArrayList<ProvinceEntity>();

	/**
	 * Cities found by the latest search; the same list object is set as the cities of the search
	 * group and is sent to HanziSearchResultActivity.
	 */
	public ArrayList<CityEntity> mCityData = new ArrayList<CityEntity>();

	public ChangeCityBo bo;

	/**
	 * True until add2List has placed the first search result, so only that result's province
	 * becomes the group header.
	 */
	private boolean firstSearchFlag = true;

	protected View headerView;

	/**
	 * Gates the letter-bar button: set true once province data is shown, false after a load
	 * failure.
	 */
	private boolean isClick;

	/**
	 * 定位观察者，onDestroy时注销
	 */
	private final LocationStateObserver mLocationObserver = new LocationStateObserver();

	public static final int HANDLER_DISPLAY_CITY_CATEGORY = 1;
	public static final int SHOW_CITY_LIST = 2;
	public static final int SHOW_LETTERS_BAR = 3;
	public static final int SHOW_LOAD_AGAIN = 4;
	/**
	 * true，展示搜索结果
	 */
	private boolean showSearch;
	/**
	 * 搜索无结果界面
	 */
	private View noSearchResultView;
	
	private String resultTitle = "";

	/**
	 * 获取城市的广播接收者
	 */
	private CityBroadcastReceiver mCityReceiver;

	/**
	 * Created on the main thread, so messages posted by save2db's worker thread are handled here
	 * on the UI thread, where refreshProvinceData can touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_DISPLAY_CITY_CATEGORY:

				refreshProvinceData((List<ProvinceEntity>) msg.obj);
				isClick = true;
				hideProgressBar();

				break;

			default:
				break;
			}
		}
	};
	/**
	 * Parity toggle for the letter button: even shows the letters bar and sets 3, odd shows the
	 * list; showCityList sets it back to 2, e.g. 2 gives bar (3), then list (2).
	 */
	int index = 2;

	@Override
	protected void initComponents() {

		// 启动时隐藏软键盘
		PhotoChangeCityActivity.this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mCurrentCityName = (TextView) findViewById(R.id.top_title);
		citySearchEdText = (EditText) findViewById(R.id.city_search);
		citySearchEdText.addTextChangedListener(new CitySearchTextWatcher());

		mCityDataLoading = (TextView) findViewById(R.id.get_city_data_again);
		mCityDataLoading.setBackgroundDrawable(null);
		// The retry text appears after a failed load; tapping it runs the whole getCity decision
		// again.
		mCityDataLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getCity();
			}
		});

		mProvinceExList = (ProvinceExpandableListView) findViewById(R.id.province_expandableListView);
		mProvinceExList.setVisibility(View.VISIBLE);
		cityLetters = findViewById(R.id.city_letters);
		letterBtn = (Button) findViewById(R.id.btn_search);
		allLetters = (Button) findViewById(R.id.all);

		// 首字母栏及按钮的点击监听
		final OnLetternsClickListener listener = new OnLetternsClickListener();
		// One listener serves the letter button, the all button and every letter button; it tells
		// them apart by view id.
		letterBtn.setOnClickListener(listener);
		allLetters.setOnClickListener(listener);

		Resources res = getResources();
		// Each name in letter_array is resolved to a view id in this package, and that view is
		// given the shared listener.
		String[] letters = res.getStringArray(R.array.letter_array);
		ArrayList<Integer> letterIds = names2Ids(letters, res);
		for (int i = 0; i < letterIds.size(); i++) {
			Button btn = (Button) findViewById(letterIds.get(i));
			btn.setOnClickListener(listener);
		}

		// Inflated against the list for layout params but not attached; the list receives it
		// through setHeaderView in initProvinceExList.
		headerView = getLayoutInflater().inflate(
				R.layout.widget_province_group_header, mProvinceExList, false);

		noSearchResultView = findViewById(R.id.no_search_result);

	}

	@Override
	protected void initData() {
		System.gc();
		registerDataSetObserver();
		registerGetCityBroadcast();
		// Kept only to be forwarded to HanziSearchResultActivity when a Chinese search term is
		// typed.
		resultTitle = getIntent().getStringExtra("k_result_title");
		bo = new ChangeCityBo(mContext);
		// The four lists are created once and afterwards only cleared and refilled, so code
		// holding these references sees the new contents.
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

		// Passing null shows the default title until refreshCityList finds a previously selected
		// city.
		setCityName(null);
	}

	/**
	 * 注册获取城市的广播类
	 */
	private void registerGetCityBroadcast() {
		IntentFilter filter = new IntentFilter();
		// Only local broadcasts with the action getCity reach CityBroadcastReceiver.
		filter.addAction("getCity");
		mCityReceiver = new CityBroadcastReceiver();
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mCityReceiver, filter);
	}

	/**
	 * Maps resource entry names to view ids; getIdentifier yields 0 for a name with no matching
	 * id. Returns null for an empty array.
	 */
	private ArrayList<Integer> names2Ids(String[] resArray, Resources res) {
		ArrayList<Integer> list = null;
		String packageName = AppHelper.getPackageName(mContext);
		if (resArray.length > 0) {
			list = new ArrayList<Integer>();
			for (int i = 0; i < resArray.length; i++) {
				int id = res.getIdentifier(resArray[i], "id",
						packageName);
				list.add(id);
			}
		}
		return list;
	}

	/**
	 * 显示地区首字的搜索框
	 */
	private void showLettersBar() {
		// The letters bar replaces the list and the empty-result view; a visible retry prompt is
		// hidden along with the progress bar.
		cityLetters.setVisibility(View.VISIBLE);
		mProvinceExList.setVisibility(View.GONE);
		noSearchResultView.setVisibility(View.GONE);
		if (mCityDataLoading.isShown()) {
			hideProgressBar();
			mCityDataLoading.setVisibility(View.GONE);
		}
		letterBtn.setBackgroundResource(R.drawable.button_secleted);
	}

	/**
	 * 显示地区全名列表
	 */
	private void showCityList() {
		cityLetters.setVisibility(View.GONE);
		if (!CommonUtils.isNetConnectionAvailable(mContext)) {
			hideProgressBar();
		}
		mProvinceExList.setVisibility(View.VISIBLE);
		mProvinceExList.setSelectedGroup(0);
		letterBtn.setBackgroundResource(R.drawable.button_normal);
		// Resetting index to an even value makes the next tap on the letter button open the
		// letters bar again.
		index = 2;
		// The empty-result view follows mCityData, the search result list, and is shown only
		// while search results are displayed.
		if (showSearch && mCityData.size() <= 0) {
			noSearchResultView.setVisibility(View.VISIBLE);
		} else {
			noSearchResultView.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据标志判断，从网络请求还是从缓存中取数据
	 */
	protected void getCity() {
		// The progress bar is shown first; the cache path, the handler and the failure paths hide
		// it. With isSend true, flag true reads the cache and flag false requests the network;
		// with isSend false nothing is loaded.
		showProgressBar();
		boolean flag = ChangeCityUtil.getCityRequestNetTag(mContext);
		boolean isSend = ChangeCityUtil.getCityIsSend(mContext);
		if (isSend) {
			if (flag) {
				getCityFromCach();
			} else {
				getCityFromUrl();
			}
		}
	}

	/**
	 * 从网路取数据
	 */
	private void getCityFromUrl() {
		// The province code is the first two characters of the current city code, e.g. a code
		// 320100 gives 32; it stays empty when the code is empty or one character long.
		String cityCode = MenuMgr.getInstance().getCityCode(mContext);
		String provinceCode = "";
		if (!StringUtil.isEmpty(cityCode) && cityCode.length() >= 2) {
			provinceCode = cityCode.substring(0, 2);
		}
		bo.startRequestCityTask(provinceCode , new GetCityCallBack());
	}

	/**
	 * 从缓存读取数据，缓存为空时从数据库读取
	 */
	protected void getCityFromCach() {
		// The in-memory ProvinceMgr data is tried first, then the ordered provinces from the
		// database; when both are empty, the list and the progress bar are left as they are.
		List<ProvinceEntity> provinceData = ProvinceMgr.getInstance()
				.getProvince();

		if (provinceData == null || provinceData.size() <= 0) {
			provinceData = bo.getOrderProvinces();
		}

		if (provinceData != null && provinceData.size() > 0) {
			refreshProvinceData(provinceData);
			hideProgressBar();
		}
	}

	/**
	 * 在后台线程把网络数据保存到数据库中，完成后通知界面刷新
	 */
	private void save2db(List<ProvinceEntity> provinces) {
		// Delete and save run off the UI thread; the saved list is then posted to mHandler, which
		// refreshes the list and sets isClick.
		new Thread() {
			public void run() {
				bo.deleteProvinceCity();
				CityEntity cityEntity = LocationInfoMgr.getInstance()
						.getCityEntity();

				// When a located city is known, it is passed to the save as well.
				if (cityEntity != null) {
					bo.saveProvinceList(provinces, cityEntity);
				} else {
					bo.saveProvinceList(provinces);
				}

				mHandler.obtainMessage(HANDLER_DISPLAY_CITY_CATEGORY, provinces)
						.sendToTarget();
			};
		}.start();
	}

	/**
	 * 搜索数据
	 * 
	 * @param condition
	 * @throws Exception
	 */
	public void getSearchResult(final String condition) throws Exception {
		// All search containers and firstSearchFlag are reset, so each text change builds the
		// result from scratch.
		mSearchProvinceList.clear();
		mSearchCityList.clear();
		mCityData.clear();
		firstSearchFlag = true;
		List<CityListInfo> cityListInfo = bo.getSearchResult(condition);
		if (cityListInfo != null && cityListInfo.size() >= 0) {
			// Each database row becomes a city and its province; add2List groups all of them under
			// the first result's province.
			for (CityListInfo cityList : cityListInfo) {
				String name = cityList.getCityName();
				String sortKey = cityList.getSortKey();
				Log.i("城市检索-->>>name:" + name + ", sort_key:" + sortKey
						+ ", pinyin:" + cityList.getPinyin());
				CityEntity cityEntity = CityEntity.converter(cityList);
				ProvinceListInfo provinceCityInfo = cityList.getProvince();
				ProvinceEntity provinceEntity = ProvinceEntity
						.convert(provinceCityInfo);
				add2List(condition, provinceEntity, cityEntity);
			}
			// The adapter is switched to the search arrays, which hold at most one group and one
			// child list; the full groups and childs stay untouched for a later restore.
			mSearchCityList.add(mCityData);
			mProvinceAdapter.setGroupArray(mSearchProvinceList);
			mProvinceAdapter.setChildArray(mSearchCityList);
			mProvinceAdapter.notifyDataSetChanged();

			mProvinceExList
					.setSelectedGroup(0);
			hideProgressBar();

		}
	}

	/**
	 * 将省份，城市数据写到相应的容器里
	 * 
	 * @param condition
	 * @param provinceEntity
	 * @param cityEntity
	 */
	private void add2List(final String condition,
			ProvinceEntity provinceEntity, CityEntity cityEntity) {
		// Rows with a null condition, province or city are skipped.
		if (condition != null && provinceEntity != null && cityEntity != null) {
			// 第一次搜索用省份的控件
			if (firstSearchFlag) {
				if (StringUtil.isDigitsOnly(condition)) {
					provinceEntity.setProvinceName(condition);
				} else if (StringUtil.containCn(condition)) {
					provinceEntity.setProvinceName("");
				} else {
					if (condition.length() >= 1) {
						provinceEntity.setProvinceName(condition.substring(
								0,
								1)
								.toUpperCase());
					}
				}

				mSearchProvinceList.add(provinceEntity);
				mCityData.add(cityEntity);
				// 当作省份的直属城市设置
				provinceEntity.setCities(mCityData);
				firstSearchFlag = false;
			} else {
				mCityData.add(cityEntity);
				// 当作省份的直属城市设置
				provinceEntity.setCities(mCityData);
			}
		}
	}

	/**
	 * 根据语言状况更新EditText的hint
	 */
	public void updateSearchHint() {
		String text = getResources().getString(R.string.city_search_hint);
		citySearchEdText.setHint(text);
	}

	/**
	 * 刷新界面和数据
	 * 
	 * @param provinceData
	 *            加载新的数据是更改成新数据
	 */
	private void refreshProvinceData(List<ProvinceEntity> provinceData) {
		// The retry text is hidden and the three list containers are emptied before refilling.
		mCityDataLoading.setVisibility(View.GONE);
		mProvinceData.clear();
		groups.clear();
		childs.clear();

		// The letter and all buttons are made clickable only while the list is on screen.
		if (mProvinceExList.isShown()) {
			letterBtn.setClickable(true);
			allLetters.setClickable(true);
		}

		// Ordered provinces from the database take precedence; provinceData is used only when the
		// database returns none, so passing null relies entirely on the database.
		List<ProvinceEntity> orderProvinceData = new ChangeCityBo(mContext)
				.getOrderProvinces();

		if (orderProvinceData != null && orderProvinceData.size() > 0) {
			mProvinceData.addAll(orderProvinceData);
		} else if (provinceData != null && provinceData.size() > 0) {
			mProvinceData.addAll(provinceData);
		}

		// 重新对数据进行分组装载
		if (mProvinceData != null && mProvinceData.size() > 0) {
			List<ProvinceEntity> data = mProvinceData;
			// The in-memory ProvinceMgr copy is replaced with whatever is shown, so
			// getCityFromCach later reads the same data.
			ProvinceMgr.getInstance().refreshData(mContext, data);
			// Each province becomes one group whose child list holds its cities followed by its
			// cities under construction, which keeps groups and childs aligned by index.
			for (ProvinceEntity province : data) {
				groups.add(province);
				List<CityEntity> child = new ArrayList<CityEntity>();

				for (CityEntity city : province.getCities()) {
					child.add(city);
				}
				for (CityEntity city : province.getBuildCities()) {
					child.add(city);
				}
				childs.add(child);
			}
		}

		// 将用户定位城市加入分组，显示在顶部
		if (mLocationCity != null) {
			ProvinceEntity loactionEntity = new ProvinceEntity();
			loactionEntity
					.setProvinceName(getString(R.string.current_location_city));
			groups.add(0, loactionEntity);
			List<CityEntity> childLocalCity = new ArrayList<CityEntity>();
			mLocationCity.setCity_name(mLocationCity.getCity_name().replaceAll("市", ""));

			childLocalCity.add(mLocationCity);
			childs.add(0, childLocalCity);
		}

		// A new adapter is built on each refresh; isClick is set so the letter button works once
		// data is shown.
		initProvinceExList(groups, childs);
		isClick = true;
		mProvinceAdapter.notifyDataSetChanged();
		mProvinceExList.setSelectedGroup(0);
	}

	/**
	 * 初始化省份的列表并且添加相应的监听事件
	 * 
	 * @param groups
	 * @param childs
	 */
	private void initProvinceExList(List<ProvinceEntity> groups, List<List<CityEntity>> childs) {
		// The header view, adapter and listeners are attached anew on each call; all groups are
		// expanded and group clicks are swallowed, so they stay expanded.
		mProvinceExList.setHeaderView(headerView);
		mProvinceAdapter = new ProvinceExpandableListAdapter(
				PhotoChangeCityActivity.this, mProvinceExList, groups, childs);
		mProvinceExList.setAdapter(mProvinceAdapter);

		expandAllProvince();
		mProvinceExList
				.setOnGroupClickListener(new OnSingleChoiceGroupClickListener());
		mProvinceExList.setOnChildClickListener(new OnCityItemClickListener());
	}

	/**
	 * 初始化时候将省列表展开
	 */
	private void expandAllProvince() {
		// Reads the count from the adapter currently set on the list, so it expands whichever
		// arrays that adapter holds, search or full.
		int groupCount = mProvinceExList.getExpandableListAdapter()
				.getGroupCount();
		for (int x = 0; x < groupCount; x++) {
			mProvinceExList.expandGroup(x);
		}
	}

	/**
	 * 展示城市选择界面的时候刷新搜索栏的内容为空
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the text fires onTextChanged with an empty string, which restores the full list
		// and calls getCity once an adapter exists.
		citySearchEdText.setText("");
	}

	/**
	 * 设置城市的名称
	 * 
	 * @param cityName
	 */
	public void setCityName(String cityName) {
		Resources res = getResources();
		// The title format gets a dash plus the name; when cityName or the formatted text is empty
		// per StringUtil.isEmpty, the default title is used instead.
		String text = String.format(res.getString(R.string.city_title), "-"
				+ cityName);
		if (StringUtil.isEmpty(cityName) || StringUtil.isEmpty(text)) {
			text = res.getString(R.string.city_title_default);
		}
		mCurrentCityName.setText(text);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_city_change;
	}

	/**
	 * 定位观察者
	 */
	class LocationStateObserver extends DataSetObserver {
		/**
		 * On a failed location, the title, insertion date and location status are reset and the
		 * list is rebuilt from the database alone. On success, the located city is stored without
		 * 市 and the status is set; only if the database already has provinces is their insertion
		 * date updated and the list refreshed. Exceptions are printed and otherwise ignored.
		 */
		public void onChanged() {
			try {
				CityEntity cityEntity = LocationInfoMgr.getInstance()
						.getCityEntity();
				if (cityEntity == null) {
					setCityName(null);
					// 定位失败时重置数据的插入时间
					bo.updateInitInsertDate();
					// 更新定位状态
					LocationBo locationBo = new LocationBo(mContext);
					locationBo.setLocationStatus(false);
					refreshProvinceData(null);
				} else {
					mLocationCity = cityEntity;
					mLocationCity.setCity_name(mLocationCity.getCity_name().replaceAll("市", ""));
					Log.i("定位观察者收到变化--:" + cityEntity.getCity_name());
					// 更新定位状态
					LocationBo locationBo = new LocationBo(mContext);
					locationBo.setLocationStatus(true);
					// 读取已排序的省份数据
					List<ProvinceEntity> provinceEntityList = bo.getOrderProvinces();
					// 更新定位城市的时候数据库里面已经有数据
					if (provinceEntityList != null
							&& provinceEntityList.size() > 0) {
						bo.updateInsertDate(cityEntity, provinceEntityList);
						refreshProvinceData(provinceEntityList);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注册定位观察者
	 */
	protected void registerDataSetObserver() {
		LocationInfoMgr.getInstance().registerDataSetObserver(
				mLocationObserver);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeybord() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(citySearchEdText.getWindowToken(),
				0);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Both registrations made in initData are undone here; mCityReceiver is nulled so it is
		// not unregistered twice.
		LocationInfoMgr.getInstance().unregisterDataSetObserver(mLocationObserver);
		if (mCityReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCityReceiver);
			mCityReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 窗口获得焦点时显示进度条，并延时刷新城市列表
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		// Runs on every focus gain, so returning from another screen reloads the list;
		// refreshCityList is posted 50 ms later on a new main-thread handler rather than called
		// directly.
		if (hasFocus == true) {
			showProgressBar();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					refreshCityList();
				}
			}, 50);
		}

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 刷新城市列表：读取定位城市和上次选择的城市，再获取城市数据。
	 */
	private void refreshCityList() {

		// 有定位数据时更新定位城市
		CityEntity cityEntity = bo.getLocationInfo();

		// A stored location replaces mLocationCity with 市 removed; a missing one leaves the
		// previous value in place.
		if (cityEntity != null) {
			mLocationCity = cityEntity;
			mLocationCity.setCity_name(mLocationCity.getCity_name().replaceAll("市", ""));
		}
		// The title shows the last selected city only when one was saved.
		String preSelectCity = bo.getSelectCityName();
		
		if (!StringUtil.isEmpty(preSelectCity))
			setCityName(preSelectCity);
		
		getCity();
	}

	/**
	 * 获取城市成功和失败的广播类
	 */
	class CityBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// A missing isSuccess extra counts as a failure.
				boolean isSuccess = intent.getBooleanExtra(
						"isSuccess", false);
				if (isSuccess) {
					// Success goes through the cache path, which refreshes the list and hides the
					// progress bar.
					getCityFromCach();
				} else {
					// Failure disables the letter button, shows the retry text, resets the
					// insertion date and clears the request tag, so the next getCity goes to the
					// network.
					isClick = false;
					hideProgressBar();
					mCityDataLoading.setVisibility(View.VISIBLE);
					mCityDataLoading.setText(R.string.city_load_fail);
					bo.updateInitInsertDate();
					// 标志置为false，下次获取城市时重新联网请求
					ChangeCityUtil.setCityRequestNetTag(mContext, false);
				}
			}
		}
	}

	private class OnLetternsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			hideKeybord();
			int id = view.getId();
			if (R.id.btn_search == id) {
				// The search button toggles between the letters bar and the list only after data
				// has loaded.
				if (isClick) {
					// 展示首字搜索栏
					if (index % 2 == 0) {
						showLettersBar();
						index = 3;

					} else {
						// 展示全部省市区
						showCityList();
					}
				}
			} else if (R.id.all == id) { // 点击搜索栏的全部按钮的时候，还原EdtText，调用自定义方法初始化省市区列表，刷新列表
				// Clearing the text also triggers the watcher, which puts the full groups back on
				// the adapter.
				citySearchEdText.setText("");
				showSearch = false;
				showCityList();
			} else if (view instanceof Button) { // 点击搜索栏的字母项的时候
													// 隐藏搜索栏，调用自定义方法展示省市列表
				String txt = ((Button) view).getText().toString();
				citySearchEdText.setText(txt);
				citySearchEdText.setSelection(txt.length());
				showCityList();
			}
		}
	};

	/**
	 * 城市项点击监听
	 */
	class OnCityItemClickListener implements
			ExpandableListView.OnChildClickListener {

		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {

			// Without a network connection, the click is consumed and only a warning is shown.
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				Toast.makeText(mContext, R.string.net_warn, Toast.LENGTH_SHORT)
						.show();
				return true;
			} else {
				CityEntity cityEntity = new CityEntity();
				// The child is taken from the full list or from the search list depending on
				// showSearch, matching what the adapter is showing.
				if (!showSearch) {
					cityEntity = childs.get(groupPosition).get(childPosition);
				} else {
					cityEntity = mSearchCityList.get(groupPosition).get(
							childPosition);
				}
				String cityCode = cityEntity.getCity_code();

				if (StringUtil.isEmpty(cityCode)) {
					return false;
				}

				// 如果此城市在建设中，不能让用户选中，直接相应弹出信息即可
				if ("1".equals(cityEntity
						.getIs_build())) {
					CommonUtils.showToast(mActivity,
							R.string.city_buiding, Toast.LENGTH_SHORT);
					return false;
				}
				
				// 通知选中的城市已变更
				PhotoMgr.getInstance().cityNotifyDataSetChanged(mContext, cityCode, cityEntity.getCity_name());
				PhotoMgr.getInstance().setChange(true);
				setResult(RESULT_OK);
				finish();
				return false;
			}
		}

	}

	/**
	 * 单一选项，后续可扩展
	 */
	class OnSingleChoiceGroupClickListener implements
			ExpandableListView.OnGroupClickListener {

		public boolean onGroupClick(ExpandableListView listView, View v,
				int groupPosition, long id) {
			// Consuming every group click keeps the expanded groups from collapsing.
			return true;
		}
	}

	/**
	 * 对城市城市名称进行检索
	 */
	public class CitySearchTextWatcher implements TextWatcher {
		public CitySearchTextWatcher() {
		}

		/**
		 * 检索栏内容发生变化的时候调用
		 */
		@Override
		public void onTextChanged(CharSequence charseq, int start, int before,
				int count) {
			showProgressBar();

			// Until the first adapter exists, text changes are ignored.
			if (mProvinceAdapter == null) {
				hideProgressBar();
				return;
			}

			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				hideProgressBar();
			}

			// Non-empty text shows the search result, and an exception falls back to showSearch
			// false. Empty text puts the full groups and childs back on the adapter, re-expands
			// them and reloads through getCity.
			if (charseq.length() > 0) {
				try {
					getSearchResult(charseq.toString());
					showSearch = true;
					showCityList();
				} catch (Exception e) {
					showSearch = false;
					Log.e("getSearchResult()异常!");
				}
				hideProgressBar();
			} else {
				hideKeybord();
				mProvinceAdapter.setGroupArray(groups);
				mProvinceAdapter.setChildArray(childs);
				mProvinceAdapter.notifyDataSetChanged();
				expandAllProvince();
				getCity();
				showSearch = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			updateSearchHint();
			// afterTextChanged runs after onTextChanged, so mCityData already holds the results
			// for this text; text containing Chinese characters opens HanziSearchResultActivity
			// with them.
			String str = s.toString();
			if (StringUtil.containCn(str)) {
				String returnStr = mContext.getResources().getString(
						R.string.city_title_default);
				Intent intent = new Intent(mContext,
						HanziSearchResultActivity.class);
				intent.putExtra("searchStr", str);
				// 将内存中的检索结果直接传给结果界面
				intent.putExtra("searchResult", mCityData);
				intent.putExtra("k_return_title", returnStr);
				intent.putExtra("k_result_title", resultTitle);
				startActivity(intent);
				hideKeybord();
			}
		}
	}

	/**
	 * Handles the network province request started by getCityFromUrl.
	 */
	class GetCityCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... args) {

		}

		@Override
		public void onNetWorkError() {
			// Network errors take the same failure path as the broadcast receiver, plus a warning
			// toast.
			CommonUtils.showToast(mActivity, R.string.net_warn,Toast.LENGTH_SHORT);
			isClick = false;
			hideProgressBar();
			mCityDataLoading.setVisibility(View.VISIBLE);
			mCityDataLoading.setText(R.string.city_load_fail);
			bo.updateInitInsertDate();
			// 标志置为false，下次获取城市时重新联网请求
			ChangeCityUtil.setCityRequestNetTag(mContext, false);
		}

		@Override
		public void call(BaseResp resp) {

			// On success, the memory cache is refreshed, the list is saved to the database in the
			// background, and the request tag is set so later getCity calls read the cache.
			if (resp.isSuccess()) {
				ProvinceListEntity result = (ProvinceListEntity) resp.getObj();
				List<ProvinceEntity> provincesList = result.getProvinces();
				ProvinceMgr.getInstance().refreshData(mContext, provincesList);
				save2db(provincesList);
				ChangeCityUtil.setCityRequestNetTag(mContext, true);
			} else {
				isClick = false;
				hideProgressBar();
				mCityDataLoading.setVisibility(View.VISIBLE);
				mCityDataLoading.setText(R.string.city_load_fail);
				bo.updateInitInsertDate();
				// 标志置为false，下次获取城市时重新联网请求
				ChangeCityUtil.setCityRequestNetTag(mContext, false);
				return;
			}
		}
	}
}
