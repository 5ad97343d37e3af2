/*
 * Shows a list of recommended services and lets the user subscribe to or unsubscribe from each
 * one. Creating the view calls refresh(), which either first re-syncs the user's subscriptions
 * from the server (only for a logged-in user whose last sync is at least 10 minutes old) and then
 * loads recommendations, or loads recommendations directly. Subscription state lives in
 * Application: the subscribed ids, the system ids, the subscription JSON, the count and the sync
 * time. Both the adapter and dealAdd read and write that shared state. A toggle is rejected for
 * system services. For a logged-out user it changes only the local state; for a logged-in user it
 * is sent to the server first.
 */
package cn.welravia.wisdom.city.simico.activity.service.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.service.ServiceActivity;
import cn.welravia.wisdom.city.simico.activity.service.ServiceHelper;
import cn.welravia.wisdom.city.simico.activity.service.adapter.RecommendServiceAdapter;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.api.model.MenuHelper;
import cn.welravia.wisdom.city.simico.api.request.BaseRequestListener;
import cn.welravia.wisdom.city.simico.api.request.GetRecommendServiceRequest;
import cn.welravia.wisdom.city.simico.api.request.GetSubscribeServiceRequest;
import cn.welravia.wisdom.city.simico.api.request.SubscribeOrCancelServiceRequest;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PFragment;
import cn.welravia.wisdom.city.simico.kit.log.TLog;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐应用 
 */
