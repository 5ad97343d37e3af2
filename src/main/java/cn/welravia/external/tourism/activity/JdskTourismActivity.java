/*
 * An Android screen that shows tourism content in one pull-to-refresh list: a banner carousel as
 * the first header row, a numbered notice line of topics as a second header, and a paged list of
 * recommended actions below. initComponents finds the views and adds the banner header, then
 * initData sets the title bar and calls request, which sends three independent TourismBo requests
 * whose callbacks fill the shared lists and rebuild the banner, notice or action rows. Banner
 * auto-rotation is a loop between mRun, posted on uiHandler, and BannerPageListener, which reposts
 * it on every page change. Pulling from the bottom asks for the next page after the last loaded
 * action, and ScrollListener shows a pinned copy of the notice once the header rows scroll away.
 */
package cn.welravia.external.tourism.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.adapter.BannerAdapter;
import cn.welravia.external.tourism.adapter.TourismListAdapter;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.AutoMarqueeTextView;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;

import com.welravia.surfingscene.entity.ActionEntity;
import com.welravia.surfingscene.entity.BannerEntity;
import com.welravia.surfingscene.entity.CircuseetopicEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnChildActivityClick so the hosting tab activity can call onChildRefresh, which
 * reloads all three parts of the screen.
 */
public class JdskTourismActivity extends BaseTourismActivity implements TourismMainActivity.OnChildActivityClick {

    private PullToRefreshListView mPullToRefreshListView;

    private LayoutInflater mInflater;

    private BannerAdapter mBannerAdapter;

    private ImageView bannerIndicator = null;

    private LinearLayout mBannerIndicatorGroupLayout;

    private TextView mBannerTitle;

    private ImageView[] bannerIndicatorViews;

    private View mNotice;

    private AutoMarqueeTextView mNoticeTextView;

    private LinearLayout mLocalNotice;
    
    private AutoMarqueeTextView mLocalNoticeTextView;

    private ViewPager mBannerViewPager;

    private ListView mListView;
    
    private LoadingBar loadingBar;

    private TourismListAdapter mTourismAdapter;

    /**
     * Replaced wholesale by each successful banner response, so it can become whatever list the
     * server returns; initBanner treats null or empty as one placeholder dot.
     */
    private List<BannerEntity> mBannnerActionEyeList = new ArrayList<BannerEntity>(1);

    /**
     * Replaced by each successful notice response, even when that response carries no topics.
     */
    private List<CircuseetopicEntity> mNoticeList = new ArrayList<CircuseetopicEntity>(1);

    /**
     * Accumulates pages: RecommendCallBack appends every non-empty page and onChildRefresh clears
     * it before reloading.
     */
    private List<ActionEntity> mActionList = new ArrayList<ActionEntity>(1);

    /**
     * Milliseconds between automatic banner advances, and also the wait after a manual swipe,
     * because onPageSelected reposts mRun with the same delay.
     */
    private int mDelayTime = 3000;

    /**
     * The raw ViewPager index last selected; mRun advances from it, and onPageSelected reduces it
     * modulo the banner count before picking a dot or title.
     */
    private int selectIndex = 0;

    /**
     * Page size sent with the notice request.
     */
    private final int NOTICE_NUM = 5;
    
    /**
     * Page size sent with every recommend request, for both the first page and later pulls.
     */
    private final int RECOMMEND_NUM = 10;

    /**
     * Carries only mRun; onDestroy removes it so no rotation runs after the screen is gone.
     */
    private Handler uiHandler = new Handler();

    /**
     * 添加数量控制切换
     */
    private Runnable mRun = new Runnable() {

        // Moving the pager fires onPageSelected, which posts this runnable again, so each run
        // schedules the next; with zero or one banner it stays on page 0 and the loop ends.
        @Override
        public void run() {
            if (mBannnerActionEyeList.size() <= 1) {
                mBannerViewPager.setCurrentItem(0);
            } else {
                mBannerViewPager.setCurrentItem(selectIndex + 1);
            }
        }
    };

