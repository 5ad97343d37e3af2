/*
 * Loads the full service catalogue and shows it as two linked lists: category tags on one side and
 * the services of the selected tag on the other. refresh() may first re-sync the user's
 * subscriptions, then calls sendRequest(), which reads the cached menu JSON or fetches it from the
 * network and saves a copy. Either path passes the flat menu list to ParserDataTask, which groups
 * it into tags off the main thread and fills the adapters. Subscribing or unsubscribing goes
 * through the server when a user is logged in, then dealAdd() rewrites the subscription ids, JSON
 * and count kept in Application. mIsLoadingData is set while a load runs, so that selecting the
 * page does not start a second one.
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
import cn.welravia.wisdom.city.simico.activity.service.adapter.CategoryServiceAdapter;
import cn.welravia.wisdom.city.simico.activity.service.adapter.TagAdapter;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.api.model.MenuHelper;
import cn.welravia.wisdom.city.simico.api.model.ServiceTag;
import cn.welravia.wisdom.city.simico.api.request.BaseRequestListener;
import cn.welravia.wisdom.city.simico.api.request.GetAllServiceRequest;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the service adapter's delegate, so row taps and add/remove taps on each service come
 * back here.
 */
public class CategoryFragment extends PFragment implements CategoryServiceAdapter.ServiceDelegate {

    /**
     * Cache key under which the raw menu JSON array is both saved by SaveCacheTask and read back
     * by LoadCacheTask.
     */
    public static final String PREFIX_CATEGORY_SERVICE = "PREFIX_CATEGORY_SERVICE";

    /**
     * Set by casting in onAttach, so the host activity must be a ServiceActivity or attaching
     * throws ClassCastException; dealAdd uses it for the icon animation and the count badge.
     */
    protected ServiceActivity mActivity;

    private ListView mTagListView;
    private TagAdapter mTagAdapter;

    private EmptyView mEmptyView;

    private ListView mServiceListView;
    private EmptyView mServiceEmptyView;
    private CategoryServiceAdapter mServiceAdatper;

    private ArrayList<ServiceTag> mTags = new ArrayList<ServiceTag>();

    /**
     * Set to true when syncSubscribeService() or sendRequest() starts, and cleared by the network
     * finish or error callbacks, by LoadCacheTask, and by ParserDataTask.
     */
    private boolean mIsLoadingData;

