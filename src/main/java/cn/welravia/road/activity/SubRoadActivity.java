/*
 * Shows a paged list of sub-road entries for the road passed in the intent under "k_road_entity"
 * and reloads it every five minutes. Each query sends the road id and mPageNum to RoadApiService,
 * and the shared querySubRoadCallBack handles the result. A pull from the top resets to page 1 and
 * a pull from the bottom moves to the next page. When the response arrives, the callback either
 * shows the list and clears or appends rows, or hides the list behind a tappable reload message.
 * RefreshUITimer restarts itself after each refresh; it is cancelled on pause, restarted on resume
 * and cancelled on finish.
 */
package cn.welravia.road.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.road.R;
import cn.welravia.road.adapter.SubRoadAdapter;
import cn.welravia.road.api.RoadApiService;
import cn.welravia.road.base.ui.BaseRoadActivity;
import cn.welravia.road.bo.GetSubRoadBo;
import cn.welravia.road.entity.RoadListEntity;
import cn.welravia.road.entity.SubRoadListEntity;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * 二级站点列表，车道实况页面
 */
public class SubRoadActivity extends BaseRoadActivity {

    private PullToRefreshListView mPullListView; // 列表View
    private ListView mListView; // Listview
    /**
     * Sent with every query and read again when the response arrives, so the callback decides
     * between clearing and appending by the page that was requested, e.g. a pull from page 1
     * requests page 2 and its rows are appended.
     */
    private int mPageNum = 1; // 分页查询时的页码

    /**
     * Shown in place of the list after a failure or an empty first page; tapping it hides it,
     * resets to page 1 and reloads with the progress bar.
     */
    private TextView respDesc; // 车道算法端点击重新加载
    private SubRoadAdapter mAdapter;

    /**
     * Starts as true, so only page 1 clears the adapter before adding; later pages are appended.
     */
    private boolean isSupport = true; // 计算控制是否加载更多

    private RefreshUITimer timer;

    /**
     * Only its isRunning flag is used here, to skip a top refresh while it reports running.
     */
    private GetSubRoadBo mGetSubRoadBo;

    @Override
    protected int getMainContentViewId() {
        return R.layout.road_act_sub;
    }

    @Override
    protected void initComponents() {
        initRespDesc();
        initPullListView();
    }

    @Override
    protected void initData() {
        // A generic title first; querySubRoad prefixes it with the area name when the road entity
        // has one.
        TopUtil.updateTitle(mActivity, R.id.top_title, R.string.road_main_title);
        mGetSubRoadBo = GetSubRoadBo.getInstance(mActivity);
        // Only the first load and the reload tap show the progress bar; pull and timer refreshes
        // pass false.
        querySubRoad(true);

        // 每5分钟自动刷新一次
        timer = new RefreshUITimer(5 * 60 * 1000, 1000);
        timer.start();
    }

