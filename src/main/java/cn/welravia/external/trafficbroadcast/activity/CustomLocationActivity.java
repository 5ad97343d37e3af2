/*
 * Lets the user pick a place, either from a history list or from keyword POI search results, and
 * returns it to the caller. Once a location fix arrives, a handler message starts a background
 * task that builds the history list from the current position plus entries cached as a JSON array
 * in a file. The adapter shows that list newest first with a clear-history row. Searching replaces
 * the list with paged AMap POI results, and scrolling to the last row asks for the next page.
 * Tapping a row either deletes the cache and reloads, or stores the row in the cache and finishes
 * with it as the result.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.entity.HistoryLocationInfo;
import cn.welravia.external.trafficbroadcast.util.BDHelper;
import cn.welravia.external.trafficbroadcast.util.Callback;
import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.external.trafficbroadcast.util.ThreadUtil;
import cn.welravia.external.trafficbroadcast.view.wheelpicker.core.util.FileUtils;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.city.utils.CommonConstants;
import cn.welravia.wisdom.tools.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.external_trafficbroadcast.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选点
 */
public class CustomLocationActivity extends Activity implements View.OnClickListener, PoiSearch.OnPoiSearchListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener{
	private LinearLayout backLayout;

	private AMapLocation currLocation;
	private EditText searchEd;
	private Button searchBn;
	private ListView listView;
	private LocationAdapter mAdapter;
	
	/**
	 * Created in onCreate on the main thread, so its messages are handled there; background code
	 * posts LOAD_HISTORY_DATA through it so the AsyncTask is started from the main thread.
	 */
	private android.os.Handler mHandler;
	/**
	 * False while a POI search is in flight; this blocks new searches and next-page loads until
	 * onPoiSearched sets it back.
	 */
	private boolean isLoadFinish=true;
	/**
	 * Set when a reply has no POIs, and cleared at the start of every searchLocation call.
	 */
	private boolean isLastPage=false;
	private Context ctx=this;
	private PoiSearch.Query query;
	/**
	 * Page number sent to the POI query; the search button resets it to 0 and each next-page
	 * scroll raises it by one.
	 */
	private int currentPage=0;
	private static final int LOAD_HISTORY_DATA=1;
	private static final String HISTORY_LOCATION="his_locaton";
	/**
	 * Cap on the cached history: a selection removes one entry when the list already holds this
	 * many or more, before appending.
	 */
	private static final int HISTORY_TOTAL_SIZE=20;
	/**
	 * Read from the launching intent and sent back unchanged with the result.
	 */
	private int positionIndex=1;
	/**
	 * Set only after a null fix, once the retry call has been made; after that getLocation makes
	 * no request.
	 */
	private boolean isLocation=false;
	/**
	 * Holds the current-location entry built by the latest history load; public and static, so
	 * other classes can read it.
	 */
	public static HistoryLocationInfo currPoiItem;
	