    /**
     * Ids of system services that onServiceAddOrRemove refuses to change; read once in initViews
     * and replaced after a sync that returns a non-null array.
     */
    private Set<String> systemids;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (ServiceActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.simico_fragment_hot_search, container,
                false);
        initViews(root);
        return root;
    }

    /**
     * Reloads only when no load is running and the application flag is set; the flag is cleared
     * before refresh() so that selecting the page again does not repeat the load. The stored
     * subscription ids are applied to the adapter on every selection, so changes made on other
     * pages show up here.
     */
    @Override
    public void onSelectInViewPager() {
        if (!this.mIsLoadingData
                && Application.isNeedRefreshOnResume(2)) {
            Application.setNeedRefreshOnResume(2, false);
            refresh();
        }
        if (mServiceAdatper != null) {
            Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
            this.mServiceAdatper.setSubscribes(subscribes);
        }
    }

    /**
     * Wires both lists to their own empty views, marks the tag area as loading, and starts
     * refresh() last, so every new view starts a fresh load. systemids is read before any sync
     * replaces it.
     */
    private void initViews(View root) {
        this.systemids = Application.getLastSyncSubscribeSystemServiceIds();
        this.mEmptyView = (EmptyView) root.findViewById(R.id.empty_view);

        this.mTagListView = (ListView) root.findViewById(R.id.tag_list);
        this.mTagListView.setEmptyView(this.mEmptyView);
        this.mTagAdapter = new TagAdapter();
        this.mTagListView.setAdapter(this.mTagAdapter);

        this.mTagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Marks the tapped tag and rebuilds the service list from that tag's menu list in
                // mTags.
                CategoryFragment.this.mTagAdapter.setSelect(position);
                setServiceListData(position);
            }
        });

        this.mServiceEmptyView = (EmptyView) root.findViewById(R.id.service_empty);
        this.mServiceListView = (ListView) root.findViewById(R.id.service_list);
        this.mServiceListView.setEmptyView(this.mServiceEmptyView);
        this.mServiceAdatper = new CategoryServiceAdapter(this);
        this.mServiceListView.setAdapter(this.mServiceAdatper);

        this.mEmptyView.setState(EmptyView.STATE_LOADING);

        refresh();
    }

    @Override
    public void onServiceClick(MenuItem menu) {
        ServiceHelper.openService(getActivity(), menu);
    }

    @Override
    public void onServiceAddOrRemove(final ImageView icon, final MenuItem menu, final boolean opt) {
        // System services are blocked with a toast for both add and remove, and no request is
        // sent.
        if (systemids.contains(menu.getMenuId())) {
            Application.showToastShort(R.string.tip_system_service_delete);
        } else {
            // With no current user, the change is only applied to the locally stored data, and
            // exceptions from dealAdd are dropped.
            if (TextUtils.isEmpty(Application.getCurrentUser())) {
                try {
                    this.dealAdd(icon, menu, opt);
                } catch (Exception e1) {
                }
            } else {
                // For a logged-in user the server is asked first; the wait dialog is hidden in
                // onRequestFinish, or in the Volley error callback when the request fails at the
                // transport level.
                this.showWaitDialog(R.string.progress_subming);
                SubscribeOrCancelServiceRequest req = new SubscribeOrCancelServiceRequest(menu, opt,
                        new BaseRequestListener() {

                            @Override
                            public void onRequestSuccess(ApiResponse json) throws Exception {
                                CategoryFragment.this.dealAdd(icon, menu, opt);
                            }

                            @Override
                            public void onRequestFinish() {
                                CategoryFragment.this.hideWaitDialog();
                            }

                            @Override
                            public void onRequestFaile(ApiResponse json, Exception e) {
                                // A failure whose message ends with this exact server text is
                                // handled like a success and applied locally through dealAdd; any
                                // other failure only shows its message.
                                if (!getErrorMessage(json).trim().endsWith(
                                        "\u8be5\u670d\u52a1\u5df2\u7ecf\u88ab\u8be5\u7528\u6237\u8ba2\u9605\u8fc7\u4e86")) {
                                    Application.showToastShort(getErrorMessage(json));
                                } else {
                                    try {
                                        CategoryFragment.this.dealAdd(icon, menu, opt);
                                    } catch (Exception e1) {
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        Application.showToastShort(BaseRequestListener.getErrorMessage(null));
                        CategoryFragment.this.hideWaitDialog();
                    }

                });
                Application.instance().addToRequestQueue(req);
            }
        }
    }

    /**
     * Applies a confirmed add or remove to the stored subscription state. For an add with a stored
     * count of 5, the count becomes 6, the menu's JSON is appended and its id is added; the array
     * is not checked for an existing entry first. A remove rebuilds the array without entries
     * whose menu_id matches, and it decrements the count and drops the id only if a match was
     * found. An id that is absent therefore leaves the count, ids and JSON unchanged. Throws
     * JSONException if the stored JSON cannot be parsed or an entry lacks menu_id.
     */
    private void dealAdd(final ImageView icon, final MenuItem menu, final boolean opt) throws Exception {
        Application.isServiceShouldRefresh = true;
        mActivity.showAnim(icon, menu, opt);
        menu.setSubsribe(opt);
        // update subscribes items
        // refresh subscribes service fragment

        Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
        String jsonStr = Application.getLastSyncSubscribeServiceJSON();
        // No stored JSON yet is treated as an empty array, so the parse below succeeds and an add
        // starts a one-element list.
        if (jsonStr == null) {
            jsonStr = "[]";
        }
        int count = Application.getSubscribeServiceCount();

        JSONArray array = new JSONArray(jsonStr);
        if (opt) {
            count++;
            array.put(MenuHelper.toJSON(menu));
            jsonStr = array.toString();
            subscribes.add(menu.getMenuId());
        } else {
            boolean found = false;
            JSONArray newArray = new JSONArray();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject j = array.getJSONObject(i);
                if (!menu.getMenuId().equals(j.getString("menu_id"))) {
                    newArray.put(j);
                } else {
                    found = true;
                }
            }
            if (found) {
                count--;
                jsonStr = newArray.toString();
                subscribes.remove(menu.getMenuId());
            }
        }

        // The three values are written back together so that the count, the id set and the JSON
        // stay consistent; the two flags make other screens reload on their next resume.
        Application.setSubscribeServiceCount(count);
        Application.setLastSyncSubscribeServiceIds(subscribes);
        Application.setLastSyncSubscribeServiceJSON(jsonStr);
        Application.setNeedRefreshOnResume(3, true);
        Application.setNeedRefreshIndexServiceOnResume(true);

        // The adapter receives the updated set so row icons match at once, and the activity
        // refreshes its count from the new stored value.
        this.mServiceAdatper.setSubscribes(subscribes);
        mActivity.updateServiceCount();
    }

    /**
     * The subscriptions are re-synced only for a logged-in user whose last sync is at least 600000
     * ms (10 minutes) old. A sync 700000 ms ago goes through syncSubscribeService(), which then
     * calls sendRequest(); a sync 300000 ms ago, or no user, goes straight to sendRequest().
     */
    @Override
    public void refresh() {
        long current = System.currentTimeMillis();
        if (!TextUtils.isEmpty(Application.getCurrentUser())
                && current - Application.getLastSyncSubscribeServiceTime() >= 600000L) {
            syncSubscribeService();
        } else {
            sendRequest();
        }
    }

    /**
     * Replaces all stored subscription data from the server, then continues to the catalogue load.
     * When the response array is null, empty sets, "[]" and a count of 0 are stored, and the
     * systemids field keeps its previous value.
     */
    private void syncSubscribeService() {
        this.mIsLoadingData = true;
        GetSubscribeServiceRequest req = new GetSubscribeServiceRequest(
                new BaseRequestListener() {

                    @Override
                    public void onRequestSuccess(ApiResponse json)
                            throws Exception {
                        JSONArray array = (JSONArray) json.getData();

                        Set<String> serviceIds = new HashSet<String>();
                        Set<String> systemServiceIds = new HashSet<String>();
                        String jsonStr = "[]";
                        int count = 0;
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
                        Application.setLastSyncSubscribeServiceTime(System.currentTimeMillis());
                    }

                    @Override
                    public void onRequestFinish() {
                        // The catalogue load is chained here and also from the Volley error
                        // callback, so it runs whether the sync succeeds or fails.
                        CategoryFragment.this.sendRequest();
                    }

                    @Override
                    public void onRequestFaile(ApiResponse json, Exception e) {
                        TLog.error(getErrorMessage(json));
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                TLog.error(error.getMessage());
                CategoryFragment.this.sendRequest();
            }
        });
        Application.instance().addToRequestQueue(req);
    }

    /**
     * The cache is used when the device is offline or the cache is at most 600000 ms old. A cache
     * written 5 minutes ago is therefore read even when online, while an older cache is refetched
     * only if there is a connection.
     */
    private void sendRequest() {
        this.mIsLoadingData = true;
        if (!TDevice.hasInternet()
                || System.currentTimeMillis() - Application.getServiceLastCacheTime(2) <= 600000L) {
            TLog.log(TAG, "优先读取缓存CATEGORY SERVICE");
            new LoadCacheTask().execute();
            return;
        }

        TLog.log(TAG, "准备从网络获取数据CATEGORY SERVICE");
        final GetAllServiceRequest req = new GetAllServiceRequest(
                new BaseRequestListener() {

                    @Override
                    public void onRequestSuccess(ApiResponse json) throws Exception {
                        // The menu array under menuListInfo is merged with the current
                        // subscription ids so that each item carries its subscribed state, and the
                        // raw array is saved in the background for later cache reads.
                        JSONObject data = (JSONObject) json.getData();
                        ArrayList<MenuItem> datas = null;
                        if (data != null) {
                            JSONArray menuJsons = data.getJSONArray("menuListInfo");
                            if (menuJsons != null) {
                                Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
                                datas = MenuHelper.makeAllWithSubscribe(menuJsons, subscribes);
                                new SaveCacheTask(PREFIX_CATEGORY_SERVICE)
                                        .execute(menuJsons);
                            }
                        }

                        // A missing data object, a missing array or an empty list all end in the
                        // no-data state; otherwise grouping runs in ParserDataTask.
                        if (datas == null
                                || datas.size() == 0) {
                            CategoryFragment.this.mEmptyView.setState(EmptyView.STATE_NO_DATA);
                        } else {
                            new ParserDataTask(datas).execute();
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        // Cleared when the request completes, even though ParserDataTask may still
                        // be building tags at that point.
                        CategoryFragment.this.mIsLoadingData = false;
                    }

                    @Override
                    public void onRequestFaile(ApiResponse json, Exception e) {
                        CategoryFragment.this.mEmptyView.setState(EmptyView.STATE_ERROR);
                        CategoryFragment.this.mEmptyView.setTip(getErrorMessage(json));
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                CategoryFragment.this.mEmptyView.setState(EmptyView.STATE_ERROR);
                CategoryFragment.this.mEmptyView.setTip(BaseRequestListener.getErrorMessage(null));
                CategoryFragment.this.mIsLoadingData = false;
            }
        });
        Application.instance().addToRequestQueue(req);
    }

    /**
     * position must be a valid index into mTags. A new adapter is attached and stored in
     * mServiceAdatper before its data is set, so later calls from dealAdd and onSelectInViewPager
     * update the list that is on screen. The subscription set is applied last so the icons reflect
     * the stored state.
     */
    private void setServiceListData(int position) {
        ArrayList<MenuItem> services = this.mTags.get(position)
                .getMenuList();
        if (services.size() > 0) {
            this.mServiceEmptyView
                    .setState(EmptyView.STATE_HIDE);
        } else {
            this.mServiceEmptyView
                    .setState(EmptyView.STATE_NO_DATA);
        }
        this.mServiceAdatper = new CategoryServiceAdapter(CategoryFragment.this);
        this.mServiceListView.setAdapter(this.mServiceAdatper);
        this.mServiceAdatper.setData(services);

        Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
        this.mServiceAdatper.setSubscribes(subscribes);
    }

    /**
     * Reads and parses the cached menu JSON off the main thread. An empty cache, or a
     * JSONException during parsing, yields null, which onPostExecute turns into the no-data state.
     */
    class LoadCacheTask extends AsyncTask<Void, Void, ArrayList<MenuItem>> {

        @Override
        protected ArrayList<MenuItem> doInBackground(Void... params) {
            ArrayList<MenuItem> datas = null;
            String cacheContent = IndexCacheUtils.getCache(PREFIX_CATEGORY_SERVICE);
            if (!TextUtils.isEmpty(cacheContent)) {
                JSONArray menuJsons;
                try {
                    menuJsons = new JSONArray(cacheContent);
                    if (menuJsons != null) {
                        Set<String> subscribes = Application.getLastSyncSubscribeServiceIds();
                        datas = MenuHelper.makeAllWithSubscribe(menuJsons, subscribes);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return datas;
        }

        @Override
        protected void onPostExecute(ArrayList<MenuItem> datas) {
            try {
                // An exception while starting the parser shows the error state, and finally clears
                // the loading flag on every path.
                if (datas == null
                        || datas.size() == 0) {
                    CategoryFragment.this.mEmptyView.setState(EmptyView.STATE_NO_DATA);
                } else {
                    new ParserDataTask(datas).execute();
                }
            } catch (Exception e) {
                CategoryFragment.this.mEmptyView
                        .setState(EmptyView.STATE_ERROR);
            } finally {
                CategoryFragment.this.mIsLoadingData = false;
            }
            super.onPostExecute(datas);
        }

    }

    /**
     * Writes the first array argument under the given prefix and stamps the cache time that
     * sendRequest() compares against 600000 ms on the next load.
     */
    class SaveCacheTask extends AsyncTask<JSONArray, Void, Void> {
        private String prefix;

        SaveCacheTask(String prefix) {
            this.prefix = prefix;
        }

        @Override
        protected Void doInBackground(JSONArray... params) {
            IndexCacheUtils.saveCache(params[0], prefix);
            Application.setServiceLastCacheTime(2, System.currentTimeMillis());
            return null;
        }
    }

    /**
     * Groups the flat menu list into a three-level tree. Items with a "0" or null parent become
     * tags; items whose parent is a tag are second level; all others are third level and are
     * attached to the tag above their second-level parent. For A(parent 0), B(parent A) and
     * C(parent B), only tag A is built and C is added to A's menu list. Second-level items are not
     * added to any list, and third-level items with no matching second-level parent are dropped.
     */
    class ParserDataTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<MenuItem> datas;
        private ArrayList<ServiceTag> tags;

        public ParserDataTask(ArrayList<MenuItem> all) {
            this.datas = all;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Tags are built into a new list on a background thread; onPostExecute swaps it into
            // mTags and calls setData, so the UI never sees a list being filled.
            this.tags = new ArrayList<ServiceTag>();
            //>> 先分前两层
            ArrayList<MenuItem> childs = new ArrayList<MenuItem>();
            Set<String> parendIds = new HashSet<String>();

            Map<String, ServiceTag> parendIdMaps = new HashMap<String, ServiceTag>();
            for (MenuItem item : this.datas) {
                // Null parents count as top level, so every item that reaches the third-level loop
                // has a non-null parent id and the equals call there is safe.
                if ("0".equals(item.getMenuPid())
                        || item.getMenuPid() == null) {
                    ServiceTag tag = new ServiceTag();
                    tag.setId(item.getMenuId());
                    tag.setName(item.getMenuName());
                    tag.setOrder(item.getMenuOrder());
                    this.tags.add(tag);
                    parendIds.add(item.getMenuId());
                    parendIdMaps.put(item.getMenuId(), tag);
                } else {
                    childs.add(item);
                }
            }
            //>> 再把剩下的分为第二层和第三层
            ArrayList<MenuItem> secondChilds = new ArrayList<MenuItem>();
            ArrayList<MenuItem> thirdChilds = new ArrayList<MenuItem>();
            for (MenuItem item : childs) {
                // This check only tests against top-level ids, so a deeper item, or one whose
                // parent is missing, falls into thirdChilds.
                if (parendIds.contains(item.getMenuPid())) {
                    secondChilds.add(item);
                } else {
                    thirdChilds.add(item);
                }
            }

            //>> 第三层归到其第二层所属的一级分类下
            for (MenuItem item : thirdChilds) {
                // Linear search that stops at the first second-level item with the matching id;
                // its parent is always a tag id, so the map lookup below finds a tag.
                for (MenuItem sec : secondChilds) {
                    if (item.getMenuPid().equals(
                            sec.getMenuId())) {
                        parendIdMaps.get(sec.getMenuPid()).addMenu(item);
                        break;
                    }
                }
            }

            //>>按order排序
            Collections.sort(this.tags,
                    new MenuHelper.ServiceTagCompartor());
            // The tags are sorted first, then each tag's services are sorted with their own
            // comparator, so both lists appear in order once setData is called.
            for (ServiceTag tag : this.tags) {
                Collections.sort(tag.getMenuList(),
                        new MenuHelper.MenuCompartor());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Sets STATE_HIDE first and then overrides it with STATE_NO_DATA when no tags were built. When tags
            // exist, the first tag is selected and its services are shown.
            CategoryFragment.this.mTags = this.tags;
            CategoryFragment.this.mEmptyView.setState(EmptyView.STATE_HIDE);
            if (CategoryFragment.this.mTags == null
                    || CategoryFragment.this.mTags.size() == 0) {
                CategoryFragment.this.mEmptyView.setState(EmptyView.STATE_NO_DATA);
            } else {
                CategoryFragment.this.mTagAdapter.setData(CategoryFragment.this.mTags);
                CategoryFragment.this.mTagAdapter.setSelect(0);
                setServiceListData(0);
            }
            // Cleared only after mTags and both adapters have been updated, so a page selection
            // after this point may start a new load.
            CategoryFragment.this.mIsLoadingData = false;
        }
    }

}