    private void initRespDesc() {
        respDesc = (TextView) findViewById(R.id.road_sub_resp_desc);
        respDesc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideRespDesc();
                mPageNum = 1;
                querySubRoad(true);
            }
        });
    }

    private void initPullListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.road_sub_info_listview);
        mAdapter = new SubRoadAdapter(mActivity);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(mAdapter);
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        mPullListView.setPullToRefreshEnabled(false);

        mPullListView
                .setFootPullLabel(getString(R.string.foot_pull_label));
        mPullListView
                .setFootRefreshingLabel(getString(R.string.foot_refreshing_label));
        mPullListView
                .setFootReleaseLabel(getString(R.string.foot_release_label));

        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // A pull from the top reloads page 1; any other pull asks for the next
                        // page.
                        if (mPullListView.hasPullFromTop()) {
                            refresh();
                        } else {
                            pull();
                        }
                    }
                });
    }

    /**
     * 刷新
     */
    protected void refresh() {
        // Also reached from the timer, so an automatic refresh that finds a query running is
        // skipped until the next five-minute cycle.
        if (!mGetSubRoadBo.isRunning()) {
            mPageNum = 1;
            querySubRoad(false);
        }
    }

    /**
     * 拉动
     */
    protected void pull() {
        // The page is advanced before the request so the callback sees a page above 1 and appends
        // rather than clears.
        mPageNum = mPageNum + 1;
        querySubRoad(false);
    }

    /**
     * 查询车道实况列表
     */
    private void querySubRoad(boolean showProgerssBar) {
        // Read from the intent on every query; without it no request is sent and the list and
        // title stay as they are.
        RoadListEntity.RoadEntity roadEntity = (RoadListEntity.RoadEntity) getIntent().getSerializableExtra(
                "k_road_entity");
        if (roadEntity != null) {
            if (showProgerssBar) {
                showProgressBar();
            } else {
                hideProgressBar();
            }
            if (!StringUtil.isEmpty(roadEntity.area_name)) {
                TopUtil.updateTitle(
                        mActivity, R.id.top_title, roadEntity.area_name
                                + getString(R.string.road_main_title));
            }
            // The reply goes to querySubRoadCallBack, which uses the mPageNum value at the time it
            // runs.
            RoadApiService.getService(mActivity).querySubRoad(mActivity,
                    roadEntity.roadId, mPageNum, querySubRoadCallBack);
        }
    }

    /**
     * 查询二级站点的算法结果
     */
    HttpCallBack<BaseResp> querySubRoadCallBack = new HttpCallBack<BaseResp>() {

        @Override
        public void call(BaseResp response) {
            // Both the progress bar and the pull state are closed before the result is checked.
            hideProgressBar();
            mPullListView.onRefreshComplete();
            if (response.isSuccess()) {
                showPullListView();
                SubRoadListEntity entity = (SubRoadListEntity) response.getObj();
                // The list is shown before the rows are added, so an empty first page below
                // replaces it again with the no-data text.
                refreshSubRoadList(entity.data);
            } else {
                showRespdesc(R.string.road_loading_again);
            }
        }

        @Override
        public void progress(Object... obj) {

        }

        @Override
        public void onNetWorkError() {
            // A network error only hides the progress bar and shows the reload text, which also
            // hides the list.
            hideProgressBar();
            showRespdesc(R.string.road_loading_again);
        }
    };

    /**
     * 刷新车道实况列表
     */
    private void refreshSubRoadList(List<SubRoadListEntity.SubRoadEntity> data) {
        // 分页 刷新动作，要覆盖原有数据
        if (mPageNum == 1 || !isSupport) {
            // Clearing before the emptiness check means an empty page 1 leaves an empty adapter
            // behind the no-data message.
            mAdapter.clear();
            if (data.size() == 0) {
                showRespdesc(R.string.road_main_new_road_no_data);
            }
        }
        // 刷新数据
        mAdapter.add(data);
        // 通知数据变化
        mAdapter.notifyDataSetChanged();
    }

    private void showPullListView() {
        mPullListView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        hideRespDesc();
    }

    private void hidePullListView() {
        mPullListView.setVisibility(View.GONE);
    }

    protected void showRespdesc(int resId) {
        respDesc.setVisibility(View.VISIBLE);
        // A resource id of zero or below falls back to the reload text.
        if (resId <= 0) {
            resId = R.string.road_loading_again;
        }
        respDesc.setText(resId);
        // The message and the list are never shown together; showPullListView hides the message
        // again.
        hidePullListView();
    }

    protected void hideRespDesc() {
        respDesc.setVisibility(View.GONE);
    }

    /**
     * A countdown whose only job is its finish: onFinish refreshes and then starts the same
     * countdown again.
     */
    class RefreshUITimer extends CountDownTimer {

        public RefreshUITimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            refresh();
            start();
        }
    }

    @Override
    protected void onPause() {
        // Cancelled on pause and restarted on resume.
        timer.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (timer != null) {
            // Cancelling before starting makes the countdown begin a full five minutes from each
            // resume.
            timer.cancel();
            timer.start();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelled so the timer stops calling refresh once the activity is finishing.
        timer.cancel();
    }
}
