/*
 * Shows the user's subscribed services in a draggable, deletable grid and keeps the Application's
 * cached subscription count, id sets and JSON in step with what the grid shows. refresh chooses
 * between the cached JSON and a server request; both paths end in handleResult, which fills the
 * adapter and rewrites every cached value from the same array. A long press enters edit mode: each
 * drop renumbers the items into mDataToSave, and a delete tap cancels a non-system item through
 * handleCancelService and dealCancelService. Leaving edit mode through back, onPause or isEditMode
 * sends the saved order, to the cache only when no user is logged in and to the server first
 * otherwise. mIsLoadingData stops onSelectInViewPager from starting a refresh while a load it
 * tracks is still running.
 */
package cn.welravia.wisdom.city.simico.activity.service.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.service.ServiceActivity;
import cn.welravia.wisdom.city.simico.activity.service.ServiceHelper;
import cn.welravia.wisdom.city.simico.activity.service.adapter.UserServiceAdapter;
import cn.welravia.wisdom.city.simico.activity.service.view.DynamicGridView;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.api.model.MenuHelper;
import cn.welravia.wisdom.city.simico.api.request.BaseRequestListener;
import cn.welravia.wisdom.city.simico.api.request.GetSubscribeServiceRequest;
import cn.welravia.wisdom.city.simico.api.request.SubscribeOrCancelServiceRequest;
import cn.welravia.wisdom.city.simico.api.request.UpdateServiceOrderRequest;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PFragment;
import cn.welravia.wisdom.city.simico.kit.log.TLog;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a ServiceActivity: onAttach casts to it, and later steps call
 * setViewPagerScrollable and updateServiceCount on it, so any other host fails at attach time with
 * a ClassCastException.
 */
public class UserServiceFragment extends PFragment {
    protected static final String TAG = UserServiceFragment.class
            .getSimpleName();

    private ServiceActivity mActivity;

    private TextView mTip;

    private EmptyView mEmptyView;
    private DynamicGridView mGridView;
    private UserServiceAdapter mAdapter;

    /**
     * Starts empty and is given to the adapter in initViews; handleResult later replaces this
     * reference with a newly built list and passes that one to the adapter through set.
     */
    private ArrayList<MenuItem> mData = new ArrayList<MenuItem>();
    /**
     * Stays null until the first drop, and sendReOrderRequest does nothing while it is null; it is
     * not cleared after a send, so each later exit from edit mode sends the same list again.
     */
    private List<MenuItem> mDataToSave;

    /**
     * Starts true so onSelectInViewPager cannot trigger a refresh before the first load; refresh
     * sets it again, and it is cleared by the finally block on the no-user path, by
     * onRequestFinish, or by the transport-error listener.
     */
    private boolean mIsLoadingData = true;