	/**
	 * True while the adapter shows history rows; scrolling loads no further pages in that mode.
	 */
	private boolean isLoadHistory=true;
	private void initHandler(){
		mHandler=new android.os.Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case LOAD_HISTORY_DATA:
					new MyHisLocation().execute();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.custom_location_view);
		
		
		initHandler();
		initView();
		initData();
		getLocation();
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//判断是否已经滚到地步或有无数据
		int itemsLastIndex = mAdapter.getCount() - 1;
		// Next-page search only runs for search results, not history. It fires when the last
		// visible row is the adapter's last row, no search is in flight and no earlier reply has
		// marked the last page.
		if(!isLoadHistory&&isLoadFinish&&itemsLastIndex == mVisibleLastIndex&&!isLastPage){
			// Raised before the call so searchLocation asks for the following page; pioList is not
			// cleared here, so the new rows are appended.
			currentPage++;
			searchLocation();
		}
	}
	/**
	 * Updated on every scroll callback and compared with the adapter's last index when the scroll
	 * state changes.
	 */
	private int mVisibleLastIndex = 0;   //最后的可视项索引
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		//计算最后可见条目的索引
		mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
		
	}
	/**
	 * Asks BDHelper for a fix; the callback stores it and triggers the history load through the
	 * handler.
	 */
	private void getLocation(){
		if(!isLocation){
			BDHelper.locate(ctx, new Callback<AMapLocation>() {
				
				@Override
				public boolean onData(AMapLocation location) {
					// On a null fix the nested getLocation runs while isLocation is still false,
					// so it makes another request; the flag is set afterwards.
					if(location==null){
						getLocation();
						isLocation=true;
						return false;
					}
					currLocation=location;
					mHandler.sendEmptyMessage(LOAD_HISTORY_DATA);
					
					return false;
				}
			});
		}
	}
	/**
	 * Runs loadHistoryLocation off the main thread and hands the list to the adapter in history
	 * mode on the main thread.
	 */
	class MyHisLocation extends AsyncTask<Void, Void, List<HistoryLocationInfo>>{
		@Override
		protected List<HistoryLocationInfo> doInBackground(Void... params) {
			return loadHistoryLocation();
		}

		@Override
		protected void onPostExecute(List<HistoryLocationInfo> result) {
			super.onPostExecute(result);
			if(result!=null&&!result.isEmpty()){
				isLoadHistory=true;
				mAdapter.setData(result, isLoadHistory);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	//加载历史位置,当前位置排在首位
	private List<HistoryLocationInfo> poiHistoryList=new ArrayList<HistoryLocationInfo>();
	/**
	 * Needs currLocation set, which the handler path ensures. It clears and refills the shared
	 * poiHistoryList and returns that same list; the adapter copies it, and onItemClick later
	 * edits it to write the cache.
	 */
	private List<HistoryLocationInfo> loadHistoryLocation(){
		
		if(poiHistoryList!=null&&!poiHistoryList.isEmpty()){
			poiHistoryList.clear();
		}
		HistoryLocationInfo currInfo=new HistoryLocationInfo();
		currInfo.lat=String.valueOf(currLocation.getLatitude());
		currInfo.lon=String.valueOf(currLocation.getLongitude());
		currInfo.title=currLocation.getAddress();
		currPoiItem=currInfo;
		// Stamped with now, so the descending sort in the adapter puts it above cached entries
		// stamped earlier.
		currInfo.time=String.valueOf(System.currentTimeMillis());
		poiHistoryList.add(currInfo);
		//添加进入首个元素
		File file=new File(CommonConstants.CACHE_DIR+HISTORY_LOCATION);
		
		// A missing file, empty text, a null parse result or an empty array each return just the
		// current-location entry.
		if(!file.exists()){
			return poiHistoryList;
		}else{
			//能拿到数据
			String historyLocation=FileUtils.readText(CommonConstants.CACHE_DIR+HISTORY_LOCATION);
			if(StringUtil.isEmpty(historyLocation)){
				return poiHistoryList;
			}else{
				
				JSONArray array=JSONObject.parseArray(historyLocation);
				if(array==null){
					return poiHistoryList;
				}else{
					int len=array.size();
					if(len<1){
						return poiHistoryList;
					}else{
						for(int i=0;i<len;i++){
							// Cached entries whose title equals the current address are skipped,
							// so that place appears once.
							HistoryLocationInfo cachedInfo = JSON.parseObject(array.get(i).toString(), HistoryLocationInfo.class);
							if(!currInfo.title.equals(cachedInfo.title)){
								poiHistoryList.add(cachedInfo);
							}
						}
						return poiHistoryList;
					}
				}
			}
		}
		
	}

	private void initView() {
		backLayout = (LinearLayout) this.findViewById(R.id.backLayout);
		searchEd=(EditText) findViewById(R.id.searchEd);
		searchBn=(Button) findViewById(R.id.searchBn);
		listView=(ListView) findViewById(R.id.listView);
		
		backLayout.setOnClickListener(this);
		searchBn.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}

	
	private void initData() {
		//是1就是起点,否则是终点
		positionIndex=getIntent().getIntExtra("positionIndex", 1);
		
		mAdapter=new LocationAdapter(ctx);
		listView.setAdapter(mAdapter);
	}


	@Override
	public void onClick(View v) {
		
		int id=v.getId();
		if (id == R.id.backLayout) {
			finish();
		} else if (id == R.id.searchBn) {
			// A click while a search is in flight keeps page and results; searchLocation then only
			// resets isLastPage.
			if(isLoadFinish){
				currentPage=0;
				pioList.clear();
			}
			searchLocation();
		}
		
	}
	private void searchLocation(){
		// Cleared before the keyword check, so even an empty keyword re-enables next-page loading.
		isLastPage=false;
		
		String keyword=searchEd.getText().toString().trim();
		if(StringUtil.isEmpty(keyword)){
			MessageUtils.makeShortToast(ctx, "查询内容不能为空");
		}else{
			
			if(isLoadFinish){
				LoadingDialog.getDialog(this).setMessage("数据加载中...").show();
				isLoadFinish=false;
			
				//keyWord表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一
				query = new PoiSearch.Query(keyword, "", currLocation==null?"":currLocation.getCity());
				query.setPageSize(10);
				query.setCityLimit(true);
				query.setPageNum(currentPage);
				PoiSearch poiSearch = new PoiSearch(this, query);
				poiSearch.setOnPoiSearchListener(this);
				poiSearch.searchPOIAsyn();
				
			}
		}
		
	}
	private List<HistoryLocationInfo> pioList=new ArrayList<HistoryLocationInfo>();
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		
		// Set first on every reply so searches and page loads can run again; rCode is not checked,
		// only the presence of POIs decides the outcome.
		isLoadFinish=true;
		if(result==null||result.getPois()==null){
			MessageUtils.makeShortToast(ctx, "暂无更多数据");
			LoadingDialog.getDialog(this).dismiss();
			isLastPage=true;
		}else{
			List<PoiItem> poiList=result.getPois();
			//查询后的list
			if(poiList!=null&&!poiList.isEmpty()){
				for(PoiItem item:poiList){
					
					HistoryLocationInfo info=new HistoryLocationInfo();
					
					info.lat=String.valueOf(item.getLatLonPoint().getLatitude());
					info.lon=String.valueOf(item.getLatLonPoint().getLongitude());
					info.title=item.getTitle();
					// Example: with 10 results already held, the next item gets "-10", below every
					// earlier "0" to "-9".
					info.time=String.valueOf(-pioList.size());
					// pioList grows here, and the descending times keep each page's results
					// after the earlier pages.
					pioList.add(info);
				}
				// Puts the adapter in search mode, so no clear-history row is added and scrolling
				// can load further pages.
				isLoadHistory=false;
				mAdapter.setData(pioList, isLoadHistory);
				mAdapter.notifyDataSetChanged();
				
				LoadingDialog.getDialog(this).dismiss();
			}else{
				isLastPage=true;
				LoadingDialog.getDialog(this).dismiss();
				MessageUtils.makeShortToast(ctx, "暂无相关数据");
			}
			
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final HistoryLocationInfo poiItem= (HistoryLocationInfo) mAdapter.getItem(position);
		// The clear-history row is recognized only by its title equal to the string resource.
		if(poiItem.title.equals(getString(R.string.custom_traffic_clear_history_location))){
			//删除同时刷新
			ThreadUtil.executeMore(new Runnable() {
			
					@Override
					public void run() {
						// After deletion the reload finds no file and shows only the current
						// location; with one row, setData adds no clear row.
						FileUtils.delete(CommonConstants.CACHE_DIR+HISTORY_LOCATION);
						//清空完成后,通知UI线程刷新
						mHandler.sendEmptyMessage(LOAD_HISTORY_DATA);
					}
				});
		}else{
			//更新时间
			poiItem.time=String.valueOf(System.currentTimeMillis());
			ThreadUtil.executeMore(new Runnable() {
				
				@Override
				public void run() {
					ThreadUtil.executeMore(new Runnable() {
						
						@Override
						public void run() {
							
							// Iterates over a copy so entries can be removed from poiHistoryList
							// during the loop; every entry with the same title is removed, so the
							// place is stored once.
							List<HistoryLocationInfo> list=new ArrayList<HistoryLocationInfo>();
							list.addAll(poiHistoryList);
							
							for (HistoryLocationInfo hisInfo:list) {
								if(hisInfo.title.equals(poiItem.title)){
									poiHistoryList.remove(hisInfo);
								}
							}
							
							// Example: 20 entries drop to 19 here, and appending brings the list
							// back to 20.
							if(poiHistoryList!=null&&poiHistoryList.size()>HISTORY_TOTAL_SIZE-1){
								poiHistoryList.remove(poiHistoryList.size()-1);
							}
							//添加进内存.
							poiHistoryList.add(poiItem);
							
							if(poiHistoryList!=null&&!poiHistoryList.isEmpty()){
								 FileUtils.writeText(CommonConstants.CACHE_DIR+HISTORY_LOCATION, JSONArray.toJSONString(poiHistoryList));
							}
							
							
						}
					});
				}
			});
			
			// The result is set and the activity finishes without waiting for the cache write on
			// the background thread.
			Intent intent=new Intent();
			intent.putExtra("poiItem", poiItem);
			intent.putExtra("positionIndex", positionIndex);
			setResult(RESULT_OK, intent);
			finish();
		}
		
	}
	/**
	 * Caches the three child views of a row so recycled rows skip the view lookups.
	 */
	class ViewHolder {
		private TextView address;
		private ImageView leftIcon;
		private ImageView rightIcon;

		public ViewHolder(View view) {
			address = (TextView) view.findViewById(R.id.address);
			leftIcon = (ImageView) view.findViewById(R.id.leftIcon);
			rightIcon = (ImageView) view.findViewById(R.id.rightIcon);
		}
	}
	/**
	 * Keeps its own list, refilled by setData, so the lists passed in are copied rather than shown
	 * directly.
	 */
	private class LocationAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private List<HistoryLocationInfo> poiList=new ArrayList<HistoryLocationInfo>();
		private boolean isHistory=true;
		
		private  Context ctx;

		public LocationAdapter(Context ctx) {
			this.ctx = ctx;
			mInflater = LayoutInflater.from(ctx);

		}

		/**
		 * Clears the old rows first; null or empty input leaves the list empty and keeps the
		 * previous mode flag. Otherwise it copies and sorts newest first, and in history mode with
		 * two or more rows it appends the clear row after sorting, so that row is always last.
		 */
		public void setData(List<HistoryLocationInfo> pioItems, boolean isHistory) {
			if(poiList!=null&&!poiList.isEmpty()){
				poiList.clear();
			}
			if(pioItems==null||pioItems.isEmpty()){
				return;
			}else{
				this.isHistory=isHistory;
				poiList.addAll(pioItems);
				Collections.sort(poiList, new MyComparator());
				if(poiList!=null&&poiList.size()>1&&isHistory){
					poiList.add(createClearItem());
				}
			}
		}
		private HistoryLocationInfo createClearItem(){
			HistoryLocationInfo poiItem=new HistoryLocationInfo();
			poiItem.time=String.valueOf(System.currentTimeMillis());
			poiItem.title=getString(R.string.custom_traffic_clear_history_location);
			return poiItem;
		}
		@Override
		public int getCount() {
			if (poiList == null) {
				return 0;
			} else {
				return poiList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			if (poiList == null) {
				return null;
			} else {
				return poiList.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Every branch sets gravity, text size and icon visibility because a recycled row may
		 * still carry the clear-row styling.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.my_location_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			HistoryLocationInfo item = poiList.get(position);
			if(isHistory){
				holder.leftIcon.setImageResource(R.drawable.custom_traffic_history_location);
				if(item.title.equals(getString(R.string.custom_traffic_clear_history_location))){
					holder.address.setTextSize(14);
					holder.address.setGravity(Gravity.CENTER);
					holder.leftIcon.setVisibility(View.GONE);
					holder.rightIcon.setVisibility(View.GONE);
				}else{
					holder.address.setGravity(Gravity.CENTER_VERTICAL);
					holder.address.setTextSize(18);
					holder.leftIcon.setVisibility(View.VISIBLE);
					holder.rightIcon.setVisibility(View.VISIBLE);
				}
			}else{
				holder.address.setGravity(Gravity.CENTER_VERTICAL);
				holder.address.setTextSize(18);
				holder.leftIcon.setVisibility(View.VISIBLE);
				holder.rightIcon.setVisibility(View.VISIBLE);
				holder.leftIcon.setImageResource(R.drawable.custom_traffic_my_loaction_item_iocn);
			}
			
			holder.address.setText(item.title);
			
			return view;
		}

	}
	// 按时间倒序排列
	class MyComparator implements Comparator<HistoryLocationInfo> {
		/**
		 * Compares time strings as longs, newest first: "5" against "3" gives 5-3=2>0, so -1 puts
		 * "5" first; equal strings or either side empty give 0.
		 */
		public int compare(HistoryLocationInfo info1, HistoryLocationInfo info2) {
			long time1 = 0, time2 = 0;
			if (!StringUtil.isEmpty(info1.time) && !StringUtil.isEmpty(info2.time)) {
				if (info1.time.equals(info2.time)) {
					return 0;
				} else {
					time1 =Long.parseLong( info1.time);
					time2 = Long.parseLong(info2.time);
					if ((time1 - time2)> 0) {
						return -1;
					} else {
						return 1;
					}
				}
			} else {
				return 0;
			}
		}
	}
	
	
	
	
}
