/*
 * Shows the detail screen for one scenic area and can read it aloud. onCreate reads a target id
 * and coordinates from the launching Intent and posts a Volley request. onResponse parses the
 * scenic area and its related areas, then sends two Handler messages: one fills the banner, the
 * header tabs and the expandable list, and the other starts text-to-speech. The guide, ticket and
 * hot-sale tabs embed a BrowserActivity in container through a LocalActivityManager. Speech is
 * queued in playList: startToBroadcast speaks the head, and onCompleted removes it and reschedules
 * until the list is empty, all gated by IsOpenVioce.
 */
package cn.welravia.external.travel.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.travel.R;
import cn.welravia.external.travel.adapter.TravelExtExpandableListAdapter;
import cn.welravia.external.travel.adapter.TravelExtImageShowAdapter;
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
 * 景区详情 Activity: new
 * 
 */
public class TravelExtImageShowActivityNew extends Activity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener, StickyLayout.OnGiveUpTouchEventListener,
        TravelExtExpandableListAdapter.OnItemClickedListener, View.OnClickListener, TtsSpeechApi.SpeechDelegate {

    // 1.请求景区详情数据成功
    private static final int REQUEST_SCENIC_AREA_SUCCESS = 1;
    // 2.开始语音播报
    private static final int REQUEST_VOICE = 2;
    // 3.播报playList中的景点信息
    private static final int TTS_SPEECH_SCENIC_AREA_INFOS = 3;

    private Context mContext;
    /**
     * Screen width from AppHelper; getWapUrl divides it by 3 or 4 to size the header tabs.
     */
    private int screenWidth;
    private TextView top_title;
    /**
     * Header tab views; updatePinnedHeader reassigns them from the pinned header view, so they
     * always point at the most recently bound header.
     */
    TextView tvAbout;
    TextView tvTourismGuide;
    TextView tvTourismTicket;
    TextView tvHotSale;
    TextView go_there;
    /**
     * Decor view last added by refreshView; removing it before adding the next page keeps only one
     * embedded page in container from that path.
     */
    private View oldView;// 保存旧的view
    /**
     * Hosts the embedded BrowserActivity pages; its lifecycle is forwarded from onCreate, onPause
     * and onDestroy.
     */
    private LocalActivityManager mLocalActivityManager;
    private FrameLayout container;

    private LinearLayout describeLayout;
    private TextView tv_area_describe;
    private TextView tv_url;

    private PinnedHeaderExpandableListView expandableListView;
    private StickyLayout stickyLayout;
    private TextView tv;
    private ImageView btn_share;
    private ImageView btn_voice;
    private ImageView full_screen;

    private String ticket_url;
    private String guide_url;
    private String hot_sale_url;
    /**
     * Master switch for speech, checked by PlayVoice, itemClickedListener, onCompleted, onPause
     * and onResume; toggled by btn_voice.
     */
    private Boolean IsOpenVioce = true;

    private TravelExtExpandableListAdapter expandableListadapter;
    private ScenicAreaDataEntity scenicAreaEntity;

    /**
     * onResponse appends the parsed scenic area here; initBanner and BannerPageListener only ever
     * read index 0.
     */
    private List<ScenicAreaDataEntity> mBannnerActionEyeList = new ArrayList<ScenicAreaDataEntity>(1);
    /**
     * Separate from handler and used only to schedule the banner auto-advance runnable mRun.
     */
    private Handler uiHandler = new Handler();
    private int mDelayTime = 3000; // 3 s
    /**
     * Page last reported by onPageSelected; mRun moves to selectIndex + 1.
     */
    private int selectIndex = 0;

    /**
     * Coordinates passed in the Intent as doubles and kept as strings; a missing extra becomes
     * "0.0".
     */
    private String longtitude = null;
    private String latitude = null;
    private String curlongtitude;// 当前的位置经纬度
    private String curlatitude;

    /**
     * Tab currently shown; giveUpTouchEvent treats tab 0 (the list) differently from the web tabs.
     */
    private int tabSelectIndex = CONTAINER_TAB0_INDEX;
    /**
     * Cleared on the first startToBroadcast call, so the area's own introduction is spoken once
     * per activity instance, ahead of the first related area.
     */
    private boolean bFirstTTS = true;// 首次播报时先播报景区介绍

    private List<RelatedScenicAreasDataEntity> scenicAreas_list;
    /**
     * Speech queue of related areas. PlayVoice fills it, onCompleted removes the head after each
     * utterance, and an item click or turning voice off empties it. Access is synchronized on the
     * list itself.
     */
    private List<RelatedScenicAreasDataEntity> playList = new ArrayList<RelatedScenicAreasDataEntity>();
    /**
     * Overwritten in the PlayVoice loop, so it ends up holding the last related area.
     */
    private RelatedScenicAreasDataEntity scenicAreas = new RelatedScenicAreasDataEntity();

    private ViewPager mBannerViewPager;
    private TextView mBannerTitle;
    /**
     * Set by getBannerSize by splitting the banner URL string on ';'. For example, "a.jpg;b.jpg"
     * gives two entries.
     */
    private String[] bannerUrls;
    private TravelExtImageShowAdapter mBannerAdapter;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_ext_image_show_activity_new);
        mContext = this;
        screenWidth = AppHelper.getScreenWidth(this.getApplicationContext());
        // initData must run first because it finds the views that setVoice and the click listeners
        // use.
        initData();
        // The handler is created before the request is sent because onResponse posts its messages
        // to it.
        initHandler();
        // singleMode true; dispatchCreate restores any embedded activity state from
        // savedInstanceState.
        mLocalActivityManager = new LocalActivityManager((Activity) mContext, true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);
        // 获取景区详情相应的数据
        getScenicAreaDetailsData();

        expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
        stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
        expandableListadapter = new TravelExtExpandableListAdapter(this);
        // Taps on list items come back to itemClickedListener, which speaks the tapped area.
        expandableListadapter.setOnItemClickedListener(this);
        expandableListView.setAdapter(expandableListadapter);
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        stickyLayout.setOnGiveUpTouchEventListener(this);
        // The first tab (related areas) starts selected, matching the default tabSelectIndex of 0.
        tvAbout.setSelected(true);
        tvTourismGuide.setSelected(false);
        tvTourismTicket.setSelected(false);
        tvHotSale.setSelected(false);

        describeLayout = (LinearLayout) findViewById(R.id.scenic_describe);
        tv_area_describe = (TextView) findViewById(R.id.tv_image_describe);

        container = (FrameLayout) this.findViewById(R.id.container);
        tv_url = (TextView) this.findViewById(R.id.travelext_tv_null_url);
    }

    /**
     * Finds the toolbar and banner views and routes their clicks to onClick; speech starts
     * switched on.
     */
    private void initData() {
        tv = (TextView) this.findViewById(R.id.btn_return);
        top_title = (TextView) this.findViewById(R.id.top_title);
        btn_share = (ImageView) this.findViewById(R.id.btn_share);
        btn_voice = (ImageView) this.findViewById(R.id.btn_voice);

        tv.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_voice.setOnClickListener(this);
        setVoice();

        mBannerViewPager = (ViewPager) this.findViewById(R.id.travel_ext_img_viewpager);
        mBannerTitle = (TextView) this.findViewById(R.id.travel_ext_img_banner_title);
        // Set Full Screen OnclickListenter
        full_screen = (ImageView) this.findViewById(R.id.full_screen);
        full_screen.setOnClickListener(this);
    }

    // 默认打开语音播报
    private void setVoice() {
        btn_voice.setSelected(true);
        IsOpenVioce = true;
    }

    private Handler handler;

    private void initHandler() {
        // Messages from the same Handler run in the order they are sent, so the screen is filled
        // (REQUEST_SCENIC_AREA_SUCCESS) before speech starts (REQUEST_VOICE).
        // TTS_SPEECH_SCENIC_AREA_INFOS drives each step of the spoken queue.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case REQUEST_SCENIC_AREA_SUCCESS:
                        // 初始化广告位Banner数据；
                        initBanner();
                        // ；获取点击景区详情数据后的相应操作；
                        getScenicData();
                        // 获取“相关”调用相应数据
                        getScenic_listData();
                        break;
                    case REQUEST_VOICE:
                        PlayVoice();
                        break;
                    case TTS_SPEECH_SCENIC_AREA_INFOS:
                        startToBroadcast();
                        break;
                }
            }
        };
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {

        // Stays 1 only when the list is empty. Otherwise it becomes the parsed URL count, which
        // can be 0 when the entity has no banner string.
        int length = 1;
        mBannerTitle.setText("");
        if (mBannnerActionEyeList != null && mBannnerActionEyeList.size() > 0) {
            ScenicAreaDataEntity entity = mBannnerActionEyeList.get(0); // 显示第一个
            length = getBannerSize(entity);
            if (entity != null) {
                mBannerTitle.setText(entity.getName());
            }
        }

        for (int i = 0; i < length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 10, 0);
        }

        mBannerAdapter = new TravelExtImageShowAdapter(mContext, bannerUrls);
        mBannerViewPager.setAdapter(mBannerAdapter);
        mBannerViewPager.setOnPageChangeListener(new BannerPageListener());
        mBannerViewPager.setCurrentItem(0);
        // Auto-advance is scheduled only for two or more images. For example, "a;b;c" gives 3
        // pages and the first advance fires after 3000 ms.
        if (length > 1) {
            uiHandler.postDelayed(mRun, mDelayTime);
        }
    }

    /**
     * 解析Banner图片地址（以“;”分隔），返回图片数量
     */
    private int getBannerSize(ScenicAreaDataEntity entity) {
        // Returns 0 for a null entity or an empty URL string and then leaves bannerUrls unchanged.
        // String.split drops trailing empty pieces, so "a;b;" counts as 2.
        int length = 0;
        if (entity != null) {
            String urls = entity.getArea_banner_url();

            if (!TextUtils.isEmpty(urls)) {
                bannerUrls = urls.split("\\;");
                if (bannerUrls.length > 0) {
                    length = bannerUrls.length;
                }
            }
        }
        return length;
    }

    /**
     * Every page selection, manual or automatic, cancels the pending mRun and reposts it. The
     * timer therefore restarts 3 s after any page change, and each automatic advance schedules the
     * next one.
     */
    class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            selectIndex = index;
            // With one image or none, the timer is cancelled and the pager stays on page 0.
            if (bannerUrls.length <= 1) {
                uiHandler.removeCallbacks(mRun);
                mBannerViewPager.setCurrentItem(0);
            } else {
                uiHandler.removeCallbacks(mRun);
                uiHandler.postDelayed(mRun, mDelayTime);
                // The title always comes from the single entity at index 0, whatever the current
                // page.
                ScenicAreaDataEntity entity = mBannnerActionEyeList.get(0);
                if (entity != null) {
                    mBannerTitle.setText(entity.getName());
                }
            }
        }
    }

    /**
     * Advances the banner one page past selectIndex. The resulting onPageSelected call reposts
     * this runnable, so the pages keep cycling.
     */
    private Runnable mRun = new Runnable() {

        @Override
        public void run() {
            // This branch tests the number of banner image URLs.
            if (bannerUrls == null || bannerUrls.length <= 1) {
                mBannerViewPager.setCurrentItem(0);
            } else {
                mBannerViewPager.setCurrentItem(selectIndex + 1);
            }
        }

    };

    /**
     * Relies on scenicAreaEntity being non-null, which holds because onResponse only posts
     * REQUEST_SCENIC_AREA_SUCCESS when it is set.
     */
    private void getScenicData() {
        getWapUrl();
        top_title.setText(scenicAreaEntity.getName());
    }

    /**
     * Uses the header tab fields last bound by updatePinnedHeader. Without a ticket URL the ticket
     * tab is hidden and the other three share the width, so 1080 px gives 360 px each. Otherwise
     * all four take 270 px.
     */
    private void getWapUrl() {
        ticket_url = this.scenicAreaEntity.getTicket_url();
        // 如果没有ticket_url
        if (StringUtil.isEmpty(ticket_url)) {
            Log.e("getWapUrl", "1.getWapUrl, ticket_url=null");
            tvTourismTicket.setVisibility(View.GONE);
            Log.e("getWapUrl", "screenWidth/3");
            tvAbout.getLayoutParams().width = screenWidth / 3;
            tvTourismGuide.getLayoutParams().width = screenWidth / 3;
            tvHotSale.getLayoutParams().width = screenWidth / 3;
            tvAbout.setText("相关");
            tvTourismGuide.setText("攻略");
            tvHotSale.setText("热卖");
        } else {
            Log.e("getWapUrl", "2.getWapUrl, ticket_url VISIBLE");
            tvTourismTicket.setVisibility(View.VISIBLE);
            Log.e("getWapUrl", "screenWidth/4");
            tvAbout.getLayoutParams().width = screenWidth / 4;
            tvTourismGuide.getLayoutParams().width = screenWidth / 4;
            tvTourismTicket.getLayoutParams().width = screenWidth / 4;
            tvHotSale.getLayoutParams().width = screenWidth / 4;

            tvAbout.setText("相关");
            tvTourismGuide.setText("攻略");
            tvHotSale.setText("热卖");
            tvTourismTicket.setText("门票");
        }
        // Kept for onClick and createView, which only load a URL that contains "http".
        guide_url = this.scenicAreaEntity.getStrategy_url();
        hot_sale_url = this.scenicAreaEntity.getHot_sale_url();
    }

    /**
     * 请求景点列表数据； --关联景区
     */
    private void getScenic_listData() {
        // With related areas, the adapter switches to mode 0 with the list, is set again on the
        // view, and every group is expanded. With an empty list, the related description is shown
        // instead. With a null list, nothing changes.
        if (scenicAreas_list != null) {
            // 请求“相关”数据
            if (scenicAreas_list.size() > 0) {
                expandableListadapter.setList(0, 0, scenicAreaEntity, scenicAreas_list);
                expandableListadapter.notifyDataSetChanged();
                expandableListView.setAdapter(expandableListadapter);
                // Expands groups 0 through getCount() - 1 so the related areas appear open.
                int groupCount = expandableListView.getCount();
                for (int i = 0; i < groupCount; i++) {
                    expandableListView.expandGroup(i);
                }
            } else if (scenicAreas_list.size() == 0) {
                describeLayout.setVisibility(View.VISIBLE);
                tv_area_describe.setText(scenicAreaEntity.getArea_related_describe());
            }
        }
    }

    /**
     * When voice is on and related areas exist, they are copied into playList by index and one
     * message starts the spoken chain. With no related areas, the area's name and related
     * description are spoken once, without using the queue.
     */
    private void PlayVoice() {
        if (IsOpenVioce) {
            if (scenicAreas_list != null && scenicAreas_list.size() > 0) {
                for (int i = 0; i < scenicAreas_list.size(); i++) {
                    scenicAreas = scenicAreas_list.get(i);
                    playList.add(i, scenicAreas_list.get(i));
                }
                if (scenicAreaEntity != null) {
                    handler.sendEmptyMessage(TTS_SPEECH_SCENIC_AREA_INFOS);
                }
            } else if (scenicAreaEntity != null) {
                // Name and description joined with a full-width comma, e.g. "A，B".
                String msg = scenicAreaEntity.getName() + "，" + scenicAreaEntity.getArea_related_describe();
                TtsSpeechApi.getIntance().toSpeech(this, msg, 0, "");// 开始语音播报
            }
        }
    }

    /**
     * TTS播报，startToBroadcast
     * 
     */
    public synchronized void startToBroadcast() {
        synchronized (playList) {
            String s = "进行语音播报, startToBroadcast, playList===================playList=" + playList.size();
            if (playList != null && playList.size() > 0) {
                String playMsg = "";
                if (bFirstTTS) {
                    bFirstTTS = false;
                    String msg_science = scenicAreaEntity.getName() + "，" + scenicAreaEntity.getArea_related_describe();
                    playMsg += msg_science + "，相关景点，";
                    // 第一个播放 景点介绍
                }
                String title = playList.get(0).getName() + ",";
                String detail = playList.get(0).getArea_describe() + ",";
                String distance = "距离，" + playList.get(0).getDistance() + "公里";

                if (!StringUtil.isEmpty(title)) {
                    playMsg += title;
                }
                if (!StringUtil.isEmpty(detail)) {
                    playMsg += detail;
                }

                if (!StringUtil.isEmpty(distance)) {
                    playMsg += distance;
                }
                // 播报playList中的第一个景点，播报结束后在onCompleted中继续播报下一个
                TtsSpeechApi.getIntance().toSpeech(this, playMsg, 0, "");// 开始语音播报
            }
        }
    }

    /**
     * 获取景区详情数据；
     */
    private void getScenicAreaDetailsData() {
        // Missing extras default to id 0 and coordinates 0.0. The current position copies below
        // are what the navigation click passes on.
        Long tourism_id = getIntent().getLongExtra("targetID", 0l);
        longtitude = String.valueOf(getIntent().getDoubleExtra("longitude", 0.0d));
        latitude = String.valueOf(getIntent().getDoubleExtra("latitude", 0.0d));
        curlongtitude = longtitude;
        curlatitude = latitude;
        // 发送请求“相关”数据
        XVolley.getInstance(mContext).postJSONObject(TravelExtUrlConfig.getNearScenicAreaDetails(), TravelExtRequestParam.getRequestHeads(mContext),
                TravelExtRequestParam.getNearScenicAreaDetailsParams(mContext, longtitude, latitude, tourism_id.longValue()),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Only result_code "0" is acted on. Other codes and the error listener
                        // leave the screen unchanged.
                        if (jsonObject.getString("result_code").equals("0")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            JSONObject scenic_area = null;
                            JSONArray related_scenic_areas = null;
                            // Each pass overwrites both values, so only the last element of data
                            // is used; with two elements, the second wins.
                            for (int i = 0; i < data.size(); i++) {
                                JSONObject obj = (JSONObject) data.get(i);
                                scenic_area = obj.getJSONObject("scenic_area");
                                related_scenic_areas = obj.getJSONArray("related_scenic_areas");
                            }
                            scenicAreaEntity = scenic_area == null ? null : JSON.parseObject(scenic_area.toString(), ScenicAreaDataEntity.class);
                            // A missing related array gives an empty list, not null, so the check
                            // below in effect depends only on scenicAreaEntity.
                            scenicAreas_list = related_scenic_areas == null ? new ArrayList<RelatedScenicAreasDataEntity>()
                                    : new ArrayList<RelatedScenicAreasDataEntity>(JSONArray.parseArray(related_scenic_areas.toString(), RelatedScenicAreasDataEntity.class));
                            if (scenicAreaEntity != null && scenicAreas_list != null) {
                                mBannnerActionEyeList.add(scenicAreaEntity); // 处理Banner头部区域
                                // The entity is added to the banner list before the UI message is
                                // sent, because initBanner reads it.
                                handler.sendEmptyMessage(REQUEST_SCENIC_AREA_SUCCESS);
                                handler.sendEmptyMessage(REQUEST_VOICE);
                            } else {
                                CommonUtils.showToast(TravelExtImageShowActivityNew.this, "数据请求失败", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
    }

    /** TravelExtExpandableListAdapter 子ITEM点击事件 */
    @Override
    public void itemClickedListener(int groupPosition) {
        // Stops the current speech and empties playList, so the onCompleted chain finds nothing
        // left to speak. Only the tapped area is then read.
        TtsSpeechApi.getIntance().stopSpeaking();
        if (playList != null && playList.size() > 0) {
            Iterator<RelatedScenicAreasDataEntity> iterator = playList.iterator();
            while (iterator.hasNext()) {
                // instanceof is true for every non-null entry, so this removes all queued areas.
                if (iterator.next() instanceof RelatedScenicAreasDataEntity) {
                    iterator.remove();
                }
            }
        }

        if (IsOpenVioce && scenicAreas_list != null) {
            // groupPosition indexes scenicAreas_list directly; it uses the same message format as
            // one queue item, minus the trailing comma after the distance.
            String msg = scenicAreas_list.get(groupPosition).getName() + "，" + scenicAreas_list.get(groupPosition).getArea_describe() + "，距离，"
                    + scenicAreas_list.get(groupPosition).getDistance() + "公里";
            TtsSpeechApi.getIntance().toSpeech(this, msg, 0, "");// 开始语音播报
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Shows the name at childPosition in scenicAreas_list; returning false lets the list
        // handle the click as usual.
        Toast.makeText(this, scenicAreas_list.get(childPosition).getName(), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // Returns true, handing the gesture to stickyLayout, only when the list shows its first
        // position. On tab 0 that also needs the first child's top to be at or below 0. On the web
        // tabs it needs the shared preference "webViewToTop" to be true.
        boolean result = true;
        if (expandableListView.getFirstVisiblePosition() == 0) {
            if (tabSelectIndex != CONTAINER_TAB0_INDEX) {
                boolean bTop = SharedPreferencesUtil.getBoolean(mContext, "webViewToTop", false);
                if (bTop) {
                    return result;
                }

                return false;

            } else {
                View view = expandableListView.getChildAt(0);
                if (view != null && view.getTop() >= 0) {
                    return result;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // false keeps the default expand and collapse behaviour for groups.
        return false;
    }

    @Override
    public View getPinnedHeader() {
        // A new header view is inflated on every call; updatePinnedHeader then binds the tab
        // fields to it.
        View headerView = getLayoutInflater().inflate(R.layout.travel_ext_expandable_list_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Log.e("getPinnedHeader", ">>>>>>>>>>>>>>>>>>>>>>2");
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        ExpandableListGroupDataEntity group = (ExpandableListGroupDataEntity) expandableListadapter.getGroup(firstVisibleGroupPos);
        // The tab fields are rebound here, so selection changes in onClick and width changes in
        // getWapUrl act on the header view last passed in.
        tvAbout = (TextView) headerView.findViewById(R.id.about);
        tvTourismGuide = (TextView) headerView.findViewById(R.id.tourism_guide);
        tvTourismTicket = (TextView) headerView.findViewById(R.id.tourism_ticket);
        tvHotSale = (TextView) headerView.findViewById(R.id.hot_sale);
        if (tvTourismTicket.getVisibility() == TextView.GONE) {
            Log.e("updatePinnedHeader", "3");
        } else {
            Log.e("updatePinnedHeader", "4");
        }
        go_there = (TextView) headerView.findViewById(R.id.image_go_there);

        tvAbout.setOnClickListener(this);
        tvTourismGuide.setOnClickListener(this);
        tvTourismTicket.setOnClickListener(this);
        tvHotSale.setOnClickListener(this);
        go_there.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Every clicked view is marked selected first; the btn_voice branch below overrides that
        // mark for the voice button.
        v.setSelected(true);
        int id = v.getId();
        if (id == R.id.about) {
            // Returning to the related tab clears any embedded page and the placeholder, then
            // rebuilds the list from scenicAreas_list.
            tabSelectIndex = CONTAINER_TAB0_INDEX;// 0=关联景区
            tvAbout.setSelected(true);
            tvTourismGuide.setSelected(false);
            if (tvTourismTicket.getVisibility() == TextView.VISIBLE) {
                tvTourismTicket.setSelected(false);
            }
            tvHotSale.setSelected(false);
            container.removeAllViews();
            tv_url.setVisibility(View.GONE);
            if (scenicAreas_list != null) {
                getScenic_listData();
            }
        } else if (id == R.id.tourism_guide) {
            tabSelectIndex = CONTAINER_TAB1_INDEX;// 1=旅游攻略
            tvAbout.setSelected(false);
            tvTourismGuide.setSelected(true);
            if (tvTourismTicket.getVisibility() == TextView.VISIBLE) {
                tvTourismTicket.setSelected(false);
            }
            tvHotSale.setSelected(false);
            // The guide and ticket tabs both switch the adapter to mode 2, and hot sale uses mode
            // 3, with no related list.
            expandableListadapter.setList(2, 0, scenicAreaEntity, null);
            expandableListadapter.notifyDataSetChanged();
            describeLayout.setVisibility(View.GONE);
            // A null URL or one without "http" shows the tv_url placeholder in an empty container
            // instead of loading a page.
            if (guide_url == null || !guide_url.contains("http")) {
                container.removeAllViews();
                tv_url.setVisibility(View.VISIBLE);
            } else {
                refreshView(CONTAINER_TAB1_INDEX);
                tv_url.setVisibility(View.GONE);
            }
        } else if (id == R.id.tourism_ticket) {
            tabSelectIndex = CONTAINER_TAB2_INDEX; // 2=在线门票
            tvAbout.setSelected(false);
            tvTourismGuide.setSelected(false);
            if (tvTourismTicket.getVisibility() == TextView.VISIBLE) {
                tvTourismTicket.setSelected(true);
            }
            tvHotSale.setSelected(false);

            expandableListadapter.setList(2, 0, scenicAreaEntity, null);
            expandableListadapter.notifyDataSetChanged();
            describeLayout.setVisibility(View.GONE);

            if (ticket_url == null || !ticket_url.contains("http")) {
                container.removeAllViews();
                tv_url.setVisibility(View.VISIBLE);
            } else {
                refreshView(CONTAINER_TAB2_INDEX);
                tv_url.setVisibility(View.GONE);
            }
        } else if (id == R.id.hot_sale) {
            tabSelectIndex = CONTAINER_TAB3_INDEX;// 3=热卖
            tvAbout.setSelected(false);
            tvTourismGuide.setSelected(false);
            if (tvTourismTicket.getVisibility() == TextView.VISIBLE) {
                tvTourismTicket.setSelected(false);
            }
            tvHotSale.setSelected(true);
            expandableListadapter.setList(3, 0, scenicAreaEntity, null);
            expandableListadapter.notifyDataSetChanged();
            describeLayout.setVisibility(View.GONE);

            if (hot_sale_url == null || !hot_sale_url.contains("http")) {
                container.removeAllViews();
                tv_url.setVisibility(View.VISIBLE);
            } else {
                refreshView(CONTAINER_TAB3_INDEX);
                tv_url.setVisibility(View.GONE);
            }
        } else if (id == R.id.btn_return) {
            TtsSpeechApi.getIntance().stopSpeaking();// 退出时候停止播报
            this.onBackPressed();
        } else if (id == R.id.btn_voice) {
            // Turning voice on saves VOICE_IS_OPEN as 0 and restarts PlayVoice. Turning it off
            // saves 1 and stops speech, and the next onCompleted then empties the queue.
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
        } else if (id == R.id.btn_share) {
            TtsSpeechApi.getIntance().stopSpeaking();// 点击其他停止播放
            // Any exception while building or starting the share Intent, including a null
            // scenicAreaEntity, is caught and ignored.
            try {
                Intent it = new Intent(mContext, TravelExtShareActivity.class);
                it.putExtra("IS_TRAVEL_EXT_SHARE", true);
                it.putExtra("TRAVEL_EXT_TYPE", 1);
                it.putExtra("detailStr", scenicAreaEntity.getName());
                startActivity(it);
            } catch (Exception e) {

            }
        } else if (id == R.id.image_go_there) {
            // 景点导航，启动景点的地图导航
            TtsSpeechApi.getIntance().stopSpeaking();// 点击其他停止播放
            if (curlatitude != null && curlongtitude != null) {
                try {
                    Intent intent = new Intent(mContext, TravelExtScenicNavigator.class);
                    // 当前位置 纬度 — 经度字符串 代替Location 定位，
                    String locat_lon_lat = curlatitude + "," + curlongtitude;
                    intent.putExtra("TRAVEL_EXT_KEY_LOCATION_LON_LAT", locat_lon_lat);
                    // 当前景区经纬度
                    String scenic_lon_lat = scenicAreaEntity.getLatitude() + "," + scenicAreaEntity.getLongitude();
                    intent.putExtra("TRAVEL_EXT_INTENT_SCENIC_LON_LAT", scenic_lon_lat);
                    // lastRoadName
                    String locationRoadName = SharedPreferencesUtil.getValue(mContext, "TRAVEL_EXT_KEY_ROAD_NAME", "");
                    intent.putExtra("TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME", locationRoadName);
                    // 景区名称
                    String scenicRoadName = scenicAreaEntity.getName();
                    intent.putExtra("TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME", scenicRoadName);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.full_screen) {
            // Here Click GoFull Screen Layout
            if (scenicAreaEntity != null) {
                Intent it = new Intent(mContext, TravelExtFullImageShowActivity.class);
                it.putExtra("Image_Scenic_AreaEntity", scenicAreaEntity);
                startActivity(it);
            }
        }

    }

    /**
     * Of the SpeechDelegate callbacks, only onCompleted drives behaviour; the rest are left empty.
     */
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
        // 一次播报结束后，去掉已播报的景点，继续播报playList中的下一个，直到playList为空；语音关闭时清空playList
        synchronized (playList) {
            TtsSpeechApi.getIntance().stopSpeaking();
            if (playList != null && playList.size() > 0) {
                if (!IsOpenVioce) {
                    Iterator<RelatedScenicAreasDataEntity> iterator = playList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next() instanceof RelatedScenicAreasDataEntity) {
                            iterator.remove();
                        }
                    }
                } else {
                    playList.remove(0);
                    // 1000ms 后播报下一个
                    handler.sendEmptyMessageDelayed(TTS_SPEECH_SCENIC_AREA_INFOS, 1000);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the embedded pages; speech is paused only while voice is on, and onResume resumes
        // it under the same condition.
        mLocalActivityManager.dispatchPause(true);
        if (IsOpenVioce) {
            TtsSpeechApi.getIntance().pauseSpeaking();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IsOpenVioce) {
            TtsSpeechApi.getIntance().resumeSpeaking();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(isFinishing());
        // Drops any pending delayed TTS message so no speech step runs after destruction.
        handler.removeCallbacksAndMessages(null);
        TtsSpeechApi.getIntance().stopSpeaking();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and stops speech, then still passes the event to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            TtsSpeechApi.getIntance().stopSpeaking();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 在container中显示对应tab的网页
     */
    public void refreshView(int id) {
        // Replaces the previously embedded page with the decor view of the requested tab's
        // BrowserActivity, filling container.
        if (null != oldView) {
            container.removeView(oldView);
        }
        // 加载最新的页面
        View historyView = createView(id);

        container.addView(historyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        oldView = historyView;
    }

    /**
     * Starts or returns the BrowserActivity for tab 1, 2 or 3 under ids "tab1" to "tab3", each
     * with its own URL and title. Any other id returns null.
     */
    public View createView(int id) {
        View view = null;
        if (CONTAINER_TAB1_INDEX == id) {
            view = mLocalActivityManager.startActivity("tab1", new Intent(mContext, BrowserActivity.class).putExtra("url", guide_url).putExtra("title", "攻略")
                    .putExtra("IS_FROM_TRAVEL", true)).getDecorView();
        } else if (CONTAINER_TAB2_INDEX == id) {
            view = mLocalActivityManager.startActivity("tab2", new Intent(mContext, BrowserActivity.class).putExtra("url", ticket_url).putExtra("title", "门票")
                    .putExtra("IS_FROM_TRAVEL", true)).getDecorView();
        } else if (CONTAINER_TAB3_INDEX == id) {
            view = mLocalActivityManager.startActivity("tab3", new Intent(mContext, BrowserActivity.class).putExtra("url", hot_sale_url).putExtra("title", "热卖")
                    .putExtra("IS_FROM_TRAVEL", true)).getDecorView();
        }
        return view;
    }

    /**
     * Tab indexes stored in tabSelectIndex and passed to refreshView and createView.
     */
    public static final int CONTAINER_TAB0_INDEX = 0;// 0=相关
    public static final int CONTAINER_TAB1_INDEX = 1;// 1=攻略
    public static final int CONTAINER_TAB2_INDEX = 2; // 2=门票
    public static final int CONTAINER_TAB3_INDEX = 3;// 3=热卖
    public static final int CONTAINER_TAB10_INDEX = 10;
    public static final int CONTAINER_TAB11_INDEX = 11;
}
