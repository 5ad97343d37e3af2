/*
 * Shows hot services in two lists: a tag list, and the services of the selected tag with subscribe
 * toggles. refresh() first re-syncs the user's subscriptions when someone is logged in and the
 * last sync is ten minutes or older, then sendRequest picks network or cached tag JSON. Network
 * results are written back to the cache by SaveCacheTask. Subscription ids, JSON, count and
 * refresh flags are shared through Application's static getters and setters, and dealAdd keeps
 * them in step after each toggle.
 */
package cn.welravia.wisdom.city.simico.activity.service.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.home.cache.IndexCacheUtils;
import cn.welravia.wisdom.city.simico.activity.service.ServiceActivity;
import cn.welravia.wisdom.city.simico.activity.service.ServiceHelper;
import cn.welravia.wisdom.city.simico.activity.service.adapter.HotSearchServiceAdapter;
import cn.welravia.wisdom.city.simico.activity.service.adapter.TagAdapter;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.api.model.MenuHelper;
import cn.welravia.wisdom.city.simico.api.model.ServiceTag;
import cn.welravia.wisdom.city.simico.api.request.BaseRequestListener;
import cn.welravia.wisdom.city.simico.api.request.GetCityHotServiceRequest;
import cn.welravia.wisdom.city.simico.api.request.GetSubscribeServiceRequest;
import cn.welravia.wisdom.city.simico.api.request.SubscribeOrCancelServiceRequest;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PFragment;
import cn.welravia.wisdom.city.simico.kit.log.TLog;
import cn.welravia.wisdom.city.simico.kit.util.TDevice;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSearchFragment extends PFragment implements HotSearchServiceAdapter.ServiceDelegate {
	
	private int mPageNo = 1;
	private ArrayList<ServiceTag> mTags = new ArrayList<ServiceTag>();
	private EmptyView mEmptyView;
	protected static final String TAG = HotSearchFragment.class.getSimpleName();
	private ListView mTagListView;
	private ListView mServiceListView;
	private TagAdapter mTagAdapter;
	private EmptyView mServiceEmptyView;
	private HotSearchServiceAdapter mServiceAdatper;
	private static final String PREFIX_HOT_SERVICE = "HOT_SERVICE";							//热门缓存
	/**
	 * Set true when a load starts and cleared once tags are shown or a request ends;
	 * onSelectInViewPager checks it so selecting the page during a load starts no second refresh.
	 */
	private boolean mIsLoadingData;
	private ServiceActivity mActivity;
	/**
	 * Ids of services that cannot be subscribed or unsubscribed; read from Application in
	 * initViews and replaced after a successful subscription sync.
	 */
	private Set<String> systemids ;
	
	public static HotSearchFragment newInstance(){
		return new HotSearchFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a ServiceActivity or this cast throws; dealAdd uses it for the toggle
		// animation and the service count.
		mActivity = (ServiceActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.simico_fragment_hot_search, container, false);
		initViews(root);
		// Loading starts here, after initViews, because the request callbacks write to the
		// adapters and empty views that initViews creates.
		refresh();
		return root;
	}
	
	@Override
	public void onSelectInViewPager() {
		if(!mIsLoadingData && Application.isNeedRefreshOnResume(0)){
			// The flag is cleared before refresh, so selecting the page again while the load runs
			// does not reload.
			Application.setNeedRefreshOnResume(0, false);
			refresh();
		}
		if(mServiceAdatper != null){
			// The stored ids are re-read on every selection so the toggles show the latest saved
			// subscriptions.
			Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
			mServiceAdatper.setSubscribes(subscribes);
		}
	}
	
	private void initViews(View root) {
		
		systemids = Application.getLastSyncSubscribeSystemServiceIds();
		// 加载中
		mEmptyView = (EmptyView) root.findViewById(R.id.empty_view);

		// 标签
		mTagListView = (ListView) root.findViewById(R.id.tag_list);
		// The tag list's empty view shows the loading state set at the end of initViews until tags
		// arrive.
		mTagListView.setEmptyView(mEmptyView);
		mTagAdapter = new TagAdapter();
		mTagListView.setAdapter(mTagAdapter);
		mTagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mTagAdapter.setSelect(position);
				setServiceListData(position);
			}
			
		});
		
		//服务
		mServiceEmptyView = (EmptyView) root.findViewById(R.id.service_empty);
		mServiceListView = (ListView) root.findViewById(R.id.service_list);
		mServiceListView.setEmptyView(mServiceEmptyView);
		// Placeholder adapter; setServiceListData swaps in a new one each time a tag is chosen.
		mServiceAdatper = new HotSearchServiceAdapter(this);
		mServiceListView.setAdapter(mServiceAdatper);
		
		mEmptyView.setState(EmptyView.STATE_LOADING);
	}
	
	@Override
	public void onServiceClick(MenuItem menu) {
		ServiceHelper.openService(getActivity(), menu);
	}

	@Override
	public void onServiceAddOrRemove(final ImageView icon,final MenuItem menu, final boolean opt) {
		//系统服务不可进行订阅或取消订阅的操作
		if(systemids.contains(menu.getMenuId())){
			// System services end here with a toast, before any request or local change.
			Application.showToastShort(R.string.tip_system_service_delete);
			return;
		}
		
		// A logged-in user's toggle goes to the server first; without a user, only the locally
		// stored subscription data changes.
		if (!TextUtils.isEmpty(Application.getCurrentUser())) {
			showWaitDialog(R.string.progress_subming);
			SubscribeOrCancelServiceRequest req = new SubscribeOrCancelServiceRequest(
					menu, opt, 
					new BaseRequestListener() {

						@Override
						public void onRequestSuccess(ApiResponse json)
								throws Exception {
							dealAdd(icon,menu,opt);
						}

						@Override
						public void onRequestFinish() {
							hideWaitDialog();
						}

						@Override
						public void onRequestFaile(ApiResponse json, Exception e) {
							String errorMsg = getErrorMessage(json);
							// A server reply ending in the "already subscribed" message is treated
							// as success, so local state still records the subscription.
							if (errorMsg.trim().endsWith("该服务已经被该用户订阅过了")){
								try {
									dealAdd(icon,menu,opt);
								} catch (Exception e2) {}
							}else{
								Application.showToastShort(getErrorMessage(json));
							}
						}

					},
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Volley transport errors show a generic message and close the wait
							// dialog here as well.
							Application.showToastShort(BaseRequestListener.getErrorMessage(null));
							HotSearchFragment.this.hideWaitDialog();
						}
						
					});
			Application.instance().addToRequestQueue(req);
		} else {
			try {
				// JSON errors from dealAdd are swallowed, so a bad stored string leaves the toggle
				// unchanged without notice.
				dealAdd(icon,menu,opt);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Updates the stored count, id set and JSON together. Example: count 3 and opt true gives 4
	 * with the menu appended; opt false with the menu_id present gives 2 with that entry dropped;
	 * if the id is absent, count, JSON and ids stay as they were.
	 */
	private void dealAdd(ImageView icon, final MenuItem menu,final boolean opt) throws Exception{
		mActivity.showAnim(icon, menu, opt);
		
		menu.setSubsribe(opt);
		
		Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
		String jsonStr = Application.getLastSyncSubscribeServiceJSON();
		if (jsonStr == null) {
			// A missing stored JSON is treated as an empty array so the parse below succeeds.
			jsonStr = "[]";
		}
		
		int count = Application.getSubscribeServiceCount();
		JSONArray array = new JSONArray(jsonStr);
		if (opt) {
			count ++;
			array.put(MenuHelper.toJSON(menu));
			jsonStr = array.toString();
			subscribes.add(menu.getMenuId());
		} else {
			boolean find = false;
			JSONArray tempArray = new JSONArray();
			int size = array.length();
			for (int i= 0;i<size;i++) {
				JSONObject j = array.getJSONObject(i);
				// Entries are matched on their "menu_id" string; an entry without that key makes
				// getString throw, which aborts the whole update.
				if (!menu.getMenuId().equals(j.getString("menu_id"))) {
					tempArray.put(j);
				} else {
					find = true;
				}
			}
			// The count and id set change only when an entry was actually removed, so they keep
			// matching the JSON array.
			if (find) {
				count --;
				jsonStr = tempArray.toString();
				subscribes.remove(menu.getMenuId());
			}
		}
		Application.setSubscribeServiceCount(count);
		Application.setLastSyncSubscribeServiceIds(subscribes);
		Application.setLastSyncSubscribeServiceJSON(jsonStr);
		
		//通知我的服务更新
		Application.setNeedRefreshOnResume(3, true);
		
		//通知首页服务更新
		Application.setNeedRefreshIndexServiceOnResume(true);
        
		// The adapter gets the updated set so the current list redraws its toggles without
		// reloading.
		mServiceAdatper.setSubscribes(subscribes);
		
		mActivity.updateServiceCount();
	}
	
	@Override
	public void refresh() {
		long current = System.currentTimeMillis();
		// 600000 ms is ten minutes; a sync 9 minutes old skips straight to sendRequest.
		if (!TextUtils.isEmpty(Application.getCurrentUser()) &&
				current - Application.getLastSyncSubscribeServiceTime() >= 600000L) {
			syncSubscribeService();
		} else {
			sendRequest();
		}
	}
	
	private void syncSubscribeService() {
		mIsLoadingData = true;
		GetSubscribeServiceRequest request = new GetSubscribeServiceRequest(
				new BaseRequestListener() {

					@Override
					public void onRequestSuccess(ApiResponse json) throws Exception {
						// The data must be a JSONArray; any other type makes this cast throw.
						JSONArray menuJSON = (JSONArray) json.getData();
						Set<String> serviceIds = new HashSet<String>();
						Set<String> systemIds = new HashSet<String>();
						// A null data array resets everything to empty: count 0, empty id sets and
						// "[]".
						String jsonStr = "[]";
						int count = 0;
						if (menuJSON != null) {
							serviceIds = MenuHelper.makeAllIdsV2(menuJSON);
							systemIds = MenuHelper.makeAllSystemIdsV2(menuJSON);
							// The field is updated as well as Application so later toggles check
							// the fresh system ids.
							systemids = systemIds;
							count = serviceIds.size();
							jsonStr = menuJSON.toString();
						}
						Application.setSubscribeServiceCount(count);
						Application.setLastSyncSubscribeServiceIds(serviceIds);
						Application.setLastSyncSubscribeSystemServiceIds(systemIds);
						Application.setLastSyncSubscribeServiceJSON(jsonStr);
						Application.setLastSyncSubscribeServiceTime(System.currentTimeMillis());
					}

					@Override
					public void onRequestFinish() {
						// sendRequest runs after the sync whether it succeeded or not; the Volley
						// error path below calls it too.
						sendRequest();
					}

					@Override
					public void onRequestFaile(ApiResponse json, Exception e) {//失败记录log
						TLog.error(getErrorMessage(json));
					}
					
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						TLog.error(error.getMessage());
						sendRequest();
					}
				});
		Application.instance().addToRequestQueue(request);
	}
	
	private void sendRequest(){
		mIsLoadingData = true;
		//有网络且缓存超过10分钟时读取网络数据，否则读取缓存中的数据
		if (TDevice.hasInternet() && (System.currentTimeMillis() - Application.getServiceLastCacheTime(0)) > 600000L ) {
			getDataFromNetwork();
		} else {
			//优先读取缓存
			TLog.log(TAG, "优先读取缓存HOT SERVICE");
			// LoadCacheTask falls back to getDataFromNetwork when the cache yields no tags.
			new LoadCacheTask().execute();
		}
	}
	
	
	/**
	 * 从网络获取数据
	 */
	private void getDataFromNetwork() {
		mIsLoadingData = true;
		TLog.log(TAG, "准备从网络获取数据HOT SERVICE");
		GetCityHotServiceRequest hotServiceRequest = 
				new GetCityHotServiceRequest(mPageNo, new BaseRequestListener() {

					@Override
					public void onRequestSuccess(ApiResponse json) throws Exception {
						JSONArray tagJson = (JSONArray) json.getData();
						if(tagJson != null){
							// Tags replace mTags, and the raw array is cached for the next cache
							// read, which also stamps the cache time.
							mTags = ServiceTag.makeAll(tagJson);
							new SaveCacheTask(PREFIX_HOT_SERVICE).execute(tagJson);
						}
						// STATE_HIDE is set before the emptiness check, which may then switch it to STATE_NO_DATA
						// when no tags came back.
						mEmptyView.setState(EmptyView.STATE_HIDE);
						if (mTags == null || mTags.size() == 0) {
							mEmptyView.setState(EmptyView.STATE_NO_DATA);
						} else {
							mTagAdapter.setData(mTags);
							// The first tag is preselected so the service list is never blank
							// after a load that returned tags.
							mTagAdapter.setSelect(0);
							setServiceListData(0);
						}
					}

					@Override
					public void onRequestFinish() {
						mTagAdapter.notifyDataSetChanged();
						mIsLoadingData = false;
					}

					@Override
					public void onRequestFaile(ApiResponse json, Exception e) {
						e.printStackTrace();
						// The error text comes from the server reply; mIsLoadingData is cleared in
						// onRequestFinish.
						mEmptyView.setState(EmptyView.STATE_ERROR);
						mEmptyView.setTip(getErrorMessage(json));
					}
					
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						mEmptyView.setState(EmptyView.STATE_ERROR);
						mEmptyView.setTip(BaseRequestListener.getErrorMessage(null));
						// This path clears the loading flag itself.
						mIsLoadingData = false;
					}
				});
		
		Application.instance().addToRequestQueue(hotServiceRequest);
	}
	
	private void setServiceListData(int position) {
		// position must be a valid index into mTags, which has to be loaded first.
		ArrayList<MenuItem> services = mTags.get(position).getMenuList();
		if (services.size() > 0) {
			mServiceEmptyView.setState(EmptyView.STATE_HIDE);
		} else {
			mServiceEmptyView.setState(EmptyView.STATE_NO_DATA);
		}
		// A new adapter is created and attached for every tag, and mServiceAdatper is repointed so
		// later setSubscribes calls reach the visible list.
		mServiceAdatper = new HotSearchServiceAdapter(HotSearchFragment.this);
		mServiceListView.setAdapter(mServiceAdatper);
		mServiceAdatper.setData(services);
		Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
		mServiceAdatper.setSubscribes(subscribes);
	}
	

	/**
	 * 读取缓存任务
	 */
	class LoadCacheTask extends AsyncTask<Void, Void, JSONArray>{

		@Override
		protected JSONArray doInBackground(Void... params) {
			// Parsing runs off the main thread and assigns mTags directly; the returned value is
			// always null, and onPostExecute reads mTags.
			String cacheContent = IndexCacheUtils.getCache(PREFIX_HOT_SERVICE);
			if (!TextUtils.isEmpty(cacheContent)) {
				JSONArray tagJson;
				try {
					tagJson = new JSONArray(cacheContent);
					if (tagJson != null) {
						Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
						// The cached path builds tags with the current subscription ids.
						mTags = ServiceTag.makeAll(tagJson, subscribes);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			try {
                mEmptyView.setState(EmptyView.STATE_HIDE);
                // With no cached tags, the network load takes over and mIsLoadingData stays true
                // until it finishes.
                if (mTags == null || mTags.size() == 0) {
                	//如果没有缓存，则重新获取网络数据
                	getDataFromNetwork();
                } else {
                	mIsLoadingData = false;
                	mTagAdapter.setData(mTags);
    				mTagAdapter.setSelect(0);
    				setServiceListData(0);
                }
			} catch (Exception e) {
				// Any exception while showing cached tags ends loading and shows the error state.
				mIsLoadingData = false;
				mEmptyView.setState(EmptyView.STATE_ERROR);
			} finally {
				// Runs on both paths so the tag list redraws even after an error.
				mTagAdapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * 执行写入缓存任务
	 */
	class SaveCacheTask extends AsyncTask<JSONArray, Void, Void>{

		private String prefix;
		SaveCacheTask(String prefix) {
			this.prefix = prefix;
		}
		
		@Override
		protected Void doInBackground(JSONArray... params) {
			// params[0] is the tag array from the network reply; the time stored next is what
			// sendRequest compares against its ten-minute limit.
			IndexCacheUtils.saveCache(params[0], prefix);
			Application.setServiceLastCacheTime(0, System.currentTimeMillis());
			return null;
		}
	}
	
	
}