    @Override
    protected void initComponents() {
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.tourism_jdsk_listview);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(1);
        mListView.setOnScrollListener(new ScrollListener());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getAdapter here includes the header rows, so position needs no offset; a header
                // row added without data gives null and is ignored below.
                ActionEntity entity = (ActionEntity) adapterView.getAdapter().getItem(position);
                if (entity == null) {
                    return;
                }
                Intent i = new Intent();
                i.setClass(mActivity, ScenicSpotTourismActivity.class);
                i.putExtra("k_action", entity);
                i.putExtra("k_scence_type", 0);
                startActivity(i);
                // Records a content hit for the opened action id after the detail screen is
                // started.
                ModuleStaticsMgr.getInstance(mContext).moduleContentHits(1, entity.getActionId());
            }
        });
        // PullDown handles the pull-from-bottom gesture that loads the next page.
        mPullToRefreshListView.setOnRefreshListener(new PullDown());
        mPullToRefreshListView.getRefreshableView().setDividerHeight(1);
        mPullToRefreshListView.getRefreshableView().setCacheColorHint(0xffffffff);

        initPullToRefresh();
        
        loadingBar = (LoadingBar)findViewById(R.id.loading_bar);
        
        mLocalNotice = (LinearLayout) findViewById(R.id.tourism_jdsk_notice_layout);
        mLocalNotice.setOnClickListener(new NoticeClickLinstener());
        mLocalNoticeTextView = (AutoMarqueeTextView) findViewById(R.id.tourism_jdsk_notice);

        // The pinned notice sits over the list; bringing it to the front keeps the list from
        // drawing over it.
        mLocalNotice.bringToFront();

        // Adding the banner header here makes it list position 0, ahead of the notice header that
        // initNotice adds later; ScrollListener relies on that position.
        initHeadView();
        
    }

    @Override
    protected void initData() {
        TopUtil.updateTitle(mActivity, R.id.top_title, R.string.tourism_home_title);
        TopUtil.updateRight(mActivity, R.id.top_right, R.drawable.tourism_search_btn);
        TopUtil.setOnclickListener(mActivity, R.id.top_right, new OnSearchClickLinstener());
        
        request();
    }

    /**
     * The three responses may arrive in any order, and each callback touches only its own part;
     * the loading bar is hidden only by the recommend callback.
     */
    private void request() {
        TourismBo.newInstance(mContext).getBanners(new BannerCallBack());
        TourismBo.newInstance(mContext)
                .getCircuseetopic(null, NOTICE_NUM, new NoticeCallBack());
        // A null first argument asks for the first page, whereas PullDown passes the last loaded
        // action id.
        TourismBo.newInstance(mContext).getTravelRecommend(null, RECOMMEND_NUM,
                new RecommendCallBack());
        showLoading();
    }

    /**
     * Labels for the footer gesture, which appends pages rather than reloading.
     */
    private void initPullToRefresh() {
        mPullToRefreshListView.setFootPullLabel(getString(R.string.tourism_pull2refresh_frombuttom_pulllabel));
        mPullToRefreshListView.setFootRefreshingLabel(getString(R.string.tourism_pull2refresh_frombuttom_refreshinglabel));
        mPullToRefreshListView.setFootReleaseLabel(getString(R.string.tourism_pull2refresh_frombuttom_releaselabel));
    }

    private void initHeadView() {

        int screenWidth = AppHelper.getScreenWidth(mContext);

        View banner = mInflater.inflate(R.layout.tourism_widget_jdsk_headview_banner, null);
        mBannerViewPager = (ViewPager) banner.findViewById(R.id.tourism_jdsk_bannerviewpager);
        // Height keeps a 480:263 ratio to the screen width, in integer pixels; a 720 px wide
        // screen gives 720 * 263 / 480 = 394.
        mBannerViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, screenWidth * 263 / 480));
        mBannerTitle = (TextView) banner.findViewById(R.id.tourism_jdsk_banner_banner_title);
        mBannerIndicatorGroupLayout = (LinearLayout) banner
                .findViewById(R.id.tourism_jdsk_banner_indicator_group);

        mListView.addHeaderView(banner);
    }

    /**
     * Runs on every banner response, rebuilding the dots, title, adapter and rotation from the
     * current banner list.
     */
    private void initBanner() {

        // Clearing first stops dots from a previous response piling up on refresh.
        mBannerIndicatorGroupLayout.removeAllViews();
        mBannerTitle.setText("");

        // At least one dot is drawn, so null or empty data still shows a single selected dot and
        // no title.
        int size = 1;
        if (mBannnerActionEyeList != null && mBannnerActionEyeList.size() > 0) {
            size = mBannnerActionEyeList.size();
            BannerEntity entity = mBannnerActionEyeList.get(0);
            if (entity != null) {
                mBannerTitle.setText(entity.getBannerName());
            }
        }

        bannerIndicatorViews = new ImageView[size];

        for (int i = 0; i < bannerIndicatorViews.length; i++) {
            bannerIndicator = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // A 10 px right margin spaces the dots apart.
            lp.setMargins(0, 0, 10, 0);
            bannerIndicator.setLayoutParams(lp);
            bannerIndicatorViews[i] = bannerIndicator;

            if (i == 0) {
                bannerIndicatorViews[i]
                        .setBackgroundResource(R.drawable.tourism_travel_focus_dot_select);
            } else {
                bannerIndicatorViews[i]
                        .setBackgroundResource(R.drawable.tourism_travel_focus_dot_none);
            }

            mBannerIndicatorGroupLayout.addView(bannerIndicatorViews[i]);
        }

        mBannerAdapter = new BannerAdapter(mActivity, mBannnerActionEyeList);
        mBannerViewPager.setAdapter(mBannerAdapter);
        // The listener is set before setCurrentItem(0) so that page 0 is tracked from the start.
        mBannerViewPager.setOnPageChangeListener(new BannerPageListener());
        mBannerViewPager.setCurrentItem(0);

        // Rotation starts only with two or more banners; with three, mRun first runs 3000 ms
        // later.
        if (size > 1) {
            uiHandler.postDelayed(mRun, mDelayTime);
        }
    }

    /**
     * Rebuilds the notice header from mNoticeList; NoticeCallBack calls it only when that list is
     * non-empty.
     */
    private void initNotice() {

        // a refresh's notice line takes the place of the one shown
        if (mNotice != null) {
            mListView.removeHeaderView(mNotice);
        }
        mNotice = mInflater.inflate(R.layout.tourism_widget_jdsk_headview_notice, null);
        mNotice.setOnClickListener(new NoticeClickLinstener());

        mNoticeTextView = (AutoMarqueeTextView) mNotice.findViewById(R.id.tourism_notice);
        // Added after the banner, so the notice becomes the second header row.
        mListView.addHeaderView(mNotice);
        
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mNoticeList.size(); i++) {
            CircuseetopicEntity entity = mNoticeList.get(i);
            // Each topic is numbered from 1 with the separators shown, so two topics A and B give
            // "1、A；2、B；".
            String topicTitle = (i + 1) + "、" + entity.getTopicTitle() + "；";
            sb.append(topicTitle);
        }
        mNoticeTextView.setText(sb);
        // The pinned copy gets the same text, so switching between the two looks seamless when
        // ScrollListener toggles it.
        mLocalNoticeTextView.setText(sb);
    }

    /**
     * The adapter is created and attached once; later calls give it the same accumulated list and
     * only notify it of the change.
     */
    private void initActions() {

        if (mTourismAdapter == null) {
            mTourismAdapter = new TourismListAdapter(mContext);
            mTourismAdapter.setList(mActionList);
            mTourismAdapter.notifyDataSetChanged();
            mListView.setAdapter(mTourismAdapter);
        } else {
            mTourismAdapter.setList(mActionList);
            mTourismAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null-checked because the loading bar lookup may find no view.
     */
    protected void hideLoading() {
        if(loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    protected void showLoading() {
        if(loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected int getMainContentViewId() {
        return R.layout.tourism_act_jdsk;
    }

    @Override
    public void onChildRefresh() {
        // the first page comes again in place of the spots shown (the callback appends)
        mActionList.clear();
        // request shows the loading bar again, and only the recommend callback hides it.
        request();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending rotation stops mRun from touching the pager after destruction.
        uiHandler.removeCallbacks(mRun);
        super.onDestroy();
    }
    
    /*------------------------------------------------- inner class --------------------------------------------------*/
    class OnSearchClickLinstener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent i = new Intent();
            i.setClass(mActivity, SearchSceneryActivity.class);
            startActivity(i);
        }
    }

    class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Fires for manual swipes and for mRun's advances alike, keeping the dots, title and
         * rotation timer in step with the pager.
         */
        @Override
        public void onPageSelected(int index) {

            selectIndex = index;

            int mSize = mBannnerActionEyeList.size();
            if (mSize <= 1) {
                // With one banner or none, rotation is cancelled and the pager snaps back to the
                // only page.
                uiHandler.removeCallbacks(mRun);
                mBannerViewPager.setCurrentItem(0);
                return;
            } else {
                // Removing before posting leaves at most one pending run, so a manual swipe
                // restarts the 3000 ms countdown instead of adding a second timer.
                uiHandler.removeCallbacks(mRun);
                uiHandler.postDelayed(mRun, mDelayTime);
            }

            // Maps the pager index onto the banner list; index 7 with 3 banners selects banner and
            // dot 1.
            int mSelectIndex = index % mSize;
            BannerEntity entity = mBannnerActionEyeList.get(mSelectIndex);
            if (entity != null) {
                mBannerTitle.setText(entity.getBannerName());
            }

            // The chosen dot is marked selected and every other dot cleared, so exactly one dot is
            // highlighted.
            bannerIndicatorViews[mSelectIndex]
                    .setBackgroundResource(R.drawable.tourism_travel_focus_dot_select);
            for (int i = 0; i < bannerIndicatorViews.length; i++) {
                if (mSelectIndex != i) {
                    bannerIndicatorViews[i]
                            .setBackgroundResource(R.drawable.tourism_travel_focus_dot_none);
                }
            }

        }

    }

    /**
     * Handles both the first page and later pages, so it ends the pull animation and hides the
     * loading bar on every response, success or failure.
     */
    class RecommendCallBack implements HttpCallBack<BaseResponse> {

        @Override
        public void callBack(BaseResponse resp, String message) {
            mPullToRefreshListView.onRefreshComplete();
            hideLoading();
            // Return code "1" counts as success; any other code shows the failure toast.
            if ("1".equals(resp.getReturnCode())) {

                if (resp.getActions() != null && resp.getActions().size() > 0) {
                    // Appending, not replacing, is what lets pages accumulate; onChildRefresh
                    // clears the list first for a full reload.
                    mActionList.addAll(resp.getActions());
                    initActions();
                } else if (resp.getActions() != null && resp.getActions().size() == 0
                        && mActionList != null && mActionList.size() > 0) {
                    CommonUtils.showToast(mActivity, R.string.tourism_loadingmore_empty,
                            Toast.LENGTH_SHORT);
                }
            } else {
                CommonUtils.showToast(mActivity, R.string.tourism_get_recommand_fail,
                        Toast.LENGTH_SHORT);
            }
        }
    }

    class NoticeCallBack implements HttpCallBack<BaseResponse> {

        @Override
        public void callBack(BaseResponse resp, String message) {
            if ("1".equals(resp.getReturnCode())) {
                // The list is replaced even when empty or null, but the header is rebuilt only
                // when there are topics, so the previous notice text stays on screen.
                mNoticeList = resp.getCircuseetopics();
                if (mNoticeList != null && mNoticeList.size() > 0) {
                    initNotice();
                }
            }
        }
    }

    class BannerCallBack implements HttpCallBack<BaseResponse> {

        @Override
        public void callBack(BaseResponse resp, String message) {
            if ("1".equals(resp.getReturnCode())) {
                // Rebuilds the banner even when the new list is null or empty, leaving one
                // placeholder dot and no rotation.
                mBannnerActionEyeList = resp.getBannerhomepages();
                initBanner();
            }
        }
    }

    class PullDown implements PullToRefreshBase.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Uses the id of the last loaded action as the cursor for the next page; with no
            // actions loaded, no request is sent.
            if (mActionList != null && mActionList.size() > 0){
                ActionEntity entity = mActionList.get(mActionList.size() - 1);
                TourismBo.newInstance(mContext).getTravelRecommend(String.valueOf(entity.getActionId()), RECOMMEND_NUM,
                                new RecommendCallBack());
            }
        }
    }

    class ScrollListener implements AbsListView.OnScrollListener {

        int state;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            state = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
        	// Position 0 is the banner header, so once it scrolls off the pinned notice is shown,
        	// but only after a notice header exists; at the top it is hidden again.
        	if(firstVisibleItem >= 1) {
                if (mNotice != null && mLocalNotice != null) {
                    int visibility = mLocalNotice.getVisibility();
                    if (visibility != View.VISIBLE) {
                        mLocalNotice.setVisibility(View.VISIBLE);
                        mLocalNotice.bringToFront();
                    }
                }
        	} else {
                if (mLocalNotice != null) {
                    int visibility = mLocalNotice.getVisibility();
                    if (visibility != View.GONE) {
                        mLocalNotice.setVisibility(View.GONE);
                    }
                }
        	}
        }
    }

    /**
     * A clickable span that toasts its topic's title and draws in grey without an underline.
     */
    class SpanClick extends ClickableSpan {

        private CircuseetopicEntity entity;
        
        public SpanClick(CircuseetopicEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View widget) {
            CommonUtils.showToast(mActivity, "当前对象：" +entity.getTopicTitle(), Toast.LENGTH_SHORT);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#949494"));
            ds.setUnderlineText(false);
        }

    }
    
    /**
     * Switches the hosting tab activity to tab index 2; it casts getParent to TourismMainActivity,
     * so it needs that activity as host.
     */
    class NoticeClickLinstener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((TourismMainActivity)getParent()).setCurrentTab(2);
        }
    }

}
