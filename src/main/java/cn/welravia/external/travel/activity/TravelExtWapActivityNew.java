/*
 * Shows a scenic area's details: a live page at the top, then a sticky tab header and an
 * expandable list of related spots or an embedded web page for the chosen tab, with optional
 * spoken narration. onCreate sends a POST request built from the intent's targetID, longitude and
 * latitude. A successful response is parsed and posted to a Handler, which sets the title, tab
 * layout and URLs, fills the list and embeds the top page. Each page is a BrowserActivity hosted
 * through a LocalActivityManager, whose decor view is placed in a container. Full-screen video is
 * tracked through the "screenIsChange" preference, which the chrome client writes and
 * updatePinnedHeader reads.
 */
package cn.welravia.external.travel.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.travel.R;
import cn.welravia.external.travel.adapter.TravelExtExpandableListAdapter;
import cn.welravia.external.travel.entity.ExpandableListGroupDataEntity;
import cn.welravia.external.travel.entity.RelatedScenicAreasDataEntity;
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.external.travel.ui.PinnedHeaderExpandableListView;
import cn.welravia.external.travel.ui.StickyLayout;
import cn.welravia.external.travel.util.TravelExtRequestParam;
import cn.welravia.external.travel.util.TravelExtUrlConfig;
import cn.welravia.tts.utils.TtsSpeechApi;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the listener for list, header, sticky-layout, adapter-item, click and TTS callbacks, so
 * all of them share the fields below and run through this one instance.
 */
