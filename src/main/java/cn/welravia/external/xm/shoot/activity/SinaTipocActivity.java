/*
 * Shows a paged list of Sina Weibo statuses and fetches the next page when a scroll comes to rest
 * on the last row. initData reads the stored access token. With no token it shows a message and
 * requests nothing; otherwise queryTopic asks SinaWeibo for the current page. The request listener
 * parses the "statuses" array with Gson and posts the list to mHandler. The handler appends to
 * mData, which is the same list the adapter displays, advances page and clears isRefresh.
 * onScrollStateChanged sets isRefresh before each scroll-triggered request, so idle events at the
 * bottom start no second request until the handler clears the flag.
 */
package cn.welravia.external.xm.shoot.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.R;
import cn.welravia.external.xm.shoot.adapter.SinaTopicAdapter;
import cn.welravia.external.xm.shoot.entity.Topic;
import cn.welravia.external.xm.shoot.service.SinaWeibo;
import cn.welravia.tools.AlertHelper;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.WeiboException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博话题
 * 
 */
public class SinaTipocActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * These are the what codes the request listener posts to mHandler: 100 carries a List<Topic>
     * in obj, and 101 carries nothing.
     */
    private static final int MSG_SINA_TOPIC_REFRESH = 100;

    private static final int MSG_SINA_TOPIC_FAIL = 101;

    private ListView mSinaTopicListView;

    private SinaTopicAdapter mTopicAdapter;

    private String token;

    /**
     * The first request asks for page 1; each successful load adds one, so the next scroll
     * fetches the following page.
     */
    private int page = 1;

    /**
     * This is true while a scroll-triggered request is pending; onScrollStateChanged checks it so
     * that only one such request runs at a time.
     */
    private boolean isRefresh = Boolean.FALSE;

    /**
     * Parsed topics are appended here across pages; the adapter shows this list.
     */
    private List<Topic> mData = new ArrayList<Topic>();

    @Override
    protected void setCustomTitleTop() {

    }

    @Override
    protected Class<?> getResouceClass() {
        return null;
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.xm_shoot_sina_topic;
    }

    @Override
    protected void initComponents() {
        mSinaTopicListView = (ListView) findViewById(R.id.sina_topic_list);
        mSinaTopicListView.setOnScrollListener(this);
    }

    @Override
    protected void initData() {
        mTopicAdapter = new SinaTopicAdapter(SinaTipocActivity.this);
        mTopicAdapter.setData(mData);
        mSinaTopicListView.setAdapter(mTopicAdapter);

        // A missing or empty token means no page is requested here, and the user only sees the
        // alert.
        token = SharedPreferencesUtil.getValue(this, "sina_access_token");
        if (StringUtil.isEmpty(token)) {
            AlertHelper.showMessage(this, "请先设置同步新浪微博。");
        } else {
            queryTopic();
        }
    }

    /**
     * Network replies arrive off the UI thread, so the parsed page is appended, the page bumped
     * and the adapter refreshed here, on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_SINA_TOPIC_REFRESH:
                    // The adapter was given this same list in initData, so appending to it and
                    // then notifying is enough to show the new rows.
                    mData.addAll((List<Topic>) msg.obj);

                    // page only advances on success, so after a failure the next scroll asks for
                    // the same page again.
                    page += 1;
                    mTopicAdapter.notifyDataSetChanged();
                    // Clearing the flag here re-enables loading; a failed request or bad JSON
                    // clears it through MSG_SINA_TOPIC_FAIL.
                    isRefresh = Boolean.FALSE;
                    break;
                case MSG_SINA_TOPIC_FAIL:
                    isRefresh = Boolean.FALSE;
                    Toast.makeText(SinaTipocActivity.this, R.string.xm_shoot_network_error, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    /**
     * 获取微博话题
     */
    private void queryTopic() {
        // The page number is sent as a decimal string; for example, page 3 becomes "3".
        SinaWeibo.getInstance().queryTopics(this, token, page + "", new AsyncWeiboRunner.RequestListener() {

            @Override
            public void onIOException(IOException e) {
                mHandler.sendEmptyMessage(MSG_SINA_TOPIC_FAIL);
            }

            @Override
            public void onError(WeiboException e) {
                mHandler.sendEmptyMessage(MSG_SINA_TOPIC_FAIL);
            }

            @Override
            public void onComplete(String response) {
                // 得到微博
                try {
                    JSONObject json = new JSONObject(response);
                    // Only the "statuses" member is used, and getString returns it as JSON text; a
                    // missing key throws JSONException, which is reported as a failure.
                    String jmsg = json.getString("statuses");

                    // The anonymous TypeToken subclass keeps the generic List<Topic> type, so Gson
                    // builds Topic elements rather than generic maps.
                    Type typeList = new TypeToken<List<Topic>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<Topic> list = gson.fromJson(jmsg, typeList);
                    // obtainMessage with sendToTarget delivers the parsed list to mHandler, which
                    // applies it on its own thread.
                    mHandler.obtainMessage(MSG_SINA_TOPIC_REFRESH, list).sendToTarget();

                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_SINA_TOPIC_FAIL);
                }

            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This fires only when scrolling stops with the last row visible. For example, with 20
        // rows getCount() - 1 is 19, and it must equal the last visible position.
        if (view.getCount() - 1 == view.getLastVisiblePosition() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            if (!isRefresh) {
                isRefresh = Boolean.TRUE;
                queryTopic();
            }

        }
    }

}
