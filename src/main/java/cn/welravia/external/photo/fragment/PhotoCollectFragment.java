/*
 * Shows the user's favourite photos in a pull-to-refresh list, filled page by page from
 * CollectMyBo.queryMyFav. initData reads the phone number and loads page 1; a pull from the top
 * resets currentPage to 1 and any other pull advances it. Every reply lands in QueryMyFavCallBack,
 * which replaces the rows on page 1, appends them otherwise, and updates the empty view.
 * currentPage must be set before each query because the callback reads it when the reply arrives.
 */
package cn.welravia.external.photo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.PhotoLatestAdapter;
import cn.welravia.external.photo.base.PhotoBaseFragment;
import cn.welravia.external.photo.bo.CollectMyBo;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.impl.OnTagDoubleClickImpl;
import cn.welravia.external.photo.resp.PhotoResp;
import cn.welravia.external.photo.widget.CustomPullToRefreshListView;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.Serializable;
import java.util.List;

public class PhotoCollectFragment extends PhotoBaseFragment implements OnTagDoubleClickImpl{


    /**
     * 列表
     */
    private PhotoLatestAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private TextView mNoContent;
    private String mobile;

    //当前页（分页加载用）默认为1。
    private int currentPage = 1;


    public static PhotoCollectFragment newInstance() {
        return new PhotoCollectFragment();
    }

    @Override
    public void initComponents(View mContainer) {
        mPullToRefreshListView = (PullToRefreshListView) mContainer.findViewById(R.id.photo_myfav_listview);
        mAdapter = new PhotoLatestAdapter(mActivity, this, 1);
        mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);

        mNoContent = (TextView) mContainer.findViewById(R.id.photo_myfav_nocontent);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullDown());
        CustomPullToRefreshListView.changePullListViewBottomStyle(mActivity, mPullToRefreshListView);
    }

    @Override
    public void initData() {
        // mobile is read only here. A number stored later is not seen until initData runs again,
        // and an empty number means no request is sent.
        mobile = ParamMgr.getInstance().getPhoneNumber(mContext);
        // Passing false marks a first load, so the progress bar is shown. Pulls pass true and rely
        // on the list's own indicator instead.
        loadMyCollect(false);
    }

    /**
     * class for reloading from the top or loading more data
     */
    class PullDown implements PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Example: with pages 1 and 2 shown, a bottom pull makes currentPage 3 and the reply
            // is appended. A top pull sets it back to 1, so the reply replaces the rows.
            if (mPullToRefreshListView.hasPullFromTop()) {
                currentPage = 1;
                loadMyCollect(true);
            } else {
                currentPage++;
                loadMyCollect(true);
            }
        }

    }

    /**
     * 加载 我的收藏列表。
     */
    private void loadMyCollect(boolean loadingmore) {
        if (!StringUtil.isEmpty(mobile)) {
            CollectMyBo.newInstance(mContext).queryMyFav(new QueryMyFavCallBack(),currentPage);
            if (!loadingmore) {
                showProgressBar();
            }
        } else {
            // With no phone number the pull is ended at once, so the list's indicator does not
            // stay spinning.
            mPullToRefreshListView.onRefreshComplete();
        }
    }


    /**
     * 我的收藏 列表
     *
     */
    class QueryMyFavCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp resp) {
            // The indicator and progress bar are ended for every outcome, before the reply is
            // looked at.
            mPullToRefreshListView.onRefreshComplete();
            hideProgressBar();
            if (resp.isSuccess()) {
                PhotoResp rs = (PhotoResp) resp.getObj();
                if(rs.getList()!=null&&rs.getList().size()>=0){
                    if(currentPage==1){
                        mAdapter.clear();
                    }
                    mAdapter.add(rs.getList());
                }
            }else if("1016".equals(resp.getStatus())){
                if(currentPage==1){
                    mAdapter.clear();
                }else{
                    CommonUtils.showToast(getActivity(), R.string.photo_loadingmore_empty, Toast.LENGTH_SHORT);
                }
            }else{
                CommonUtils.showToast(getActivity(), R.string.photo_load_list_fail, Toast.LENGTH_SHORT);
            }
            mPullToRefreshListView.setCurrentMode(3);
            refresh();
        }

        @Override
        public void progress(Object... obj) {
        }

        @Override
        public void onNetWorkError() {
        }

    }

    private void refresh() {
        // Runs after every reply, failures included, so the empty view always matches the
        // adapter's row count. bringToFront keeps the view above the list.
        if (mAdapter.getCount() == 0) {
            mNoContent.setVisibility(View.VISIBLE);
            mNoContent.bringToFront();
        } else {
            mNoContent.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The detail result returns an edited PhotoEntity that replaces the row last clicked in
            // the adapter.
            if (requestCode == Constants.PHOTO_DETAIL_CLICK) {
                if (data != null) {
                    try {
                        Serializable obj = data.getSerializableExtra("key_shoot_entity");
                        if (obj != null) {
                            PhotoEntity selEntity = (PhotoEntity) obj;
                            List<PhotoEntity> list = mAdapter.getmData();
                            if (list != null && list.size() > 0) {
                                // The row is replaced at the adapter's clickPosition as it stands
                                // when the result arrives. Any exception, such as an out-of-range
                                // position or an extra of the wrong type, is logged and leaves the
                                // list unchanged.
                                list.set(mAdapter.clickPosition, selEntity);
                                mAdapter.setData(list);
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    } catch (Exception e) {
                        Log.e(e.getMessage(), e);
                    }
                }
            }
        }
    }

    @Override
    public int getMainContentViewId() {
        return R.layout.photo_fragment_collect;
    }


    @Override
    public void onChildRefresh() {
        // Restarts at page 1. The list is scrolled to the top and shows its refresh header only if
        // it is not already refreshing. The reply then ends the header through QueryMyFavCallBack.
        currentPage = 1;
        if (!mPullToRefreshListView.isRefreshing()) {
            mListView.setSelection(0);
            mPullToRefreshListView.setCurrentMode(1);
            mPullToRefreshListView.setRefreshing();
        }
        refreshData();
    }

    private void refreshData() {
        // Sends the same query as loadMyCollect but never shows the progress bar.
        if (!StringUtil.isEmpty(mobile)) {
            CollectMyBo mgr = CollectMyBo.newInstance(mContext);
            mgr.queryMyFav(new QueryMyFavCallBack(),currentPage);
        }
    }


    @Override
    public void onCityChange() {

    }
    @Override
    public void updateTitle(View mContainer) {
        // The top bar is hidden when the hide flag is set or when no activity code is stored. The
        // favourites title is set only when an activity code exists and the flag is off.
        boolean isHide = ParamMgr.getInstance().isHideTopTitle(mContext);
        if(isHide){
            mContainer.findViewById(R.id.top).setVisibility(View.GONE);
        }else {
            LinearLayout top = (LinearLayout) mContainer.findViewById(R.id.top);
            TextView topTitle = (TextView) mContainer.findViewById(R.id.top_title);
            String activityId = ParamMgr.getInstance().getActivityCode(mContext);
            if (StringUtil.isEmpty(activityId)) {
                top.setVisibility(View.GONE);
            } else {
                topTitle.setText(mActivity.getString(R.string.photo_collect));
            }
        }
    }

}
