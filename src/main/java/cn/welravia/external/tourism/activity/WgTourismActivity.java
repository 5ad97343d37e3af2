/*
 * Shows a paged list of circusee topics. initData asks for the first page of up to PAGENUM items
 * with no cursor, and each CircuseeTopicCallBack result is passed on to the shared
 * TourismSurroundListAdapter. Pulling at the list footer (PullDown) asks for the next page, using
 * the topic id of the last loaded entity as the cursor. onChildRefresh, reached through the
 * TourismMainActivity.OnChildActivityClick interface, clears the adapter and starts again from the
 * first page. The loading bar is shown before a first-page request and hidden when any response
 * arrives.
 */
package cn.welravia.external.tourism.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.adapter.TourismSurroundListAdapter;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.tools.CommonUtils;

import com.welravia.surfingscene.entity.CircuseetopicEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class WgTourismActivity extends BaseTourismActivity implements
        TourismMainActivity.OnChildActivityClick {

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private TourismSurroundListAdapter mSurroundAdapter;
    private LoadingBar loadingBar;
    private List<CircuseetopicEntity> circuseeTopicList = new ArrayList<CircuseetopicEntity>();
    /**
     * Page size sent with every getCircuseetopic request, both for the first page and for each
     * later page.
     */
    private final int PAGENUM = 10;

    @Override
    protected void initComponents() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.tourism_wg_listview);
        mPullToRefreshListView.setOnRefreshListener(new PullDown());
        mPullToRefreshListView.getRefreshableView().setDividerHeight(0);
        mPullToRefreshListView.getRefreshableView().setDivider(null);
        mPullToRefreshListView.getRefreshableView().setCacheColorHint(0xFFFFFFFF);
        // Only the footer labels are set, matching PullDown, which loads the next page from the
        // bottom rather than reloading the list.
        this.initPullToRefresh();
        loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.VISIBLE);
        mListView = mPullToRefreshListView.getRefreshableView();
        mSurroundAdapter = new TourismSurroundListAdapter(mActivity);
        mListView.setAdapter(mSurroundAdapter);
    }

    private void initPullToRefresh() {
        mPullToRefreshListView.setFootPullLabel(getString(R.string.tourism_pull2refresh_frombuttom_pulllabel));// 刚下拉时，显示的提示
        mPullToRefreshListView.setFootRefreshingLabel(getString(R.string.tourism_pull2refresh_frombuttom_refreshinglabel));// 刷新时
        mPullToRefreshListView.setFootReleaseLabel(getString(R.string.tourism_pull2refresh_frombuttom_releaselabel));// 下来达到一定距离时，显示的提示
    }

    @Override
    protected void initData() {
        TopUtil.updateTitle(mActivity, R.id.top_title,
                R.string.tourism_home_bottom_third_btn);
        // A null cursor asks for the first page. PullDown makes the same call with a topic id to
        // get later pages.
        TourismBo.newInstance(mContext).getCircuseetopic(null, PAGENUM, new CircuseeTopicCallBack());
    }

    /**
     * 初始化围观列表数据
     *
     * @param list
     */
    private void initSurround(List<CircuseetopicEntity> list) {
        // The adapter must be notified after addData so the list view redraws with the new rows.
        mSurroundAdapter.addData(list);
        mSurroundAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.tourism_act_surround;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSurroundAdapter.clearImageCache();
    }

    @Override
    public void onChildRefresh() {
        loadingBar.setVisibility(View.VISIBLE);
        // Clearing before the request sets the adapter count to zero. An empty response then shows
        // the "list empty" toast rather than the "no more" one.
        mSurroundAdapter.clear();
        TourismBo.newInstance(mContext).getCircuseetopic(null, PAGENUM, new CircuseeTopicCallBack());
    }

    class CircuseeTopicCallBack implements HttpCallBack<BaseResponse> {
        @Override
        public void callBack(BaseResponse resp, String message) {
            // Both first-page loads and footer loads end here, so the pull state and the loading
            // bar are reset before the result is checked.
            mPullToRefreshListView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);                             //隐藏数据加载提示控件
            // Return code "1" counts as success. Any other code shows a failure toast and leaves
            // the loaded rows as they are.
            if ("1".equals(resp.getReturnCode())) {
                circuseeTopicList = resp.getCircuseetopics();
                if (circuseeTopicList != null && circuseeTopicList.size() > 0) {
                    initSurround(circuseeTopicList);
                } else if (circuseeTopicList != null && circuseeTopicList.size() == 0) {
                    // An empty page while rows are shown means the footer load reached the end.
                    // For example, 10 topics are shown and the next cursor returns none. With
                    // nothing shown, the whole list is empty.
                    if (mSurroundAdapter.getCount() > 0) {
                        CommonUtils.showToast(mActivity, R.string.tourism_loadingmore_empty, Toast.LENGTH_SHORT);
                    } else {
                        CommonUtils.showToast(mActivity, "围观列表为空,请稍后再试", Toast.LENGTH_SHORT);
                    }
                }
            } else {
                CommonUtils.showToast(mActivity, "获取围观列表失败", Toast.LENGTH_SHORT);
            }
        }
    }

    class PullDown implements PullToRefreshBase.OnRefreshListener {
        @Override
        public void onRefresh() {
            if (mSurroundAdapter != null) {
                List<CircuseetopicEntity> tempList = mSurroundAdapter.getData();
                // The last loaded topic's id is the cursor. With 20 topics loaded, topic 20's id
                // is sent to ask for the page after it.
                int pos = tempList.size();
                if (pos > 0) {
                    CircuseetopicEntity temp = tempList.get(pos - 1);
                    if (temp != null) {
                        Long topicId = temp.getTopicId();
                        TourismBo.newInstance(mContext).getCircuseetopic(String.valueOf(topicId), PAGENUM, new CircuseeTopicCallBack());
                    }
                } else {
                    // With nothing loaded there is no cursor, so the pull indicator is closed
                    // without a request.
                    mPullToRefreshListView.onRefreshComplete();
                }
            }
        }
    }

}