    public static UserServiceFragment newInstance() {
        return new UserServiceFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (ServiceActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.simico_fragment_userservice,
                container, false);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        mTip = (TextView) v.findViewById(R.id.tv_tip);
        mEmptyView = (EmptyView) v.findViewById(R.id.empty_view);
        mGridView = (DynamicGridView) v.findViewById(R.id.gv_service);
        mGridView.setEmptyView(mEmptyView);

        mAdapter = new UserServiceAdapter(getActivity(), mData, 4);
        mGridView.setAdapter(mAdapter);
        // 长按监听
        mGridView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, int position, long id) {
                        // Adapter and grid both switch to edit mode, and the ViewPager is locked
                        // so horizontal drags move grid items instead of changing pages; returning
                        // false reports the long click as not consumed.
                        mAdapter.setEditMode(true);
                        mGridView.startEditMode();

                        mTip.setText(R.string.tip_cancel_drag_delete_service);
                        // 关闭Viewpager的左右滑动
                        mActivity.setViewPagerScrollable(false);
                        return false;
                    }
                });
        // 拖动监听
        mGridView.setOnDropListener(new DynamicGridView.OnDropListener() {

            @Override
            public void onActionDrop() {
                // 重新设置顺序
                mDataToSave = mAdapter.getItems();
                // Orders are 1-based and follow the adapter's current sequence: a grid of A, B, C
                // dragged into C, A, B gives C=1, A=2, B=3. Only the in-memory items change here;
                // nothing is saved until edit mode is left.
                int order = 1;
                for (MenuItem item : mDataToSave) {
                    item.setMenuOrder(order++);
                }

                // The home page is flagged for refresh as soon as the drop happens, before the new
                // order has been sent or cached.
                Application.setNeedRefreshIndexServiceOnResume(true);
            }
        });
        // 点击事件
        mGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The tapped position is looked up in the adapter, so it opens the item at
                        // its current, possibly reordered, place.
                        ServiceHelper.openService(getActivity(),
                                (MenuItem) mAdapter.getItem(position));
                    }
                });
        mGridView.setOnDeleteListener(new DynamicGridView.OnDeleteListener() {

            @Override
            public void onDeleteClick(View v, int pos) {
                final MenuItem menuItem = (MenuItem) mAdapter.getItem(pos);
                if (1 != menuItem.getIsSystemDefault()) {// 系统定义的不能被取消订阅
                    // For an allowed item, the grid and caches change only after the cancel
                    // succeeds, or at once when nobody is logged in; a tap on a system item does
                    // nothing.
                    handleCancelService(menuItem);
                }
            }
        });

        // The first load starts here, inside onCreateView, after all views and listeners are
        // bound, because refresh and handleResult write to mTip, mEmptyView and mGridView.
        TLog.log(TAG, "初始化完毕 :GridView = " + mGridView);

        // 刷新
        refresh();
    }

    /**
     * In edit mode, back only ends editing, restores the tip and swipe, saves the order and
     * reports the press as handled; outside edit mode the decision is left to PFragment.
     */
    @Override
    public boolean onBackPressed() {
        boolean flag = true;
        if (this.mGridView != null && this.mGridView.isEditMode()) {
            this.mAdapter.setEditMode(false);
            this.mGridView.stopEditMode();
            this.mTip.setText(R.string.tip_drag_delete_service);
            mActivity.setViewPagerScrollable(true);

            sendReOrderRequest();
        } else {
            flag = super.onBackPressed();
        }
        return flag;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Edit mode is left and the order is sent, just as onBackPressed does.
        if (this.mGridView != null && this.mGridView.isEditMode()) {
            this.mAdapter.setEditMode(false);
            this.mGridView.stopEditMode();
            this.mTip.setText(R.string.tip_drag_delete_service);
            mActivity.setViewPagerScrollable(true);

            // The order is saved here too, so a drag made just before the fragment is paused is
            // not lost.
            sendReOrderRequest();
        }
    }

    /**
     * Runs when this page is selected in the pager. The tip is reset from the cached count, and a
     * reload happens only when refresh flag 3 is set and no tracked load is running; the flag is
     * cleared first, so a single set triggers one reload.
     */
    @Override
    public void onSelectInViewPager() {

        // The views are null until initViews has run, so a selection before onCreateView only does
        // the reload check.
        if (mEmptyView != null && mTip != null) {
            // The add-service tip appears only when the empty view is in STATE_HIDE and the cached
            // count is 0.
            if (mEmptyView.getState() == EmptyView.STATE_HIDE
                    && Application.getSubscribeServiceCount() == 0) {
                mTip.setText(R.string.tip_drag_add_service);
            } else {
                mTip.setText(R.string.tip_drag_delete_service);
            }
        }

        if (!this.mIsLoadingData && Application.isNeedRefreshOnResume(3)) {
            Application.setNeedRefreshOnResume(3, false);

            refresh();
        }
    }

    /**
     * With no current user, only the cached JSON is rewritten. With a user, the order is sent
     * first, and the cache and home-page flag are updated only on success; any failure is only
     * logged, and the grid keeps its new order either way.
     */
    private void sendReOrderRequest() {
        if (this.mDataToSave != null) {
            // 未登陆的用户,更新缓存就完了
            if (TextUtils.isEmpty(Application.getCurrentUser())) {
                JSONArray tmp = MenuHelper.toJSONArray(this.mDataToSave);
                // A null conversion leaves the cached JSON as it was.
                if (tmp != null) {
                    TLog.log(TAG, "更新缓存排序");

                    Application.setLastSyncSubscribeServiceJSON(tmp.toString());
                }
            } else {
                UpdateServiceOrderRequest req = new UpdateServiceOrderRequest(
                        this.mDataToSave, new BaseRequestListener() {

                            @Override
                            public void onRequestFinish() {

                            }

                            @Override
                            public void onRequestSuccess(ApiResponse json)
                                    throws Exception {
                                TLog.log(TAG, "完成更新排序");

                                // mDataToSave is read when the response arrives, not when the
                                // request was queued, so a drop made in between is the list that
                                // gets cached.
                                JSONArray tmp = MenuHelper
                                        .toJSONArray(mDataToSave);
                                if (tmp != null) {
                                    TLog.log(TAG, "更新缓存排序");

                                    Application
                                            .setLastSyncSubscribeServiceJSON(tmp
                                                    .toString());
                                }

                                Application.setNeedRefreshIndexServiceOnResume(true);
                            }

                            @Override
                            public void onRequestFaile(ApiResponse json,
                                    Exception e) {
                                TLog.log(TAG, "无法更新排序" + getErrorMessage(json));
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {

                                TLog.log(TAG,
                                        "无法更新排序" + error.getMessage());
                            }
                        });

                Application.instance().addToRequestQueue(req);
            }
        }
    }

    /**
     * Without a current user, the cancel is applied locally at once, and an exception, such as
     * unparsable cached JSON, ends it without any message. With a user, a wait dialog covers the
     * request and dealCancelService runs only on success; server failures show a toast, and
     * transport errors show a generic toast and hide the dialog in their own listener.
     */
    private void handleCancelService(final MenuItem menu) {
        if (TextUtils.isEmpty(Application.getCurrentUser())) {
            try {
                dealCancelService(menu);
            } catch (Exception ex) {
            }
        } else {
            this.showWaitDialog(R.string.progress_subming);

            SubscribeOrCancelServiceRequest req = new SubscribeOrCancelServiceRequest(
                    menu, false, new BaseRequestListener() {

                        @Override
                        public void onRequestSuccess(ApiResponse json)
                                throws Exception {
                            dealCancelService(menu);
                        }

                        @Override
                        public void onRequestFinish() {
                            UserServiceFragment.this.hideWaitDialog();
                        }

                        @Override
                        public void onRequestFaile(ApiResponse json,
                                Exception e) {
                            Application.showToastShort(getErrorMessage(json));
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Application
                                    .showToastShort(BaseRequestListener.getErrorMessage(null));

                            UserServiceFragment.this.hideWaitDialog();
                        }
                    });

            Application.instance().addToRequestQueue(req);
        }
    }
    
    /**
     * Removes the menu from the cached JSON, id set and count, then from the grid. Entries are
     * matched by menu_id, and the id set and count drop only when a match was found: a count of 5
     * with the id present becomes 4, and without it stays 5. Unparsable cached JSON throws before
     * anything is changed.
     */
    private void dealCancelService(MenuItem menu) throws Exception{

        Set<String> subscribeIds = Application.getLastSyncSubscribeServiceIds();
        String subscribeJSON = Application.getLastSyncSubscribeServiceJSON();
        int subscribeCount = Application.getSubscribeServiceCount();
        
        JSONArray source = new JSONArray(subscribeJSON);
        JSONArray dest = new JSONArray();
        boolean flag = false;
        for (int i = 0, len = source.length(); i < len; i++) {
            JSONObject obj = source.getJSONObject(i);
            if (!menu.getMenuId().equals(obj.getString("menu_id"))) {
                dest.put(obj);
            } else {
                flag = true;
            }
        }
        // Every matching entry is dropped from the JSON, but the count is reduced by one only,
        // however many entries matched.
        if (flag) {
            subscribeJSON = dest.toString();
            subscribeIds.remove(menu.getMenuId());
            subscribeCount --;
        }
        
        // All three values are written back even when nothing matched, and the activity then
        // redraws its count from them.
        Application.setSubscribeServiceCount(subscribeCount);
        Application.setLastSyncSubscribeServiceIds(subscribeIds);
        Application.setLastSyncSubscribeServiceJSON(subscribeJSON);
        ((ServiceActivity) this.getActivity()).updateServiceCount();
        
        // The grid item is removed whether or not the cache held it.
        this.mAdapter.remove(menu);
        this.mAdapter.notifyDataSetChanged();

        // With no services left, STATE_HIDE and the add-service tip replace the hidden grid.
        if (subscribeCount == 0) {
            this.mEmptyView.setState(EmptyView.STATE_HIDE);
            this.mTip.setText(R.string.tip_drag_add_service);
            this.mGridView.setVisibility(View.GONE);
        }

        // 通知其他页面需要更新
        Application.setNeedRefreshOnResume(0, true);
        Application.setNeedRefreshOnResume(1, true);
        Application.setNeedRefreshOnResume(2, true);
        // 通知 主页 需要更新
        Application.setNeedRefreshIndexServiceOnResume(true);
    }

    // 拉数据
    @Override
    public void refresh() {
        // Without a current user, the cached JSON is used when present and a request is sent only
        // when there is none; with a user, the cache is skipped and the server is always asked.
        // The tip and STATE_LOADING are set first, so any later result or error replaces them.
        super.refresh();

        this.mTip.setText(R.string.tip_drag_delete_service);
        this.mIsLoadingData = true;
        // STATE_LOADING is set while loading; the result handling later replaces it with STATE_HIDE,
        // or with STATE_ERROR when an error occurs.
        this.mEmptyView.setState(EmptyView.STATE_LOADING);
        System.currentTimeMillis();
        TLog.log(TAG,"" + TextUtils.isEmpty(Application.getCurrentUser()));
        // 如果为登录状态,不使用缓存数据
        if (TextUtils.isEmpty(Application.getCurrentUser())) {
            try {
                // 无缓存时发请求
                if (Application.getLastSyncSubscribeServiceJSON() == null) {
                    sendRequest();
                } else {
                    // A parse failure here goes to the catch below and leaves the grid and caches
                    // as they were.
                    final JSONArray result = new JSONArray(
                            Application.getLastSyncSubscribeServiceJSON());
                    handleResult(result);
                }
            } catch (JSONException e) {
                TLog.error(e.getMessage());
                // STATE_ERROR with a tip shows an error in the empty view when the cached JSON cannot
                // be parsed.
                this.mEmptyView.setState(EmptyView.STATE_ERROR);
                this.mEmptyView.setTip(BaseRequestListener.getErrorMessage(null));

            } finally {
                // On the no-user path this clears the flag even when sendRequest has just queued a
                // request, so the flag is false while that request is still in flight.
                this.mIsLoadingData = false;
            }
        } else {
            sendRequest();
        }
    }

    // 发请求
    private void sendRequest() {
        // Fetches the subscriptions and hands the array to handleResult. When a user is logged in,
        // a failure shows an error state with a message; with no user, a failure shows the empty
        // add-service state instead, just as an empty result would.
        final GetSubscribeServiceRequest req = new GetSubscribeServiceRequest(
                new BaseRequestListener() {

                    @Override
                    public void onRequestSuccess(ApiResponse json)
                            throws Exception {
                        JSONArray result = (JSONArray) json.getData();

                        if (TextUtils.isEmpty(Application.getCurrentUser())) {
                            // 如果为未登陆的状态,第一次登陆返回的排序如果大于7的需要直接返回7
                            try {
                                // With no user, only the first 7 entries are kept: 10 entries keep
                                // indexes 0 to 6, and 3 keep all 3. If result is null, length
                                // throws, and the catch passes null on to handleResult, which
                                // treats it as empty.
                                JSONArray tmp = new JSONArray();
                                for (int i = 0; i < 7
                                        && i < result.length(); i++) {
                                    tmp.put(result.opt(i));
                                }
                                handleResult(tmp);
                            } catch (Exception e) {
                                handleResult(result);
                            }

                        } else {
                            handleResult(result);
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        // Only the BaseRequestListener path clears the flag here; the
                        // transport-error listener below clears it itself at the end.
                        UserServiceFragment.this.mIsLoadingData = false;
                    }

                    @Override
                    public void onRequestFaile(ApiResponse json, Exception e) {
                        if (!TextUtils.isEmpty(Application.getCurrentUser())) {
                            UserServiceFragment.this.mEmptyView
                                    .setState(EmptyView.STATE_ERROR);
                            UserServiceFragment.this.mEmptyView
                                    .setTip(getErrorMessage(json));
                        } else {
                            UserServiceFragment.this.mEmptyView
                                    .setState(EmptyView.STATE_HIDE);
                            UserServiceFragment.this.mGridView
                                    .setVisibility(View.GONE);
                            UserServiceFragment.this.mTip
                                    .setText(R.string.tip_drag_add_service);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!TextUtils.isEmpty(Application.getCurrentUser())) {
                            UserServiceFragment.this.mEmptyView
                                    .setState(EmptyView.STATE_ERROR);
                            UserServiceFragment.this.mEmptyView
                                    .setTip(BaseRequestListener.getErrorMessage(null));
                        } else {
                            UserServiceFragment.this.mEmptyView
                                    .setState(EmptyView.STATE_HIDE);
                            UserServiceFragment.this.mGridView
                                    .setVisibility(View.GONE);
                            UserServiceFragment.this.mTip
                                    .setText(R.string.tip_drag_add_service);
                        }

                        UserServiceFragment.this.mIsLoadingData = false;
                    }
                });

        Application.instance().addToRequestQueue(req);
    }

    // 处理结果
    protected void handleResult(JSONArray result) throws JSONException {
        // Rebuilds the grid and every cached value from one array. The count is taken from the id
        // set, not from the shown items, so duplicate ids count once. A null array is treated as
        // empty, which gives count 0, empty id sets and the JSON "[]".
        if (result == null) {
            result = new JSONArray();
        }

        this.mData = MenuHelper.makeAllV2(result);

        this.mAdapter.set(this.mData);
        this.mAdapter.notifyDataSetChanged();

        // An empty list hides the grid and shows the add-service tip with the empty view in
        // STATE_HIDE; any items make the grid visible again after an earlier empty result.
        if (mData == null || mData.size() == 0) {
            this.mEmptyView.setState(EmptyView.STATE_HIDE);
            this.mTip.setText(R.string.tip_drag_add_service);
            this.mGridView.setVisibility(View.GONE);
        } else {
            this.mGridView.setVisibility(View.VISIBLE);
            // STATE_HIDE is set in both branches; in this branch the grid is shown and the empty view
            // is only its fallback.
            this.mEmptyView.setState(EmptyView.STATE_HIDE);
            this.mTip.setText(R.string.tip_drag_delete_service);
        }

        Set<String> menuIds = new HashSet<String>();
        Set<String> sysDefMenuIds = new HashSet<String>();
        int size = 0;
        String jsonStr = "[]";
        if (result != null) {
            menuIds = MenuHelper.makeAllIdsV2(result);
            sysDefMenuIds = MenuHelper.makeAllSystemIdsV2(result);
            size = menuIds.size();
            jsonStr = result.toString();
        }

        // 更新订阅项 数量
        Application.setSubscribeServiceCount(size);
        // 更新订阅项 ID
        Application.setLastSyncSubscribeServiceIds(menuIds);
        // 更新系统定义订阅项
        Application.setLastSyncSubscribeSystemServiceIds(sysDefMenuIds);
        // 更新 缓存Json
        Application.setLastSyncSubscribeServiceJSON(jsonStr);
        // 最近更新时间
        Application.setLastSyncSubscribeServiceTime(System.currentTimeMillis());

        ((ServiceActivity) this.getActivity()).updateServiceCount();
    }

    /**
     * Always returns false. If the grid is in edit mode, it also ends editing, restores the tip
     * and ViewPager swipe, and sends the order, in the same way as onBackPressed.
     */
    public boolean isEditMode() {
        if (this.mGridView != null && this.mGridView.isEditMode()) {
            this.mAdapter.setEditMode(false);
            this.mGridView.stopEditMode();
            this.mTip.setText(R.string.tip_drag_delete_service);
            mActivity.setViewPagerScrollable(true);

            sendReOrderRequest();
        }
        return false;
    }
}