public class RecommendFragment extends PFragment implements
		RecommendServiceAdapter.ServiceDelegate {

	/**
	 * Takes no arguments, so the fragment needs no Bundle.
	 */
	public static RecommendFragment newInstance() {
		return new RecommendFragment();
	}

	protected ServiceActivity mActivity;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a ServiceActivity or this cast throws ClassCastException; dealAdd uses
		// it for the animation and the count display.
		mActivity = (ServiceActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.simico_fragment_listview_v2,
				container, false);
		initViews(view);
		return view;
	}
	
	@Override
	public void onSelectInViewPager() {// 每当这个标签打开时触发方法
		// The page-1 refresh flag is cleared before refreshing, so selecting the tab again does
		// not reload. A load already in flight is never doubled.
		if (mIsLoadingData == false
				&& Application.isNeedRefreshOnResume(1)) {
			Application.setNeedRefreshOnResume(1, false);
			refresh();
		}
		// The adapter is null until the view has been created. Otherwise it is re-fed the cached
		// ids, which other pages may have changed since the last load.
		if(mAdapter != null){
			Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
			mAdapter.setSubscribes(subscribes);
		}
	}

	private EmptyView mEmptyView;
	private ListView mListView;
	private RecommendServiceAdapter mAdapter;
	private boolean mIsLoadingData;
	/**
	 * Ids of system services, which can never be removed. The field starts from the cache in
	 * initViews and is replaced after a successful sync with non-null data.
	 */
	private Set<String>	systemids;
	
	private void initViews(View view) {
		// Read before refresh() so that onServiceAddOrRemove can check it as soon as the list
		// shows.
		systemids = Application.getLastSyncSubscribeSystemServiceIds();
		mEmptyView = (EmptyView) view.findViewById(R.id.empty_view);
		mListView = (ListView) view.findViewById(R.id.list);
		mAdapter = new RecommendServiceAdapter(this);
		mListView.setAdapter(mAdapter);
		refresh();
	}

	@Override
	public void onServiceClick(final MenuItem menu) {
		ServiceHelper.openService(getActivity(), menu);
	}
	@Override
	public void onServiceAddOrRemove(final ImageView icon, final MenuItem menu,
			final boolean opt) {
		// Blocks both adding and removing a system service.
		if(systemids.contains(menu.getMenuId())){
			Application.showToastShort(R.string.tip_system_service_delete);
			return;
		}
		// Logged out: the change is only recorded locally. Any exception from dealAdd, such as bad
		// cached JSON, is dropped silently.
		if (TextUtils.isEmpty(Application.getCurrentUser())) {// 未登陆
			try {
				dealAdd(icon, menu, opt);
			} catch (Exception e) {
			}
		} else {
			// Logged in: the local state is updated only after the server accepts the change. The
			// wait dialog covers the request.
			showWaitDialog(R.string.progress_subming);
			SubscribeOrCancelServiceRequest req = new SubscribeOrCancelServiceRequest(menu, opt, new BaseRequestListener() {
				@Override
				public void onRequestSuccess(ApiResponse json) throws Exception {
					dealAdd(icon, menu, opt);
				}
				@Override
				public void onRequestFinish() {
					hideWaitDialog();
				}
				// Any other failure only shows the server's message and leaves the local state
				// unchanged.
				@Override
				public void onRequestFaile(ApiResponse json, Exception e) {
					// 该服务已经被该用户订阅过了对于“添加”只能走通
					if(! getErrorMessage(json).trim().endsWith("该服务已经被该用户订阅过了")){
					Application.showToastShort(getErrorMessage(json));
					}else{
						try {
							dealAdd(icon, menu, opt);
						} catch (Exception e1) {
						}
					}
				}
			}, new Response.ErrorListener() {
				// Transport-level error: a generic message is shown and the dialog is closed here.
				@Override
				public void onErrorResponse(VolleyError arg0) {
					Application.showToastShort(BaseRequestListener.getErrorMessage(null));
					hideWaitDialog();
				}
			});
			Application.instance().addToRequestQueue(req);
		}
	}

	/**
	 * Applies a toggle locally: animates, marks the item, then rewrites the cached ids, JSON and
	 * count. Cancelling rebuilds the array without entries whose menu_id matches. For example,
	 * with 3 cached entries and the id present, 2 entries remain and the count goes from 3 to 2.
	 * If the id is absent, nothing changes but the same values are written back.
	 */
	private void dealAdd(ImageView icon, MenuItem menu, boolean opt) throws Exception {
		// 动画
		mActivity.showAnim(icon, menu, opt);
		menu.setSubsribe(opt);
		// 记录本地数据
		Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
		String jsonStr = Application.getLastSyncSubscribeServiceJSON();
		if(jsonStr == null){
			// No cached JSON is treated as an empty array.
			jsonStr = "[]";
		}
		int count = Application.getSubscribeServiceCount();
		JSONArray array = new JSONArray(jsonStr);
		if(opt){//add
			count ++;
			array.put(MenuHelper.toJSON(menu));
			jsonStr = array.toString();
			subscribes.add(menu.getMenuId());
		}else{//cancel
			boolean success = false;
			JSONArray newArray = new JSONArray();
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject j = array.getJSONObject(i);
				// getString throws JSONException if an entry lacks menu_id, which aborts before
				// anything is saved.
				if(menu.getMenuId().equals(j.getString("menu_id"))){
					success = true;
				}else{
					newArray.put(j);
				}
			}
			if(success){
				count --;
				jsonStr = newArray.toString();
				subscribes.remove(menu.getMenuId());
			}
		}
		Application.setSubscribeServiceCount(count);
		Application.setLastSyncSubscribeServiceIds(subscribes);
		Application.setLastSyncSubscribeServiceJSON(jsonStr);
		// Marks page 3 and the index service list to reload when they resume.
		Application.setNeedRefreshOnResume(3, true);
		Application.setNeedRefreshIndexServiceOnResume(true);
		
		// Redraws the add/remove icons from the updated set.
		mAdapter.setSubscribes(subscribes);
		
		mActivity.updateServiceCount();
	}
	
	@Override
	public void refresh() {
			mEmptyView.setState(EmptyView.STATE_LOADING);	
			long current = System.currentTimeMillis();
			if(! TextUtils.isEmpty(Application.getCurrentUser())
				&& current - Application.getLastSyncSubscribeServiceTime() >= 1000 * 60 * 10){
				syncSubscribeService();
			}else{
				sendRequest();
			}
	}

	/**
	 * The recommendation load always follows, through onRequestFinish or the network-error path,
	 * so the list appears even if the sync fails.
	 */
	private void syncSubscribeService() {
		mIsLoadingData = true;
		GetSubscribeServiceRequest req = new GetSubscribeServiceRequest(
				new BaseRequestListener() {
					@Override
					public void onRequestSuccess(ApiResponse json) throws Exception {
						JSONArray array = (JSONArray)json.getData();
						Set<String> serviceIds = new HashSet<String>();
						Set<String> systemServiceIds = new HashSet<String>();
						int count = 0;
						String jsonStr = "[]";
						// A null data array stores a count of 0, empty sets and "[]", but leaves
						// the systemids field as it was.
						if (array != null) {
							serviceIds = MenuHelper.makeAllIdsV2(array);
							systemServiceIds = MenuHelper.makeAllSystemIdsV2(array);
							systemids = systemServiceIds;
							count = serviceIds.size();
							jsonStr = array.toString();
						} 
						Application.setSubscribeServiceCount(count);
						Application.setLastSyncSubscribeServiceIds(serviceIds);
						Application.setLastSyncSubscribeSystemServiceIds(systemServiceIds);
						Application.setLastSyncSubscribeServiceJSON(jsonStr);
						// The timestamp is set only on success, so a failed sync is retried on the
						// next refresh.
						Application.setLastSyncSubscribeServiceTime(System.currentTimeMillis());
					}
					@Override
					public void onRequestFinish() {
						sendRequest();
					}
					@Override
					public void onRequestFaile(ApiResponse json, Exception e) {
						TLog.error(getErrorMessage(json));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						TLog.error(error.getMessage());
						sendRequest();
					}
				});
		Application.instance().addToRequestQueue(req);
	}
	
	/**
	 * Loads the recommendations, flags each item as subscribed from the cached id set, sorts them
	 * with the recommend comparator, and shows either the list or the no-data state.
	 */
	private void sendRequest() {
		mIsLoadingData = true;
		GetRecommendServiceRequest req = new GetRecommendServiceRequest(
				new BaseRequestListener() {
					@Override
					public void onRequestSuccess(ApiResponse json)
							throws Exception {
						JSONObject j = (JSONObject) json.getData();
						// getJSONArray throws if the "recommend" key is missing; the exception
						// goes to the listener.
						JSONArray array = j.getJSONArray("recommend");
						ArrayList<MenuItem> menus = null;
						if (array != null) {
							Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
							menus = MenuHelper.makeAllWithSubscribe(array, subscribes);
							Collections.sort(menus, new MenuHelper.MenuRecommendCompartor());
						}
						if (menus == null || menus.size() == 0) {// 空白处理
							mEmptyView.setState(EmptyView.STATE_NO_DATA);
						} else {
							mEmptyView.setState(EmptyView.STATE_HIDE);
							mAdapter.setData(menus);
						}
					}

					@Override
					public void onRequestFinish() {
						// Clears the loading flag so onSelectInViewPager may refresh again. The
						// network-error path clears it itself.
						mIsLoadingData = false;
					}

					@Override
					public void onRequestFaile(ApiResponse json, Exception e) {
						// Server-reported failure: the error state shows the server's own message.
						mEmptyView.setState(EmptyView.STATE_ERROR);
						mEmptyView.setTip(getErrorMessage(json));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						mEmptyView.setState(EmptyView.STATE_ERROR);
						mEmptyView.setTip(BaseRequestListener.getErrorMessage(null));
						mIsLoadingData = false;
					}
				});
		Application.instance().addToRequestQueue(req);
	}

}
