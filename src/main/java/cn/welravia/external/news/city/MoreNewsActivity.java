/*
 * Shows one news channel as a pull-to-refresh list, configured by the intent extras read in
 * initData. A first page is requested on create and on every pull-down, and scrolling to the end
 * while idle requests the next page using the last item's id. Both callbacks write into the shared
 * newsList, which the adapters hold by reference. The mIsLoadingMore flag allows only one
 * next-page request at a time. Tapping an item opens NewsDescriptionActivity with the whole list
 * and an index, adjusted for an optional banner header.
 */
package cn.welravia.external.news.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.welravia.external.news.R;
import cn.welravia.external.news.adapter.BigPicListViewAdapter;
import cn.welravia.external.news.adapter.ListViewAdapter;
import cn.welravia.external.news.base.NewsBaseActivity;
import cn.welravia.external.news.bo.NewsBo;
import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.entity.NewsListEntity;
import cn.welravia.external.news.util.NewsImageLoader;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.CanChangeImageView;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多新闻列表页面
 */
public class MoreNewsActivity extends NewsBaseActivity {
    private String channelID;
    private String titleName;
    /**
     * Replaced in initData by the "max" intent extra, which may be null.
     */
    private String max = "20";
    private String itemType;// itemType：2表示图文界面，itemType：3表示文字界面
    /**
     * One list instance lasts for the whole activity. The adapters get this same reference, so it
     * is cleared and refilled, never replaced.
     */
    private List<NewsList> newsList = new ArrayList<NewsList>();
    private PullToRefreshListView pullListView;
    private ListView listview;
    private BigPicListViewAdapter newsPicAdapter = null;
    private ListViewAdapter newsAdapter = null;
    private Context context = null;
    /**
     * True from the moment a next-page request is sent until its callback finishes, and blocks
     * further requests meanwhile.
     */
    private boolean mIsLoadingMore = false;
    private LinearLayout moreLoadingBar = null;
    private NewsImageLoader loader;
    private ProgressBar loadingBar = null;
    private NewsBo bo = null;
    private String bannerUrl;
    private String requestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bo = NewsBo.getInstance(mContext);
        // loadingBar and the fields read from the intent must already be set by initComponents and
        // initData when this line runs. Type "1" with maxID "0" asks for the first page.
        getNewsList(new NewsListCallBack(), channelID, max, "1", "0", requestUrl);
    }

    private void getNewsList(HttpCallBack<BaseResp> iCall, String channelID, String max,
            String type, String maxID, String requestUrl) {
        // NewsListCallBack hides the top progress bar again whatever the outcome.
        loadingBar.setVisibility(View.VISIBLE);
        bo.getNewsList(iCall, channelID, max, type, maxID, requestUrl);
    }

    private void getMore(HttpCallBack<BaseResp> iCall, String channelID, String max,
            String type, String maxID, String requestUrl) {
        // Unlike getNewsList, this shows no top progress bar; the scroll listener shows
        // moreLoadingBar instead.
        bo.getMore(iCall, channelID, max, type, maxID, requestUrl);
    }

    @Override
    protected void initComponents() {
        context = getApplicationContext();
        moreLoadingBar = (LinearLayout) findViewById(R.id.news_loading_more);
        pullListView = (PullToRefreshListView) findViewById(R.id.news_listview);
        listview = pullListView.getRefreshableView();
        listview.setDivider(getResources().getDrawable(R.drawable.news_divider));
        loadingBar = (ProgressBar) findViewById(R.id.top_refresh);

    }

    @Override
    protected void initData() {
        loader = new NewsImageLoader(mContext);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position,
                    long arg3) {
                // With a banner, row 0 is the header image and opens nothing.
                if (StringUtil.isEmpty(bannerUrl) || position != 0) {
                    Intent it = new Intent(mActivity, NewsDescriptionActivity.class);
                    it.putExtra("channelID", channelID);
                    it.putExtra("titleName", titleName);
                    // The next screen's NewsBaseActivity reads k_return_title to label its return
                    // button.
                    it.putExtra("k_return_title", titleName);
                    it.putExtra("newsList", (Serializable) newsList);

                    if (!StringUtil.isEmpty(bannerUrl)) {
                        // The header shifts rows by one, so with a banner a tap on row 3 sends
                        // index 2 of newsList.
                        it.putExtra("position", position - 1);
                    }
                    else {
                        it.putExtra("position", position);
                    }

                    startActivity(it);
                }
            }

        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes header views, so the last row index is the count minus one.
                int surplueCount = view.getCount();// 总数
                // The check passes when the last row is either the first or the last visible one,
                // which also covers a list short enough to fit on screen.
                if (surplueCount - 1 == view.getFirstVisiblePosition()
                        || surplueCount - 1 == view.getLastVisiblePosition()) {
                    // Loading starts only once scrolling has stopped, so a single fling does not
                    // send several requests.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // 处理正在加载更多的事件
                        if (!mIsLoadingMore && !newsList.isEmpty()) {

                            moreLoadingBar.setVisibility(View.VISIBLE);
                            moreLoadingBar.bringToFront();
                            mIsLoadingMore = true;
                            // The id of the last loaded item becomes maxID for the next page.
                            // Nothing is requested while newsList is empty.
                            NewsList info = newsList.get(newsList.size() - 1);
                            String maxID = info.getResultDetail_id();
                            getMore(new GetMoreCallBack(), channelID, max, "2", maxID,
                                    requestUrl);

                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh repeats the first-page request, and NewsListCallBack then replaces the
                // list contents.
                getNewsList(new NewsListCallBack(), channelID, max, "1", "0", requestUrl);
            }
        });

        titleName = getIntent().getStringExtra("titleName");
        if (titleName != null) {
            TopUtil.updateTitle(mActivity, R.id.top_title, titleName);
        }
        // The channel arrives as the extra "channel" but is passed on to the detail screen as
        // "channelID".
        channelID = getIntent().getStringExtra("channel");
        itemType = getIntent().getStringExtra("itemType");
        bannerUrl = getIntent().getStringExtra("bannerUrl");
        requestUrl = getIntent().getStringExtra("requestUrl");
        max = getIntent().getStringExtra("max");

    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.news_more;
    }

    @Override
    protected Class<?> getResouceClass() {
        return R.class;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    protected void onResume() {
        if (newsAdapter != null) {
            // Rebinding when returning from a detail screen lets ListViewAdapter grey out items
            // that were read there.
            newsAdapter.notifyDataSetChanged();
        }
        if (newsPicAdapter != null) {
            newsPicAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    class NewsListCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            try {
                if (response.isSuccess()) {
                    // Cleared in place so the adapters, which hold this same list, see the new
                    // page.
                    newsList.clear();
                    NewsListEntity listEntity = (NewsListEntity) response.getObj();
                    newsList.addAll(listEntity.getNewsSummaryList());
                    // banner bannerUrl
                    if (!StringUtil.isEmpty(bannerUrl)) {
                        CanChangeImageView im = new CanChangeImageView(mContext);
                        im.setScaleType(ImageView.ScaleType.FIT_XY);
                        // A banner address that does not start with "http:" is treated as relative
                        // and prefixed with NewsReadActivity.imageBase. The field keeps the
                        // prefixed value for later refreshes.
                        if (bannerUrl.indexOf("http:") != 0) {
                            bannerUrl = NewsReadActivity.imageBase + bannerUrl;
                        }
                        loader.setDefaultFailImage(R.drawable.news_icity_banner);
                        loader.loadUrl(im, bannerUrl);
                        // Refreshes reuse the existing header instead of adding another banner.
                        if (listview.getHeaderViewsCount() == 0) {
                            listview.addHeaderView(im);
                        }
                    }
                    // A new adapter is created on each first-page load. An itemType other than
                    // "2", "3" or empty sets no adapter.
                    if ("2".equals(itemType)) {
                        newsPicAdapter = new BigPicListViewAdapter(context);
                        newsPicAdapter.setData(newsList);
                        listview.setAdapter(newsPicAdapter);
                    }
                    else if ("3".equals(itemType) || StringUtil.isEmpty(itemType)) {
                        newsAdapter = new ListViewAdapter(context);
                        newsAdapter.setData(newsList);
                        listview.setAdapter(newsAdapter);
                    }

                }
                else {
                    Toast.makeText(context, "获取新闻列表失败", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e) {
                loadingBar.setVisibility(View.GONE);
                pullListView.onRefreshComplete();
                Log.e("Exception:" + e);
                Toast.makeText(context, "获取新闻列表失败,请检查网络", Toast.LENGTH_SHORT).show();
            }
            // Runs on every outcome: success, failure response or exception. It ends the
            // pull-to-refresh animation and hides the top progress bar.
            pullListView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void progress(Object... obj) {

        }

        @Override
        public void onNetWorkError() {

        }

    }

    /**
     * 获取更多
     */
    class GetMoreCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {

            try {
                if (response.isSuccess()) {
                    NewsListEntity listEntity = (NewsListEntity) response.getObj();

                    // Appends to the list the adapters already hold. The picture adapter is given
                    // the list again before it is notified, while the text adapter only needs
                    // notifying.
                    newsList.addAll(listEntity.getNewsSummaryList());
                    if ("2".equals(itemType)) {
                        newsPicAdapter.setData(newsList);
                        newsPicAdapter.notifyDataSetChanged();
                    }
                    else if ("3".equals(itemType) || StringUtil.isEmpty(itemType)) {
                        newsAdapter.notifyDataSetChanged();
                    }

                }
                else {
                    // A response that reports failure leaves the existing list unchanged.
                    Toast.makeText(context, "没有获取到新闻", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e) {
                Log.e("Exception:" + e);
                Toast.makeText(context, "获取更多新闻失败,请检查网络", Toast.LENGTH_SHORT).show();
                moreLoadingBar.setVisibility(View.INVISIBLE);

            }
            // Cleared on every outcome so the next scroll to the end can send a new request.
            mIsLoadingMore = false;
            moreLoadingBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void progress(Object... obj) {

        }

        @Override
        public void onNetWorkError() {

        }

    }

}
