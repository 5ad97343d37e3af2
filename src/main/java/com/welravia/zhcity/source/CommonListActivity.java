/*
 * Shows a list of camera entries under three tabs: the full list fetched from the server, the
 * often-used entries read from the local database, and search results. onCreate reads the intent
 * extras, clears the shared caches in Constant, then runs findViews, setViews, setListeners and
 * initData in that order, since each later step uses the views found first. initData starts one
 * async task, whose result comes back through updateViews into the Constant caches. The tab on
 * screen is marked by whichever tab button is disabled, and the shared list backs the adapter.
 */
package com.welravia.zhcity.source;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.config.R;

import com.welravia.zhcity.db.DatebaseHelp;
import com.welravia.zhcity.entity.GlobalEyeEntity;
import com.welravia.zhcity.entity.RequestEyeEntity;
import com.welravia.zhcity.map.GlobalEyeMapActivity;
import com.welravia.zhcity.task.AbsCommonAsyncTask;
import com.welravia.zhcity.task.AsyncUpdate;
import com.welravia.zhcity.task.AsyncUpdateType;
import com.welravia.zhcity.task.GetGlobalEyeListByTypeAndAreaTask;
import com.welravia.zhcity.util.Constant;
import com.welravia.zhcity.widget.ListViewItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonListActivity extends Activity implements OnClickListener, AsyncUpdate{
	
	private ListView myListView;
	
	private TextView title_tv;
	private ImageButton back_btn,map_btn;
	private Button all_btn, search_btn;
	private LinearLayout often_btn;
	/**搜索结果数量*/
	private TextView result_tv;
	/**记录某一实时路况或旅游景点列表信息
	 * 1=实时路况
	 * 2=旅游景点实况视频*/
	private int globEyeType = 1;
	/**
	 * Defaults used when the intent has no matching extra.
	 */
	private String areaCode = "361000";
	private String puname = "";
	private String cityname = "厦门";
	/**
	 * These flags turn on when their key is merely present; the value is ignored. initData then
	 * clicks the matching tab.
	 */
	private boolean openCommonUsed = false, openAllUsed = false;
	/**判断从对应的搜索跳转过来的标志*/
	private boolean isSearch = false;
	
	private LinearLayout empty_layout, content_layout;
	/**
	 * Backing list of myAdapter. It is only cleared and refilled in place, never reassigned, so
	 * the adapter sees each change after notifyDataSetChanged.
	 */
	private List<GlobalEyeEntity> list = new ArrayList<GlobalEyeEntity>();
	/**
	 * In search mode globTask starts as the same object as searchTask. Clicking the all tab can
	 * later replace it with a separate full-list task.
	 */
	private GetGlobalEyeListByTypeAndAreaTask globTask;
	private GetGlobalEyeListByTypeAndAreaTask searchTask;

	private ListViewItemAdapter myAdapter;
	
	/**
	 * mAllBtn and mSearchBtn are looked up by the same ids as all_btn and search_btn; these
	 * references are used only to set text colours.
	 */
	private Button mAllBtn, mSearchBtn;
	private TextView mOftenBtn;
	
	/**
	 * Keys of the intent extras read in onCreate.
	 */
	public static final String EYE_TYPE = "EYE_TYPE";
	public static final String AREA_CODE = "AREA_CODE";
	public static final String PU_NAME = "PU_NAME";
	public static final String CITY_NAME = "CITY_NAME";
	public static final String OPEN_COMMON_USED = "OPEN_COMMON_USED";
	public static final String OPEN_ALL_USED = "OPEN_ALL_USED";
	public static final String SEARCH_KEY = "SEARCH_KEY";
	
	private DatebaseHelp datebaseHelp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_list_activity);
		
		datebaseHelp = new DatebaseHelp(this);
		
		// Clearing here makes an empty globalEyeEntities mean "full list not yet fetched", which
		// the all tab checks before requesting it.
		Constant.globalEyeEntities.clear();
		Constant.searchGlobalEyeEntities.clear();
		
		Intent intent = getIntent();
		if (intent != null){
			Bundle b = intent.getExtras();
			if (b != null){
				if(b.containsKey(EYE_TYPE)){
					globEyeType = b.getInt(EYE_TYPE);
					// The type and area code are also stored in Constant for use outside this
					// screen.
					Constant.selectedGlobalEyeType = globEyeType;
				}
				if (b.containsKey(AREA_CODE)){
					areaCode = b.getString(AREA_CODE);
					Constant.selectedGotoAreaCode = areaCode;
				}
				if (b.containsKey(PU_NAME)){
					puname = b.getString(PU_NAME);
				}
				if (b.containsKey(CITY_NAME)){
					cityname = b.getString(CITY_NAME);
				}
				if (b.containsKey(OPEN_COMMON_USED)){
					openCommonUsed = true;
				}
				if (b.containsKey(OPEN_ALL_USED)){
					openAllUsed = true;
				}
				if (b.containsKey(SEARCH_KEY)){
					isSearch = b.getBoolean(SEARCH_KEY);
				}
			}
		}
		findViews();
		setViews();
		setListeners();
		
		initData();
	}
	
	private void initData() {
		RequestEyeEntity requestEyeEntity = new RequestEyeEntity();
		requestEyeEntity.setTypeid(globEyeType);
		requestEyeEntity.setAreacode(areaCode);
		requestEyeEntity.setPuname(puname);
		if (!isSearch){
			// The type given here comes back as asyncUpdateType in updateViews, which tells the
			// full list from the search results by it.
			globTask = new GetGlobalEyeListByTypeAndAreaTask(this, this, AsyncUpdateType.GET_GLOB_EYE_TASK);
			globTask.execute(requestEyeEntity);
		}
		else {
			searchTask = new GetGlobalEyeListByTypeAndAreaTask(this, this, AsyncUpdateType.GET_SEARCH_GLOB_EYE_TASK);
			globTask = searchTask;
			globTask.execute(requestEyeEntity);
		}
		
		// The subscriber and device ids are stored in Constant. These calls need the phone-state
		// permission, and getSubscriberId can return null when there is no SIM.
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Activity.TELEPHONY_SERVICE);
		Constant.IMSI = tm.getSubscriberId();
		Constant.IMEI = tm.getDeviceId();
		
		// performClick runs onClick right away, after the task has started. If both flags are set,
		// the all tab is clicked last and stays on screen.
		if (openCommonUsed){
			often_btn.performClick();
		}
		if (openAllUsed){
			all_btn.performClick();
		}
		
	}

	/**
	 * Sets which tab starts selected by disabling its button: in search mode the search tab is
	 * selected, otherwise the all tab is selected and the search tab is hidden. Type 1 titles the
	 * screen with the city name, type 2 uses fixed text, and any other type keeps the title from
	 * the layout.
	 */
	private void setViews() {
		myAdapter = new ListViewItemAdapter(this, R.layout.listview_item, list);
		myListView.setAdapter(myAdapter);
		
		if (isSearch){
			often_btn.setEnabled(true);
			mOftenBtn.setTextColor(Color.WHITE);
			often_btn.setBackgroundResource(R.drawable.map_top_switch2_select_normal);
			all_btn.setEnabled(true);
			mAllBtn.setTextColor(Color.WHITE);
			all_btn.setBackgroundResource(R.drawable.map_top_switch1_select_normal);
			search_btn.setEnabled(false);
			mSearchBtn.setTextColor(Color.BLACK);
			search_btn.setBackgroundResource(R.drawable.map_top_switch2_normal);
		}
		else{
			search_btn.setVisibility(View.GONE);
			all_btn.setEnabled(false);
		}
		
		if (globEyeType == 1){
			title_tv.setText(new StringBuilder(String.valueOf(cityname)).append("实时路况查询").toString());
		}else if (globEyeType == 2){
			title_tv.setText("旅游景点实况视频");
		}
	}

	private void findViews() {
		
		back_btn = (ImageButton)findViewById(R.id.back_btn);
		map_btn = (ImageButton)findViewById(R.id.map_btn);
		
		all_btn = (Button)findViewById(R.id.all_switch_btn);
		search_btn = (Button)findViewById(R.id.search_switch_btn);
		often_btn = (LinearLayout)findViewById(R.id.common_switch_btn);

		myListView = (ListView)findViewById(R.id.main_lv);
		
		result_tv = (TextView)findViewById(R.id.result_tv);
		title_tv = (TextView)findViewById(R.id.title_tv);
		
		empty_layout = (LinearLayout)findViewById(R.id.empty_layout);
		content_layout = (LinearLayout)findViewById(R.id.content_layout);
		
		mAllBtn = (Button)findViewById(R.id.all_switch_btn);
		mOftenBtn = (TextView)findViewById(R.id.common_btn);
		mSearchBtn = (Button)findViewById(R.id.search_switch_btn);
		
	}

	private void setListeners() {
		back_btn.setOnClickListener(this);
		map_btn.setOnClickListener(this);
		all_btn.setOnClickListener(this);
		often_btn.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		
		// The clicked row is looked up in list, which must match what the adapter shows. The entry
		// and the area code go to Constant.goToPlay.
		myListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Constant.goToPlay(CommonListActivity.this, list.get(position), areaCode);
			}
			
		});
	}

	/**
	 * Views are matched by identity. Each tab branch refills list, updates the count text, and
	 * re-enables every tab button except its own.
	 */
	public void onClick(View v) {
		
		if (v.equals(back_btn)){
			finish();
		}
		else if (v.equals(map_btn)){
			Intent intent = new Intent(CommonListActivity.this, GlobalEyeMapActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("TITLE_KEY", title_tv.getText().toString());
			// In search mode the map screen also gets the type and area code, without puname, plus
			// the search flag.
			if (isSearch){
				RequestEyeEntity requestEyeEntity = new RequestEyeEntity();
				requestEyeEntity.setTypeid(globEyeType);
				requestEyeEntity.setAreacode(areaCode);
				b.putSerializable("REQUEST_KEY", requestEyeEntity);
				b.putBoolean(SEARCH_KEY, true);
			}
			intent.putExtras(b);
			startActivity(intent);
		}
		else if (v.equals(all_btn)){
			//搜索模式下若尚无全部数据，则请求一次全部列表
			if (isSearch){
				//判断是否有数据
				RequestEyeEntity requestEyeEntity = new RequestEyeEntity();
				requestEyeEntity.setTypeid(globEyeType);
				requestEyeEntity.setAreacode(areaCode);
				requestEyeEntity.setPuname(puname);
				// A fresh full-list task is started only while the cache is empty. Its response is
				// read just below, right after execute; if it is not ready yet, the list stays
				// empty until updateViews fills it, because all_btn is disabled by then.
				if (isSearch && Constant.globalEyeEntities != null && Constant.globalEyeEntities.size() < 1){
					globTask = new GetGlobalEyeListByTypeAndAreaTask(this, this, AsyncUpdateType.GET_GLOB_EYE_TASK);
					globTask.execute(requestEyeEntity);
				}
			}
			// isOften is a static flag on the adapter class, so it applies to every
			// ListViewItemAdapter instance.
			ListViewItemAdapter.isOften  = false;
			empty_layout.setVisibility(View.GONE);
			content_layout.setVisibility(View.VISIBLE);
			list.clear();
			if (globTask.getResponse() != null && globTask.getResponse().getEntities() != null){
				list.addAll(globTask.getResponse().getEntities());
				result_tv.setText(getString(R.string.count_bar_tv, String.valueOf(list.size())));
				myAdapter.notifyDataSetChanged();
			}
			often_btn.setEnabled(true);
			often_btn.setBackgroundResource(R.drawable.map_top_switch2_select_normal);
			all_btn.setEnabled(false);
			all_btn.setBackgroundResource(R.drawable.map_top_switch1_normal);
			if (isSearch){
				search_btn.setEnabled(true);
				search_btn.setBackgroundResource(R.drawable.map_top_switch2_select_normal);
			}
			mOftenBtn.setTextColor(Color.WHITE);
			mAllBtn.setTextColor(Color.BLACK);
			mSearchBtn.setTextColor(Color.WHITE);
		}
		else if (v.equals(often_btn)){
			ListViewItemAdapter.isOften = true;
			list.clear();
			// Often-used entries come from the local database, ordered by puname.
			list.addAll(datebaseHelp.queryAllOrderByPuName());
			result_tv.setText(getString(R.string.count_bar_tv, String.valueOf(list.size())));
			myAdapter.notifyDataSetChanged();
			// The check comes down to list.size() > 0, so the empty layout shows only when the
			// database returned no rows.
			if (list != null && ((list == null) || list.size() > 0)){
				empty_layout.setVisibility(View.GONE);
				content_layout.setVisibility(View.VISIBLE);
			}
			else {
				empty_layout.setVisibility(View.VISIBLE);
				content_layout.setVisibility(View.GONE);
			}
			all_btn.setEnabled(true);
			all_btn.setBackgroundResource(R.drawable.map_top_switch1_select_normal);
			often_btn.setEnabled(false);
			often_btn.setBackgroundResource(R.drawable.map_top_switch2_normal);
			if (isSearch){
				search_btn.setEnabled(true);
				search_btn.setBackgroundResource(R.drawable.map_top_switch2_select_normal);
			}
			mOftenBtn.setTextColor(Color.BLACK);
			mAllBtn.setTextColor(Color.WHITE);
			mSearchBtn.setTextColor(Color.WHITE);
		}
		else if (v.equals(search_btn)){
			ListViewItemAdapter.isOften  = false;
			empty_layout.setVisibility(View.GONE);
			content_layout.setVisibility(View.VISIBLE);
			list.clear();
			// Search results come from the cache that updateViews fills, not from the task.
			if (Constant.searchGlobalEyeEntities != null && Constant.searchGlobalEyeEntities != null){
				list.addAll(Constant.searchGlobalEyeEntities);
				result_tv.setText(getString(R.string.count_bar_tv, String.valueOf(list.size())));
				myAdapter.notifyDataSetChanged();
			}
			often_btn.setEnabled(true);
			often_btn.setBackgroundResource(R.drawable.map_top_switch2_select_normal);
			all_btn.setEnabled(true);
			all_btn.setBackgroundResource(R.drawable.map_top_switch1_select_normal);
			search_btn.setEnabled(false);
			search_btn.setBackgroundResource(R.drawable.map_top_switch2_normal);
			mOftenBtn.setTextColor(Color.WHITE);
			mAllBtn.setTextColor(Color.WHITE);
			mSearchBtn.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Callback from GetGlobalEyeListByTypeAndAreaTask. asyncUpdateType is the type passed to the
	 * task's constructor. Any result other than SUCCESS leaves the list and the caches
	 * unchanged.
	 */
	public void updateViews(int asyncUpdateType, int result) {
		if (asyncUpdateType == AsyncUpdateType.GET_GLOB_EYE_TASK){
			if (result == AbsCommonAsyncTask.SUCCESS){
				Constant.globalEyeEntities.clear();
				// The cache is refreshed even when another tab is on screen, so a later click on
				// the all tab can show it without a new request.
				Constant.globalEyeEntities.addAll(globTask.getResponse().getEntities());
				// When another tab is shown, the full list is
				// cached but not shown, so that tab stays on screen.
				if (!all_btn.isEnabled()){
					list.clear();
					list.addAll(globTask.getResponse().getEntities());
					result_tv.setText(getString(R.string.count_bar_tv, String.valueOf(list.size())));
					myAdapter.notifyDataSetChanged();
				}
			}
		}
		else if (asyncUpdateType == AsyncUpdateType.GET_SEARCH_GLOB_EYE_TASK){
			if (result == AbsCommonAsyncTask.SUCCESS){
				Constant.searchGlobalEyeEntities.clear();
				// Only the search task's own response is read here, even if globTask has since
				// been replaced.
				Constant.searchGlobalEyeEntities.addAll(searchTask.getResponse().getEntities());
				// The list is replaced only when the search tab is the one selected.
				if (!search_btn.isEnabled()){
					list.clear();
					list.addAll(searchTask.getResponse().getEntities());
					result_tv.setText(getString(R.string.count_bar_tv, String.valueOf(list.size())));
					myAdapter.notifyDataSetChanged();
				}
			}
		}
	 }
}