public class TravelExtWapActivityNew extends Activity implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        StickyLayout.OnGiveUpTouchEventListener, TravelExtExpandableListAdapter.OnItemClickedListener,
        View.OnClickListener, TtsSpeechApi.SpeechDelegate {

    private PinnedHeaderExpandableListView expandableListView;
    private TravelExtExpandableListAdapter expandableListadapter;
    private Context mContext;
    private ScenicAreaDataEntity scenicAreaEntity;
    /**
     * Related spots from the last response; null until a response arrives, and a list that is
     * empty but not null shows the text description instead.
     */
    private List<RelatedScenicAreasDataEntity> scenicAreas_list;
    /**
     * Tab ids passed to createView, refreshView and refreshTopView; only 0 to 3 produce a view, so
     * 10 and 11 are not used by the code shown here.
     */
    public static final int CONTAINER_TAB0_INDEX = 0;
    public static final int CONTAINER_TAB1_INDEX = 1;
    public static final int CONTAINER_TAB2_INDEX = 2;
    public static final int CONTAINER_TAB3_INDEX = 3;
    public static final int CONTAINER_TAB10_INDEX = 10;
    public static final int CONTAINER_TAB11_INDEX = 11;
    /**
     * Hosts the embedded BrowserActivity pages; each page's decor view is added to container or
     * wap_container.
     */
    private LocalActivityManager mLocalActivityManager;
    private StickyLayout stickyLayout;
    private LinearLayout stickyHeader;
    private FrameLayout container;
    private TextView tv;
    TextView tvAbout;
    TextView tvTourismGuide;
    TextView tvTourismTicket;
    TextView tvHotSale;
    TextView go_there;
    /**
     * Page view now in container, removed before the next one is added so tabs never stack.
     */
    private View oldView;
    /**
     * Page view now in wap_container, swapped the same way as oldView.
     */
    private View oldTopView;
    private ImageView btn_voice;
    private ImageView btn_share;
    private String curlongtitude;
    private String curlatitude;
    private TextView tv_url;
    private TextView top_title;
    private View topLayout;
    private FrameLayout wap_container;
    private TextView loading_image;
    private TextView tv_area_describe;
    private LinearLayout describeLayout;
    private boolean isDebug = false;
    /**
     * Narration switch: starts off, turned on or off by btn_voice, and checked by PlayVoice,
     * itemClickedListener, onCompleted, onPause and onResume.
     */
    private Boolean IsOpenVioce = false;
    private String longtitude = null;
    private String latitude = null;
    private WebView webView = null;
    private WebChromeClient chromeClient = null;
    private String top_url;
    private String guide_url;
    private String ticket_url;
    private String hot_sale_url;
    /**
     * Full-screen view handed over by the web page; non-null while in full screen, which makes
     * onBackPressed leave full screen instead of closing.
     */
    private View myView = null;
    private WebChromeClient.CustomViewCallback myCallBack = null;
    private int screenWidth;
    private int screenHeight;
    /**
     * Passed to StickyLayout when full screen is entered; it is never reassigned here, so that
     * call always passes true.
     */
    private Boolean screenIsChange = true;
    /**
     * Last value read from the "screenIsChange" preference: empty when normal, "1" after full
     * screen opens, "2" after it closes.
     */
    private String screenChangeIndex;
    /**
     * Tab that is selected; giveUpTouchEvent uses it to choose between the list check and the
     * web-page check.
     */
    private int tabSelectIndex = CONTAINER_TAB0_INDEX;
    /**
     * True until the first broadcast, so the area's own name and description are spoken once,
     * before the first related spot.
     */
    private boolean bFirstTTS = true;
    /**
     * Queue of related spots still to be spoken; the head is read, then removed in onCompleted.
     * Access is synchronized on the list because TTS callbacks and handler messages both change
     * it.
     */
    private List<RelatedScenicAreasDataEntity> playList = new ArrayList<RelatedScenicAreasDataEntity>();
    private RelatedScenicAreasDataEntity scenicAreas = new RelatedScenicAreasDataEntity();
    /**
     * Handler message codes. The success code must be handled before the voice code, and
     * onResponse sends them in that order.
     */
    private static final int REQUEST_SCENIC_AREA_SUCCESS = 1;
    private static final int REQUEST_VOICE = 2;
    private static final int TTS_SPEECH_SCENIC_AREA_INFOS = 3;
    /**
     * Milliseconds the loading label stays up after full screen is entered before
     * LOADING_IMAGE_GONE hides it.
     */
    private static final int LOADING_IMAGE_DELAY = 5000;
    private static final int LOADING_IMAGE_GONE = 4;
    private Handler handler;
    /**
     * Heights taken once, from the first updatePinnedHeader while the layout is normal;
     * changeWrapLayout puts them back after full screen.
     */
    private int stickyHeaderHeight;
    private int wapContainerHeight;
    /**
     * Kept so that initWap can restore the WebView state after onCreate has returned.
     */
    Bundle mSavedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initData, because initData binds the top bar and the loading
        // label.
        setContentView(R.layout.travel_ext_wap_play_activity_new);
        mContext = this;
        mSavedInstanceState = savedInstanceState;
        screenWidth = AppHelper.getScreenWidth(this.getApplicationContext());
        screenHeight = AppHelper.getScreenHeight(this.getApplicationContext());
        initData();
        initHandler();
        // Single mode is on, so only one embedded activity is kept resumed at a time.
        mLocalActivityManager = new LocalActivityManager((Activity) mContext,
                true);
        // LocalActivityManager调用dispatchCreate()方法创建和恢复包含活动的View组成的树。
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        // The request is sent before the list is set up, but Volley delivers the response later on
        // the main thread, so the views below exist by the time the handler uses them.
        getScenicAreaDetailsData();
        expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
        stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
        expandableListadapter = new TravelExtExpandableListAdapter(this);
        expandableListadapter.setOnItemClickedListener(this);
        expandableListView.setAdapter(expandableListadapter);
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        // 设置ExpandableListView的事件拦截
        stickyLayout.setOnGiveUpTouchEventListener(this);
        // The About tab starts selected, matching the default tabSelectIndex.
        tvAbout.setSelected(true);
        tvTourismGuide.setSelected(false);
        tvTourismTicket.setSelected(false);
        tvHotSale.setSelected(false);
        describeLayout = (LinearLayout) findViewById(R.id.scenic_describe);
        tv_area_describe = (TextView) findViewById(R.id.tv_image_describe);
        container = (FrameLayout) findViewById(R.id.container);
        tv_url = (TextView) findViewById(R.id.travelext_tv_null_url);
        Log.e("In the TravelExtWapActivityNew,>>>>>>>>>>>>>>>>>>>>onCreate");
    }

    private void initData() {
        topLayout = findViewById(R.id.top_layout);
        stickyHeader = (LinearLayout) findViewById(R.id.sticky_header);
        tv = (TextView) findViewById(R.id.btn_return);
        top_title = (TextView) findViewById(R.id.top_title);
        btn_share = (ImageView) findViewById(R.id.btn_share);
        btn_voice = (ImageView) findViewById(R.id.btn_voice);
        tv.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_voice.setOnClickListener(this);
        wap_container = (FrameLayout) findViewById(R.id.wap_container_new);
        loading_image = (TextView) findViewById(R.id.loading_image);
        // Clears any full-screen flag left by an earlier visit, so updatePinnedHeader starts in
        // the normal-layout branch.
        SharedPreferencesUtil.setValue(this.getApplicationContext(),
                "screenIsChange", "");
    }

    /**
     * Sets up the WebView with JavaScript, plugins, file access and overview mode. It extends the
     * user agent and restores any saved state; the clients below are what later report full-screen
     * changes.
     */
    private void initWap() {
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用或禁用插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);    // 启用
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebViewClient(new MyWebviewCient());
        chromeClient = new MyChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The suffix is appended to the platform's own user agent, not used in place of it.
        String USER_AGENT_STRING = webView.getSettings().getUserAgentString() + " Rong/2.0";
        webView.getSettings().setUserAgentString(USER_AGENT_STRING);
        webView.getSettings().setSupportZoom(false);
        if (mSavedInstanceState != null) {
            webView.restoreState(mSavedInstanceState);
        }
    }

    @Override
    public void onBackPressed() {
        // With no full-screen view the activity handles back normally; otherwise back only leaves
        // full screen by reusing the chrome client's hide path.
        if (myView == null) {
            super.onBackPressed();
        } else {
            chromeClient.onHideCustomView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // webView只在initWap中创建
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * 添加JS映射，调用JavaScriptInterface类中的方法
     */
    public void addJavaScriptMap(Object obj, String objName) {
        // 映射JS代码“window.objName.methodname（）”调用本地的，JavaScriptInterface对象的方法，
        // 添加后，JS与Android可以相互调用
        webView.addJavascriptInterface(obj, objName);
    }

    /**
     * Leaves request handling and link loading to the default WebViewClient; it only logs each
     * link the page tries to open.
     */
    public class MyWebviewCient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 重写覆盖超链接
            Log.e("TravelExtWapActivityNew, " + "重写超链接处理方法,shouldOverrideUrlLoading, url=" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * A cur of 0 means the heights have not been captured yet, so the sticky header and top
     * container are measured and stored. Any other value only logs the current sizes. It is called
     * with stickyHeaderHeight itself, so the capture happens on the first call; if the view
     * measured 0 because it was not laid out, the next call measures again.
     */
    private void getWidgetHeight(String where, int cur) {
        if (cur != 0) {
            int topLayoutHeight1 = topLayout.getHeight();
            int stickyHeaderHeight1 = stickyHeader.getHeight();
            int wapContainerHeight1 = wap_container.getHeight();
            Log.e(where + ",cur=" + cur + ",screenWidth=" + screenWidth + ",screenHeight=" + screenHeight + ",topLayoutHeight1=" + topLayoutHeight1 + ",stickyHeaderHeight1=" + stickyHeaderHeight1 + "wapContainerHeight1=" + wapContainerHeight1);
        } else {
            stickyHeaderHeight = stickyHeader.getHeight();
            wapContainerHeight = wap_container.getHeight();
            getWidgetHeightLog(where);
        }
    }

    private void getWidgetHeightLog(String where) {
        Log.e(where + "CUR==0,,screenWidth=" + screenWidth + ",screenHeight=" + screenHeight + ",stickyHeaderHeight=" + stickyHeaderHeight + "wapContainerHeight=" + wapContainerHeight);

    }

    /**
     * Turns narration on without playing anything and without writing the VOICE_IS_OPEN
     * preference.
     */
    private void setVoice() {
        btn_voice.setSelected(true);
        IsOpenVioce = true;
    }

    private void initHandler() {
        // Created on the main thread in onCreate, so it runs on the main looper and every view
        // change below happens on the UI thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case REQUEST_SCENIC_AREA_SUCCESS:
                        // The order matters: getScenicData sets top_url, which refreshTopView then
                        // passes to the embedded page.
                        getScenicData();
                        getScenic_listData();
                        refreshTopView(CONTAINER_TAB0_INDEX);
                        break;
                    case REQUEST_VOICE:
                        PlayVoice();
                        break;
                    case TTS_SPEECH_SCENIC_AREA_INFOS:
                        // Also reached from onCompleted after a one-second delay, which makes the
                        // narration step through playList one spot at a time.
                        startToBroadcast();
                        break;
                    case LOADING_IMAGE_GONE:
                        // The label may already be hidden if the user left full screen, so it is
                        // only hidden when it is still visible.
                        if (loading_image.getVisibility() == View.VISIBLE) {
                            loading_image.setVisibility(View.GONE);
                        }
                        break;
                }

            }
        };
    }

    /**
     * Needs scenicAreaEntity, so it is reached only from the success message, which is sent only
     * when the entity was parsed.
     */
    private void getScenicData() {
        // 获取景点URL
        getWapUrl();
        // 景点title
        top_title.setText(scenicAreaEntity.getName());
    }

    /**
     * 获取景点url
     */

    private void getWapUrl() {
        // The number of tabs depends on the ticket URL: without it the ticket tab is hidden and
        // the width is split in three, otherwise in four. For a 1080-pixel screen that is 360
        // pixels per tab versus 270.
        ticket_url = scenicAreaEntity.getTicket_url();
        if (StringUtil.isEmpty(ticket_url)) {
            tvTourismTicket.setVisibility(View.GONE);
            Log.e("screenWidth/3");
            tvAbout.getLayoutParams().width = screenWidth / 3;
            tvTourismGuide.getLayoutParams().width = screenWidth / 3;
            tvHotSale.getLayoutParams().width = screenWidth / 3;
            tvAbout.setText("相关");
            tvTourismGuide.setText("攻略");
            tvHotSale.setText("热卖");
        } else {
            tvTourismTicket.setVisibility(View.VISIBLE);
            Log.e("screenWidth/4");
            tvAbout.getLayoutParams().width = screenWidth / 4;
            tvTourismGuide.getLayoutParams().width = screenWidth / 4;
            tvTourismTicket.getLayoutParams().width = screenWidth / 4;
            tvHotSale.getLayoutParams().width = screenWidth / 4;
            tvAbout.setText("相关");
            tvTourismGuide.setText("攻略");
            tvHotSale.setText("热卖");
            tvTourismTicket.setText("门票");
        }
        guide_url = scenicAreaEntity.getStrategy_url();
        hot_sale_url = scenicAreaEntity.getHot_sale_url();
        //是否开启debug模式
        if (!isDebug) {
            top_url = scenicAreaEntity.getYingshi_url();
        } else {
            top_url = "http://square.ys7.com/mobile/dest/live.html?squareid=69606";
        }
    }

    /**
     * With related spots, the adapter gets mode 0 and the list, is set again so the list view
     * rebuilds, and groups are expanded up to the current item count. With an empty list, the
     * area's related description is shown instead. A null list changes nothing.
     */
    private void getScenic_listData() {
        if (scenicAreas_list != null) {
            if (scenicAreas_list.size() > 0) {
                expandableListadapter.setList(0, 0, scenicAreaEntity, scenicAreas_list);
                expandableListadapter.notifyDataSetChanged();
                expandableListView.setAdapter(expandableListadapter);
                int count = expandableListView.getCount();
                for (int i = 0; i < count; i++) {
                    expandableListView.expandGroup(i);
                }
            } else if (scenicAreas_list.size() == 0) {
                describeLayout.setVisibility(View.VISIBLE);
                tv_area_describe.setText(scenicAreaEntity.getArea_related_describe());

            }
        }
    }

    /**
     * Does nothing while narration is off. With related spots it copies them into the queue and
     * starts the broadcast through the handler; with none it speaks only the area's name and
     * description.
     */
    private void PlayVoice() {
        if (IsOpenVioce) {
            if (scenicAreas_list != null && scenicAreas_list.size() > 0) {
                for (int i = 0; i < scenicAreas_list.size(); i++) {
                    scenicAreas = scenicAreas_list.get(i);
                    // Each entry is inserted at index i, so on an empty queue the spoken order
                    // follows scenicAreas_list.
                    playList.add(i, scenicAreas_list.get(i));
                }
                if (scenicAreaEntity != null) {
                    handler.sendEmptyMessage(TTS_SPEECH_SCENIC_AREA_INFOS);
                }
            } else {
                if (scenicAreaEntity != null) {
                    String msg = scenicAreaEntity.getName() + "，" + scenicAreaEntity.getArea_related_describe();
                    TtsSpeechApi.getIntance().toSpeech(this, msg, 0, "");
                }
            }
        }
    }

    /**
     * Speaks only the head of playList, without removing it. The first call adds the area's name
     * and description and a lead-in for the related spots. The message joins name, description and
     * distance in kilometres; removing the head and moving on is left to onCompleted.
     */
    public synchronized void startToBroadcast() {

        synchronized (playList) {
            String s = "进行语音播报, startToBroadcast, playList===================playList=" + playList.size();
            if (playList != null && playList.size() > 0) {
                String playMsg = "";
                if (bFirstTTS) {
                    bFirstTTS = false;
                    String msg_science = scenicAreaEntity.getName() + "，" + scenicAreaEntity.getArea_related_describe();
                    playMsg = playMsg + msg_science + "，相关景点，";
                }
                String title = playList.get(0).getName() + ",";
                String detail = playList.get(0).getArea_describe() + ",";
                String distance = "距离，" + playList.get(0).getDistance() + "公里";
                if (!StringUtil.isEmpty(title)) {
                    playMsg = playMsg + title;
                }
                if (!StringUtil.isEmpty(detail)) {
                    playMsg = playMsg + detail;
                }
                if (!StringUtil.isEmpty(distance)) {
                    playMsg = playMsg + distance;
                }
                TtsSpeechApi.getIntance().toSpeech(this, playMsg, 0, "");
            }
        }
    }

    private void getScenicAreaDetailsData() {
        // Missing extras fall back to id 0 and coordinates 0.0, which become the string "0.0"; the
        // same strings are also kept as the current location for navigation.
        Long tourism_id = getIntent().getLongExtra("targetID", 0);
        longtitude = String.valueOf(getIntent()
                .getDoubleExtra("longitude", 0.0));
        latitude = String.valueOf(getIntent()
                .getDoubleExtra("latitude", 0.0));
        curlongtitude = longtitude;
        curlatitude = latitude;
        XVolley.getInstance(mContext).postJSONObject(
                TravelExtUrlConfig.getNearScenicAreaDetails(),
                TravelExtRequestParam.getRequestHeads(mContext),
                TravelExtRequestParam.getNearScenicAreaDetailsParams(mContext,
                        longtitude, latitude, tourism_id.longValue()),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Responses with any other result code are dropped without a message, and
                        // network errors are ignored by the empty error listener.
                        if (jsonObject.getString("result_code").equals("0")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            JSONObject scenic_area = null;
                            JSONArray related_scenic_areas = null;
                            // Each element overwrites the last one, so only the final element's
                            // scenic_area and related_scenic_areas are used.
                            for (int i = 0; i < data.size(); i++) {
                                JSONObject obj = (JSONObject) data.get(i);
                                scenic_area = obj.getJSONObject("scenic_area");
                                related_scenic_areas = obj
                                        .getJSONArray("related_scenic_areas");
                            }
                            scenicAreaEntity = scenic_area == null ? null : JSON.parseObject(
                                    scenic_area.toString(),
                                    ScenicAreaDataEntity.class);
                            scenicAreas_list = related_scenic_areas == null ? null : new ArrayList<RelatedScenicAreasDataEntity>(
                                    JSONArray.parseArray(
                                            related_scenic_areas.toString(),
                                            RelatedScenicAreasDataEntity.class));
                            // An empty data array leaves both values null and ends in the failure
                            // toast. An empty related list still counts as success.
                            if (scenicAreaEntity != null && scenicAreas_list != null) {
                                handler.sendEmptyMessage(REQUEST_SCENIC_AREA_SUCCESS);
                                handler.sendEmptyMessage(REQUEST_VOICE);
                            } else {
                                CommonUtils.showToast(TravelExtWapActivityNew.this, "数据请求失败", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

    }

    @Override
    public void itemClickedListener(int position) {
        TtsSpeechApi.getIntance().stopSpeaking();
        if (playList != null && playList.size() > 0) {
            Iterator<RelatedScenicAreasDataEntity> entry = playList.iterator();
            while (entry.hasNext()) {
                // Every non-null entry matches, so this empties the queue except for null entries.
                if (entry.next() instanceof RelatedScenicAreasDataEntity) {
                    entry.remove();
                }
            }
        }
        if (IsOpenVioce) {
            if (scenicAreas_list != null) {
                String msg = scenicAreas_list.get(position).getName() + "，" + scenicAreas_list.get(position).getArea_describe() + "，距离，" + scenicAreas_list.get(position).getDistance() + "公里";
                TtsSpeechApi.getIntance().toSpeech(this, msg, 0, "");
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Uses childPosition as the index into scenicAreas_list; returning false leaves the click
        // to the list's default handling as well.
        Toast.makeText(this,
                scenicAreas_list.get(childPosition).getName(),
                Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 此方法在return true将统一交给自己的onTouch处理
     */
    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // Hands the gesture to the sticky layout only when the content is at its top. On the About
        // tab that means the first list row is fully shown. On web tabs it depends on the
        // "webViewToTop" preference, which is written outside this class.
        if (expandableListView.getFirstVisiblePosition() == 0) {
            if (tabSelectIndex == CONTAINER_TAB0_INDEX) {
                View view = expandableListView.getChildAt(0);
                if (view != null && view.getTop() >= 0) {
                    return true;
                }
            } else {
                boolean bTop = SharedPreferencesUtil.getBoolean(mContext, "webViewToTop", false);
                Log.e("In the TravelExtWapActivityNew, giveUpTouchEvent, bTop=" + bTop);
                if (bTop) {
                    return true;
                }
            }

        }
        return false;

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning false keeps the default expand and collapse behaviour.
        return false;
    }

    @Override
    public View getPinnedHeader() {
        // Inflated without a parent, so the layout params are set here to make the header span the
        // full width.
        View headerView = getLayoutInflater().inflate(R.layout.travel_ext_expandable_list_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        ExpandableListGroupDataEntity group = (ExpandableListGroupDataEntity) expandableListadapter
                .getGroup(firstVisibleGroupPos);
        screenChangeIndex = SharedPreferencesUtil.getValue(this.getApplicationContext(), "screenIsChange");

        Log.e("########################################In the TravelExtWapActivityNew, updatePinnedHeader," + "screenChangeIndex=" + screenChangeIndex);
        if (StringUtil.isEmpty(screenChangeIndex)) {
            getWidgetHeight("updatePinnedHeader", stickyHeaderHeight);
            Log.e("########################################In the TravelExtWapActivityNew, updatePinnedHeader," + "screenChangeIndex=" + screenChangeIndex);
        } else if (screenChangeIndex.equals("1")) {
            Log.e("########################################In the TravelExtWapActivityNew, updatePinnedHeader," + "screenChangeIndex=" + screenChangeIndex);
            TtsSpeechApi.getIntance().stopSpeaking();
            if (topLayout != null) {
                // The delayed hide is scheduled only when the label was hidden, so repeated header
                // updates in full screen do not queue more hide messages.
                if (loading_image.getVisibility() == View.GONE) {
                    Log.e("########################################In the TravelExtWapActivityNew, 1.updatePinnedHeader,loading_image GONE");
                    loading_image.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(LOADING_IMAGE_GONE, LOADING_IMAGE_DELAY);
                    if (oldTopView != null) {
                        Log.e("########################################In the TravelExtWapActivityNew, updatePinnedHeader,oldTopView != null");
                    }
                    Log.e("########################################In the TravelExtWapActivityNew, updatePinnedHeader,loading_image VISIBLE");
                }
                topLayout.setVisibility(View.GONE);
                changeFullLayout();
            }

            stickyLayout.setIsScreenChange(screenIsChange);
        } else if (screenChangeIndex.equals("2")) {
            Log.e("########################################In the TravelExtWapActivityNew, updatePinnedHeader," + "screenChangeIndex=" + screenChangeIndex);
            topLayout.setVisibility(View.VISIBLE);
            if (topLayout != null) {
                if (loading_image.getVisibility() == View.GONE) {
                    Log.e("########################################In the TravelExtWapActivityNew, 2.updatePinnedHeader,loading_image GONE");
                }
                changeWrapLayout("updatePinnedHeader", stickyHeaderHeight);
            }
            stickyLayout.setIsScreenChange(false);
        }

        // The tab fields always point at the latest pinned header, and clicks are registered again
        // each time so the current header's views respond.
        tvAbout = (TextView) headerView.findViewById(R.id.about);
        tvTourismGuide = (TextView) headerView.findViewById(R.id.tourism_guide);
        tvTourismTicket = (TextView) headerView.findViewById(R.id.tourism_ticket);
        tvHotSale = (TextView) headerView.findViewById(R.id.hot_sale);
        go_there = (TextView) headerView.findViewById(R.id.image_go_there);
        tvAbout.setOnClickListener(this);
        tvTourismGuide.setOnClickListener(this);
        tvTourismTicket.setOnClickListener(this);
        tvHotSale.setOnClickListener(this);
        go_there.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Marks the clicked view first, so the return, voice, share and go-there buttons are also
        // left selected after a click.
        v.setSelected(true);
        int viewId = v.getId();
        if (viewId == R.id.about) {
            tabSelectIndex = CONTAINER_TAB0_INDEX;
            tvAbout.setSelected(true);
            tvTourismGuide.setSelected(false);
            if (tvTourismTicket.getVisibility() == View.VISIBLE) {
                tvTourismTicket.setSelected(false);
            }
            tvHotSale.setSelected(false);
            // Removes any embedded tab page, so the About tab shows only the list.
            container.removeAllViews();
            tv_url.setVisibility(View.GONE);
            if (scenicAreas_list != null) {
                getScenic_listData();
            }
        } else if (viewId == R.id.tourism_guide) {
            tabSelectIndex = CONTAINER_TAB1_INDEX;
            tvAbout.setSelected(false);
            tvTourismGuide.setSelected(true);
            if (tvTourismTicket.getVisibility() == View.VISIBLE) {
                tvTourismTicket.setSelected(false);
            }
            tvHotSale.setSelected(false);
            // The guide and ticket tabs both put the adapter in mode 2 with no related list; hot
            // sale uses mode 3.
            expandableListadapter.setList(2, 0, scenicAreaEntity, null);
            expandableListadapter.notifyDataSetChanged();
            describeLayout.setVisibility(View.GONE);

            // A URL without "http" counts as missing, so the container is cleared and the
            // placeholder text is shown.
            if (guide_url != null && guide_url.contains("http")) {
                refreshView(CONTAINER_TAB1_INDEX);
                tv_url.setVisibility(View.GONE);
            } else {
                container.removeAllViews();
                tv_url.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.tourism_ticket) {
            tabSelectIndex = CONTAINER_TAB2_INDEX;
            tvAbout.setSelected(false);
            tvTourismGuide.setSelected(false);
            if (tvTourismTicket.getVisibility() == View.VISIBLE) {
                tvTourismTicket.setSelected(true);
            }
            tvHotSale.setSelected(false);
            expandableListadapter.setList(2, 0, scenicAreaEntity, null);
            expandableListadapter.notifyDataSetChanged();
            describeLayout.setVisibility(View.GONE);

            if (ticket_url != null && ticket_url.contains("http")) {
                refreshView(CONTAINER_TAB2_INDEX);
                tv_url.setVisibility(View.GONE);
            } else {
                container.removeAllViews();
                tv_url.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.hot_sale) {
            tabSelectIndex = CONTAINER_TAB3_INDEX;
            tvAbout.setSelected(false);
            tvTourismGuide.setSelected(false);
            if (tvTourismTicket.getVisibility() == View.VISIBLE) {
                tvTourismTicket.setSelected(false);
            }
            tvHotSale.setSelected(true);
            expandableListadapter.setList(3, 0, scenicAreaEntity, null);
            expandableListadapter.notifyDataSetChanged();
            describeLayout.setVisibility(View.GONE);

            if (hot_sale_url != null && hot_sale_url.contains("http")) {
                refreshView(CONTAINER_TAB3_INDEX);
                tv_url.setVisibility(View.GONE);
            } else {
                container.removeAllViews();
                tv_url.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.btn_return) {
            // Clears the full-screen flag so the next visit starts in the normal layout; it is
            // only written when a value was read.
            if (!StringUtil.isEmpty(screenChangeIndex)) {
                SharedPreferencesUtil.setValue(this.getApplicationContext(), "screenIsChange", "");
            }
            TtsSpeechApi.getIntance().stopSpeaking();
            onBackPressed();
        } else if (viewId == R.id.btn_voice) {
            // Toggles narration. The preference stores 0 when narration is turned on and 1 when it
            // is turned off. Turning it on stops current speech and starts playback once the area
            // data is loaded.
            if (!IsOpenVioce) {
                btn_voice.setSelected(true);
                TtsSpeechApi.getIntance().stopSpeaking();
                SharedPreferencesUtil.setInteger(mContext, "VOICE_IS_OPEN", 0);
                IsOpenVioce = true;
                if (scenicAreaEntity != null) {
                    PlayVoice();
                }
            } else {
                btn_voice.setSelected(false);
                SharedPreferencesUtil.setInteger(mContext, "VOICE_IS_OPEN", 1);
                TtsSpeechApi.getIntance().stopSpeaking();
                IsOpenVioce = false;
            }
        } else if (viewId == R.id.btn_share) {
            TtsSpeechApi.getIntance().stopSpeaking();
            // Any exception, such as a null scenicAreaEntity before data arrives, is caught and
            // ignored, so the button does nothing.
            try {
                Intent travelExtShareIntent = new Intent(mContext,
                        TravelExtShareActivity.class);
                travelExtShareIntent.putExtra(
                        "IS_TRAVEL_EXT_SHARE", true);
                travelExtShareIntent.putExtra(
                        "TRAVEL_EXT_TYPE",
                        1);
                travelExtShareIntent.putExtra("detailStr",
                        scenicAreaEntity.getName());
                startActivity(travelExtShareIntent);
            } catch (Exception e) {

            }
        } else if (viewId == R.id.image_go_there) {
            TtsSpeechApi.getIntance().stopSpeaking();

            //定位异常，不能跳转
            if (curlatitude != null && curlongtitude != null) {
                try {
                    Intent navigatorIntent = new Intent(
                            mContext,
                            TravelExtScenicNavigator.class);
                    // Both points are sent as "latitude,longitude"; the road name comes from a
                    // stored preference and defaults to an empty string.
                    String location = curlatitude + ","
                            + curlongtitude;
                    navigatorIntent
                            .putExtra(
                                    "TRAVEL_EXT_KEY_LOCATION_LON_LAT",
                                    location);
                    String scenic = scenicAreaEntity
                            .getLatitude()
                            + ","
                            + scenicAreaEntity.getLongitude();
                    navigatorIntent
                            .putExtra(
                                    "TRAVEL_EXT_INTENT_SCENIC_LON_LAT",
                                    scenic);

                    String locName = SharedPreferencesUtil
                            .getValue(
                                    mContext,
                                    "TRAVEL_EXT_KEY_ROAD_NAME",
                                    "");
                    navigatorIntent
                            .putExtra(
                                    "TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME",
                                    locName);
                    String scenicName = scenicAreaEntity
                            .getName();
                    navigatorIntent
                            .putExtra(
                                    "TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME",
                                    scenicName);

                    startActivity(navigatorIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setFullScreen() {
        Log.e("########################################,In the TravelExtWapActivityNew, 1.setFullScreen");
        // 显示屏全屏化
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.e("########################################,In the TravelExtWapActivityNew, 2.setFullScreen");
    }

    /**
     * Clears the full-screen bit by masking it out of the current window flags, then also clears
     * the no-limits layout flag.
     */
    private void quitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Enters full screen, then stretches the sticky header and top container to fill their parents
     * so the video can use the whole screen.
     */
    private void changeFullLayout() {

        setFullScreen();
        Log.e("########################################,In the TravelExtWapActivityNew, 1.changeFullLayout");
        stickyHeader.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        stickyHeader.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        wap_container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        wap_container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        Log.e("########################################,In the TravelExtWapActivityNew, 2.changeFullLayout");
    }

    /**
     * Reverses changeFullLayout's height changes, using cur for the sticky header and the height
     * stored by getWidgetHeight for the top container; widths stay at match-parent.
     */
    private void changeWrapLayout(String where, int cur) {
        stickyHeader.getLayoutParams().height = cur;
        wap_container.getLayoutParams().height = wapContainerHeight;

    }

    //TTS
    @Override
    public void onSpeakBegin() {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

    }

    @Override
    public void onSpeakProgress(int percent) {

    }

    @Override
    public void onCompleted() {
        synchronized (playList) {
            TtsSpeechApi.getIntance().stopSpeaking();
            if (playList != null && playList.size() > 0) {
                if (!IsOpenVioce) {
                    Iterator<RelatedScenicAreasDataEntity> entry = playList.iterator();
                    while (entry.hasNext()) {
                        if (entry.next() instanceof RelatedScenicAreasDataEntity) {
                            entry.remove();
                        }
                    }
                } else {
                    playList.remove(0);
                    handler.sendEmptyMessageDelayed(TTS_SPEECH_SCENIC_AREA_INFOS, 1000);
                }

            }
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("In the TravelExtWapActivityNew,>>>>>>>>>>>>>>>>>>>>onPause");
        if (IsOpenVioce) {
            TtsSpeechApi.getIntance().pauseSpeaking();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("In the TravelExtWapActivityNew,>>>>>>>>>>>>>>>>>>>>onResume");
        if (IsOpenVioce) {
            TtsSpeechApi.getIntance().resumeSpeaking();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed so a delayed loading-label hide or next broadcast cannot
        // run after the activity is gone.
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(isFinishing());
        handler.removeCallbacksAndMessages(null);
        TtsSpeechApi.getIntance().stopSpeaking();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferencesUtil.setValue(this.getApplicationContext(), "screenIsChange", "");
            finish();
            TtsSpeechApi.getIntance().stopSpeaking();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the page shown under the tabs: removes the previous one, adds the new decor view
     * filling the container, and remembers it for the next swap.
     */
    public void refreshView(int id) {
        if (oldView != null) {
            container.removeView(oldView);
        }
        View historyView = createView(id);
        container.addView(historyView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        oldView = historyView;
    }


    /**
     * Same swap as refreshView, but for the top page in wap_container.
     */
    private void refreshTopView(int id) {
        if (oldTopView != null) {
            wap_container.removeView(oldTopView);
        }
        View currentView = createView(id);
        wap_container.addView(currentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        oldTopView = currentView;
    }

    /**
     * Starts or reuses the embedded BrowserActivity registered under a fixed id per tab, passing
     * that tab's URL and title. It returns its decor view, or null for any id outside 0 to 3.
     */
    public View createView(int id) {
        View view = null;
        if (id == CONTAINER_TAB0_INDEX) {
            view = mLocalActivityManager.startActivity(
                    "top0",
                    new Intent(mContext, BrowserActivity.class).putExtra("url", top_url).putExtra("IS_FROM_TRAVEL", true)).getDecorView();
        } else if (CONTAINER_TAB1_INDEX == id) {
            view = mLocalActivityManager.startActivity(
                    "tab1",
                    new Intent(mContext, BrowserActivity.class).putExtra("url", guide_url).putExtra("title", "攻略").putExtra("IS_FROM_TRAVEL", true)).getDecorView();
        } else if (CONTAINER_TAB2_INDEX == id) {
            view = mLocalActivityManager.startActivity(
                    "tab2",
                    new Intent(mContext, BrowserActivity.class).putExtra("url", ticket_url).putExtra("title", "门票").putExtra("IS_FROM_TRAVEL", true)).getDecorView();
        } else if (CONTAINER_TAB3_INDEX == id) {
            view = mLocalActivityManager.startActivity(
                    "tab3",
                    new Intent(mContext, BrowserActivity.class).putExtra("url", hot_sale_url).putExtra("title", "热卖").putExtra("IS_FROM_TRAVEL", true)).getDecorView();
        }

        return view;
    }

    /**
     * Swaps the WebView for the page's full-screen view and back. The swap state is kept in myView
     * and myCallBack, and reported through the "screenIsChange" preference.
     */
    public class MyChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one full-screen view is kept; a second request is refused at once through its
            // own callback.
            if (myView != null) {
                callback.onCustomViewHidden();
                return;
            }

            wap_container.removeView(webView);
            wap_container.addView(view);
            myView = view;

            // 记录全屏后的回调事件，当退出全屏时调用
            myCallBack = callback;
            // "1" tells updatePinnedHeader to switch to the full-screen layout on its next run.
            SharedPreferencesUtil.setValue(mContext, "screenIsChange", "1");
        }

        @Override
        public void onHideCustomView() {
            // Does nothing unless a full-screen view is up. Otherwise it restores the WebView,
            // sets "2" so updatePinnedHeader restores the normal layout, and lets the page know
            // full screen has ended.
            if (myView != null) {
                wap_container.removeView(myView);
                myView = null;
                wap_container.addView(webView);
                SharedPreferencesUtil.setValue(mContext, "screenIsChange", "2");
                myCallBack.onCustomViewHidden();

            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

    }

}
