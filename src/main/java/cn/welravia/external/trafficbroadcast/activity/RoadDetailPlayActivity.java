/*
 * Plays a road camera's live video and, in portrait, surrounds it with the road detail list,
 * praise and comment counters, a comment box checked for sensitive words, a collect toggle and
 * snapshot sharing. The landscape layout keeps only the player, the ad views and the full-screen
 * controls. initComponents binds the views for the current orientation and picks one of two player
 * paths from the intent. initData then reads the intent into shared fields such as entity, geyeId,
 * rtsp, gloType and actionId, and fires the network requests that fill the counters, the list and
 * the collect state. onResume starts playback, and the player listener sets videoLoadComplete,
 * which gates the snapshot and share handlers. Most replies arrive through Volley listeners or
 * HttpCallBack classes that write back into the same fields and views.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.BaseConfig;
import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.external.share.view.CustomSocialShare;
import cn.welravia.external.share.view.YiXinSocialShare;
import cn.welravia.external.trafficbroadcast.adapter.RoadDetailAdapter;
import cn.welravia.external.trafficbroadcast.adapter.RoadGeyeCommentAdapter;
import cn.welravia.external.trafficbroadcast.adapter.TrafficReviewAdapter;
import cn.welravia.external.trafficbroadcast.bo.Traffic_Comment_Bo;
import cn.welravia.external.trafficbroadcast.bo.Traffic_ItemDetail_Bo;
import cn.welravia.external.trafficbroadcast.bo.Traffic_Praise_Bo;
import cn.welravia.external.trafficbroadcast.bo.Traffic_ReviewList_Bo;
import cn.welravia.external.trafficbroadcast.bo.Traffic_SensitiveWord_Bo;
import cn.welravia.external.trafficbroadcast.entity.CollectionRoadInfo;
import cn.welravia.external.trafficbroadcast.entity.RoadDetailInfo;
import cn.welravia.external.trafficbroadcast.entity.RoadGeyeComment;
import cn.welravia.external.trafficbroadcast.entity.SendComment;
import cn.welravia.external.trafficbroadcast.entity.SensitiveWord;
import cn.welravia.external.trafficbroadcast.entity.Traffic_Comment_Entity;
import cn.welravia.external.trafficbroadcast.entity.Traffic_Detail_Entity;
import cn.welravia.external.trafficbroadcast.entity.Traffic_ItemDetail_Entity;
import cn.welravia.external.trafficbroadcast.entity.Traffic_Praise_Entity;
import cn.welravia.external.trafficbroadcast.entity.Traffic_ReviewItem_Entity;
import cn.welravia.external.trafficbroadcast.entity.Traffic_ReviewList_Entity;
import cn.welravia.external.trafficbroadcast.entity.Traffic_SensitiveWord_Entity;
import cn.welravia.external.trafficbroadcast.request.CommonRequest;
import cn.welravia.external.trafficbroadcast.util.BaseRequestParam;
import cn.welravia.external.trafficbroadcast.util.Callback;
import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.external.trafficbroadcast.util.OrderOrCancleRequest;
import cn.welravia.external.trafficbroadcast.util.TrafficManager;
import cn.welravia.external.trafficbroadcast.util.UrlConfig;
import cn.welravia.external.trafficbroadcast.util.Utils;
import cn.welravia.external.trafficbroadcast.view.CommonDialog;
import cn.welravia.external.trafficbroadcast.view.OnResizeLinearLayout;
import cn.welravia.external.tourism.advert.AdvertTool;
import cn.welravia.surfingscene.road.bo.RoadBo;
import cn.welravia.surfingscene.road.upload.RoadUpLoadImageEntity;
import cn.welravia.surfingscene.tools.GloSurfaceView;
import cn.welravia.road.tools.RoadImageLoader;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.AutoMarqueeTextView;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.city.changecity.location.LocationUtil;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.MD5;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.tools.SystemCallUtil;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.external_trafficbroadcast.R;
import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.function.SurfingScenePlayer;
import com.welravia.surfingscene.function.onPlayListener;
import com.welravia.surfingscene.response.BaseResponse;
import com.kj.guradc.VideoActivity;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 全部路况详情界面
 */
public class RoadDetailPlayActivity extends VideoActivity implements OnClickListener {

    /**
     * getGdtUnion_Params compares each stored switch type with this value. Only an entry whose
     * type equals it supplies the ad switch status.
     */
    public static final String GDTUNION_SWITCHSTATUS_LBSVIDEOADV = "lbsVideoAdv";

    /**
     * Default glo type. getIntentData replaces it with the "k_glo_type" extra and restores "1025"
     * when that extra is empty. It is sent to both player paths and to the share report.
     */
    private String gloType = "1025";
    /**
     * Default action id. getIntentData restores "712" when the "k_action_id" extra is empty or
     * "0", so the player and the share report never receive an empty id.
     */
    private String actionId = "712";

    private ShareClick onShareClickListener = new ShareClick();
    private ShotClick onShotClickListener = new ShotClick();
    private RoadImageLoader loader;
    private Context mContext;
    private RoadBo roadBo;
    private String advertUrl;
    private String duration;
    private String videoDes;
    private Activity mActivity;
    /**
     * Camera id from "k_eye_id". It is reused as road_id and sign in loadDetail and as info_id in
     * getReviewList. When rtsp is empty and this is 0, play() starts nothing.
     */
    private int geyeId = 0;
    private FrameLayout bannerContainer;
    private BannerView bannerView;
    /**
     * Starts at -1 on each lookup and changes only when a matching stored entry is found. Only the
     * value 1 makes the banner load an ad.
     */
    private int GDTUnion_status;
    /**
     * Direct stream address from "k_rtsp_address". When it is non-empty, play() uses it and skips
     * the lookup by geyeId.
     */
    private String rtsp;
    /**
     * Wall-clock milliseconds taken right after a play call starts. stopPlay subtracts it from the
     * current time to get the played duration.
     */
    private long startTime;                                // 开始播放时间

    private ReportPlayTimeCallBack reportPlayTimeCallBack = new ReportPlayTimeCallBack();
    private SurfingScenePlayer surfingplayer;                // 播放器
    private SurfaceView surfaceview;                        // 播放view
    private RelativeLayout videoLayout;                        // 播放view的外层布局
    private String videoUIType;
    /**
     * True when "k_video_type" is "1". In that case the superclass player draws on
     * new_surface_view and surfingplayer stays null. Every play, stop and share branch tests this
     * flag, so the two player paths never mix.
     */
    private boolean isNew;

    // 屏幕的宽高
    private int screenWidth;
    /**
     * Both values are set in initData. changeWrapLayout derives the video height from screenWidth,
     * so it must run after they are read.
     */
    private int screenHeight;

    private String title;
    ImageView iv_vip;
    private String tyjxCode;
    private String eyeName;
    private ImageView loadingImage;
    private TextView loadingText;
    private LinearLayout topLayout;
    private ToFullScreenListener toFullScreenListener = new ToFullScreenListener();    // 点击监听（全屏）
    private NoFullScreenListener noFullScreenListener = new NoFullScreenListener();    // 点击监听（非全屏）
    private OnFinishListener onFinishListener = new OnFinishListener();
    private ImageView notScreen;                        // 全屏
    /**
     * Camera entity deserialized from the "k_glo_entity" extra. getIntentData reads its name
     * straight away, and the detail, comment, praise and collect requests all build their
     * parameters from it.
     */
    private GlobalEyeEntity entity;
    /**
     * Set only by setOnPlaysuccess. ShotClick and ShareClick show a wait toast instead of acting
     * until it becomes true.
     */
    private boolean videoLoadComplete = false;            // 视频是否加载完成
    /**
     * Normalized to "1" or "2" in setReturnButton, which only the portrait branch calls, and then
     * sent as the share type.
     */
    private String playerType = "";

    private ImageView mAdvertImage;
    private TextView advertTime;

    private View advertLayout;
    private CountDown countDown;

    private ScrollView desLayout;

    private TextView tv_review_num;

    private TextView tv_praise_num;
    /**
     * Stream type passed to both player paths. getStreamType maps the high_flag extra to 2 or 3.
     */
    private int stearmType = 2;    // 流地址类型

    OnResizeLinearLayout root_layout;
    View ll_operation;

    private TextView tv_share_num;
    private LinearLayout ll_share;
    private LinearLayout ll_comment_num;
    private LinearLayout ll_praise;
    private Button et_comment;

    View comment_layout;
    Button send_comment_btn;
    Button cancel_comment_btn;
    EditText comment_edit;

    private ListView roadList;// 路况详情列表
    private RoadDetailAdapter mRoadDetailAdapter;

    private RoadGeyeCommentAdapter mRoadGeyeCommentAdapter;
    private TrafficReviewAdapter adapter_review;
    // 请求服务器逻辑
    private int page_no = 1;
    /**
     * Paging values for getReviewList, which always asks for page 1 with up to 50 reviews.
     */
    private int page_size = 50;

    private AutoMarqueeTextView eyeNameView;            // 监控点名称

    private String GDTUnion_switch_type = null;
    private View topRight;

    //收藏摄像头请求
    private OrderOrCancleRequest request;
    /**
     * Becomes "1" when an add-collect reply says so. After that, orderCollect shows the VIP dialog
     * and sends no request.
     */
    private String is_prompt = "0";

    /**
     * 收藏摄像头标识
     */
    private static final int IS_GEYE_COLLECT = 1;

    /**
     * Created in initData. An IS_GEYE_COLLECT message makes it recompute curIsCollect on the
     * thread that created it.
     */
    private Handler collectHandler;


    /**
     * Binds views according to orientation, where Utils.isScreenChange returning true means
     * landscape. The landscape branch finds only the player, ad, loading and title views. The
     * portrait branch also binds the list, the counters, the comment panel, the collect button and
     * the request helper. Fields that are not bound stay null, so code that touches them is
     * reached only from portrait paths such as the portrait branch of initData. getIsVip runs in
     * both orientations because both branches bind iv_vip.
     */
    @Override
    protected void initComponents() {

        mActivity = this;
        mContext = getApplicationContext();

        if (Utils.isScreenChange(this)) {// 横屏
            bannerContainer = (FrameLayout) findViewById(R.id.banner_container);
            topLayout = (LinearLayout) findViewById(R.id.top);
            notScreen = (ImageView) findViewById(R.id.to_not_sreen);
            mAdvertImage = (ImageView) findViewById(R.id.advert_image);
            advertTime = (TextView) findViewById(R.id.advert_time);
            advertLayout = findViewById(R.id.advert_layout);
            loadingImage = (ImageView) findViewById(R.id.loading_image);
            loadingText = (TextView) findViewById(R.id.play_press);
            videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
            eyeNameView = (AutoMarqueeTextView) findViewById(R.id.eye_name_to_full_sreen);
            iv_vip = (ImageView) findViewById(R.id.isVedioVipIv);
            initVideoPlayer();
        } else {// 竖直屏幕
            bannerContainer = (FrameLayout) findViewById(R.id.banner_container);
            root_layout = (OnResizeLinearLayout) findViewById(R.id.root_layout);
            ll_operation = findViewById(R.id.ll_operation);
            loadingImage = (ImageView) findViewById(R.id.loading_image);
            mAdvertImage = (ImageView) findViewById(R.id.advert_image);
            advertTime = (TextView) findViewById(R.id.advert_time);
            advertLayout = findViewById(R.id.advert_layout);
            videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
            /**********************listview数据************************************/
            roadList = (ListView) findViewById(R.id.road_detail_listview);
            topRight = findViewById(R.id.top_right);
            topLayout = (LinearLayout) findViewById(R.id.top);
            loadingText = (TextView) findViewById(R.id.play_press);
            notScreen = (ImageView) findViewById(R.id.to_not_sreen);
            eyeNameView = (AutoMarqueeTextView) findViewById(R.id.eye_name_to_full_sreen);
            tv_review_num = (TextView) findViewById(R.id.tv_review_num);
            tv_praise_num = (TextView) findViewById(R.id.tv_praise_num);
            ll_share = (LinearLayout) findViewById(R.id.ll_share);
            tv_share_num = (TextView) findViewById(R.id.tv_share_num);
            ll_comment_num = (LinearLayout) findViewById(R.id.ll_comment_num);
            ll_praise = (LinearLayout) findViewById(R.id.ll_praise);
            et_comment = (Button) findViewById(R.id.et_comment);
            iv_vip = (ImageView) findViewById(R.id.isVedioVipIv);
            // Logged-in users toggle the comment panel between shown and hidden, and everyone else
            // is sent to the login screen named by class string. comment_layout is assigned
            // further down, but a click can only arrive after this method returns, so the field is
            // set by then.
            et_comment.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isLogin = AccountMgr.getInstance().isLogin(getApplicationContext());
                    if (isLogin) {
                        if (comment_layout.getVisibility() == View.GONE) {
                            comment_layout.setVisibility(View.VISIBLE);
                        } else {
                            comment_layout.setVisibility(View.GONE);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClassName(RoadDetailPlayActivity.this, "cn.welravia.wisdom.city.personcenter.LoginActivity");
                        startActivity(intent);
                    }

                }
            });

            // setReturnButton also normalizes playerType. The landscape branch never calls it, so
            // there playerType keeps its initial empty value.
            setReturnButton();
            initVideoPlayer();

            ll_share.setOnClickListener(this);
            ll_comment_num.setOnClickListener(this);
            ll_praise.setOnClickListener(this);

            comment_layout = findViewById(R.id.comment_layout);
            send_comment_btn = (Button) findViewById(R.id.send_comment_btn);
            cancel_comment_btn = (Button) findViewById(R.id.cancel_comment_btn);
            comment_edit = (EditText) findViewById(R.id.comment_edit);

            send_comment_btn.setOnClickListener(this);
            cancel_comment_btn.setOnClickListener(this);

            comment_edit.setOnClickListener(this);

            // Helper for the add and cancel collect requests issued by orderCollect and
            // cancelCollect.
            request = new OrderOrCancleRequest(mActivity);

            // The adapter starts empty and gets its rows when loadDetail's Volley reply arrives.
            mRoadDetailAdapter = new RoadDetailAdapter(this);

            roadList.setAdapter(mRoadDetailAdapter);
        }
        // Runs in both orientations after iv_vip has been bound, since the VIP callback writes to
        // it.
        getIsVip();
    }


    /**
     * Asks CommonRequest for the VIP state and shows the badge only for true. The callback returns
     * false in both branches.
     */
    private void getIsVip() {
        CommonRequest.sendVIPRequest(getApplicationContext(), new Callback<Boolean>() {
            @Override
            public boolean onData(Boolean data) {
                if (data) {
                    iv_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_vip.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }


    /**
     * 设置标题部分的返回按钮
     */
    private void setReturnButton() {
        // Wires the title bar's back text to onBackPressed. When "k_return_title" is non-empty,
        // its text replaces the default label.
        TextView tv = (TextView) findViewById(R.id.btn_return);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String returnTitle = getIntent().getStringExtra("k_return_title");
        if (!StringUtil.isEmpty(returnTitle)) {
            tv.setText(returnTitle);
        }
        playerType = getIntent().getStringExtra("k_player_type");
        // Any value other than "2", null included, becomes "1". startSharePlatform therefore sends
        // only "1" or "2" from portrait.
        if (!"2".equals(playerType)) {
            playerType = "1";
        }
    }

    /***
     * 初始化视频播放器
     */
    private void initVideoPlayer() {
        // Chooses the player path. "1" uses the superclass player on new_surface_view with
        // onFinishListener. Any other value, null included, builds a SurfingScenePlayer on the
        // GloSurfaceView, routes its progress text to loadingText and starts it in non-full-screen
        // mode. Only the chosen surface is made visible.
        videoUIType = getIntent().getStringExtra("k_video_type");
        Log.e("35hwm", "videoUIType=" + videoUIType);
        if ("1".equals(videoUIType)) {
            isNew = true;
            surfaceview = (SurfaceView) findViewById(R.id.new_surface_view);
            surfaceview.setVisibility(View.VISIBLE);
            // 设置播放器的回调函数（onfinish用于恢复按钮文字状态和进度条）
            setPlayListener(onFinishListener);
        } else {
            isNew = false;
            surfaceview = (SurfaceView) findViewById(R.id.surface_view);
            surfaceview.setVisibility(View.VISIBLE);
            // 播放器初始化
            surfingplayer = new SurfingScenePlayer(mActivity);
            surfingplayer.init((GloSurfaceView) surfaceview);

            // 设置进度
            surfingplayer.setprogress(loadingText);
            // 设置播放器的回调函数（onfinish用于恢复按钮文字状态和进度条）
            surfingplayer.setPlayListener(onFinishListener);
            // 默认非全屏状态
            surfingplayer.setSreen_Nochange();
        }
    }

    /**
     * Shared by every upload started from upLoadFile.
     */
    private HttpCallBack<BaseResp> upLoadImageCallBack = new UpLoadImageCallBack();

    /**
     * Handles the snapshot upload reply. It first closes the loading dialog opened by upLoadFile,
     * then uses the share URL of the first relist entry, rereads the snapshot bytes and opens the
     * image share. A null entity or an empty list shows a failure toast, and a failed reply shows
     * the server's description. An IOException while reading the file is only logged, so the user
     * sees no share screen.
     */
    class UpLoadImageCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void call(BaseResp response) {
            LoadingDialog.getDialog(mActivity).cancel();
            if (response.isSuccess()) {
                try {
                    RoadUpLoadImageEntity entity = (RoadUpLoadImageEntity) response.getObj();
                    if (entity != null) {
                        List<RoadUpLoadImageEntity.UpLoadImage> list = entity.relist;
                        if (list != null && list.size() > 0) {
                            String shareUrl = entity.relist.get(0).shareWapUrl;
                            // Reads the file at the fixed shotFileName, which each share
                            // overwrites, so the bytes are from the most recent snapshot.
                            byte[] fileByte = getBytesFromFile(new File(shotFileName));
                            startSharePlatform(getString(R.string.glo_share_content, eyeName), fileByte, shareUrl);
                        } else {
                            CommonUtils.showToast(mActivity, "图片上传失败", Toast.LENGTH_SHORT);
                        }
                    } else {
                        CommonUtils.showToast(mActivity, "图片上传失败", Toast.LENGTH_SHORT);
                    }
                } catch (IOException e) {
                    cn.welravia.wisdom.tools.Log.e(e.getMessage(), e);
                }
            } else {
                CommonUtils.showToast(mActivity, response.getDesc(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void progress(Object... arg0) {
        }

        @Override
        public void onNetWorkError() {
        }
    }

    /**
     * Sends two requests. The Volley call fetches the road detail rows for the list. The
     * Traffic_ItemDetail_Bo call fetches the item detail that getDetailCallBack turns into the
     * praise count and the title. Along the way it fills the shared account and location fields,
     * which getReviewList reuses later, so it must run first.
     */
    private void loadDetail() {
        XVolley.getInstance(mContext).postJSONObject(UrlConfig.getRoadDetailUrl(), BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getParamsForRoadDetail(mContext, SharedPreferencesUtil.getValue(mContext, "KEY_LONG"),
                        SharedPreferencesUtil.getValue(mContext, "KEY_LAT"), entity), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("35hwm", "获取路况详情=" + response.toString());
                        try {
                            RoadDetailInfo info = JSON.parseObject(response.toString(), RoadDetailInfo.class);
                            // Rows are replaced only for result_code "0" with a non-empty list.
                            // Any other reply leaves mRoadDetailInfoList and the adapter showing
                            // the earlier rows, and a JSONException is dropped with no change.
                            if (info.getResult_code().equals("0") && info.getData() != null && info.getData().getRoad_detail() != null
                                    && !info.getData().getRoad_detail().isEmpty()) {
                                Log.e("35hwm", "获取路况详情info size=" + info.getData().getRoad_detail().size());
                                // Kept as the same rows that were handed to the adapter.
                                mRoadDetailInfoList.clear();
                                mRoadDetailInfoList.addAll(info.getData().getRoad_detail());
                                mRoadDetailAdapter.setData(info.getData().getRoad_detail());
                            }

                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("35hwm", "获取路况详情失败=" + error.toString());

                    }
                });

        Map<String, Object> paramsDetail;
        //以下为获取详情的参数：
        paramsDetail = new HashMap<String, Object>(1);
        // The account and its data are dereferenced directly, so this path expects getAccount to
        // return a populated account.
        account = AccountMgr.getInstance().getAccount(this);
        user_id = String.valueOf(account.getData().getUserId());
        mobile = account.getData().getMobile();
        imei = AppHelper.getIMEI(this);
        lat = LocationUtil.getLatitude(this);
        lng = LocationUtil.getLongitude(this);
        // The sign is the camera id as text, so geyeId 1234 gives "1234". getReviewList later
        // overwrites this shared field with "2".
        sign = String.valueOf(geyeId);
        // A null or empty location or mobile is sent as "unknown" rather than left empty.
        if (null == lat || lat.equals(""))
            lat = "unknown";
        if (null == lng || lng.equals(""))
            lng = "unknown";
        if (null == mobile || mobile.equals(""))
            mobile = "unknown";

        paramsDetail.put("city_code", "2201");
        paramsDetail.put("org_code", "2201");
        paramsDetail.put("mobile", mobile);
        paramsDetail.put("longitude", lng);
        paramsDetail.put("latitude", lat);
        paramsDetail.put("sign", sign);
        paramsDetail.put("road_id", geyeId);
        // The reply goes to getDetailCallBack, which sets itemDetailEntity, praiseNum and title.
        detailBo = new Traffic_ItemDetail_Bo(this);
        detailBo.startRequestTask(new getDetailCallBack(), this, paramsDetail, BaseConfig.GET_SERVER_ROOT_URL() + "icity-api-client-other/icity/service/lbs/road/getRoadDetail");

    }

    /**
     * 获取评论数和点赞数
     */
    public void loadComment() {
        // Refreshes the praise and review counters. It runs once from initData and again after a
        // successful praise or comment.
        XVolley.getInstance(mContext).postJSONObject(UrlConfig.getRoadGeyeCommentUrl(), BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getParamsForRoadGeyeComment(mContext, SharedPreferencesUtil.getValue(mContext, "KEY_LONG"),
                        SharedPreferencesUtil.getValue(mContext, "KEY_LAT"), entity), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("35hwm", "获取评论列表=" + response.toString());
                        try {
                            RoadGeyeComment info = JSON.parseObject(response.toString(), RoadGeyeComment.class);
                            if (info.getResult_code().equals("0")) {
                                if (info.getData() != null) {
                                    // The praise counter shows thumbs_up_num exactly as the server
                                    // sends it.
                                    tv_praise_num.setText(String.valueOf(info.getData().getThumbs_up_num()));
                                    if (info.getData().getComments() != null && !info.getData().getComments().isEmpty()) {
                                        // The review counter is the number of entries in the
                                        // returned comments list, so a reply carrying 3 comments
                                        // shows "3".
                                        tv_review_num.setText("" + info.getData().getComments().size());
                                        Log.e("35hwm", "info.getData().getComments().size()=" + info.getData().getComments().size());
                                    } else {
                                        tv_review_num.setText("0");
                                    }
                                } else {
                                    // A reply with no data, a non-"0" code or a network error
                                    // resets both counters to "0". A JSONException leaves them as
                                    // they were.
                                    tv_review_num.setText("0");
                                    tv_praise_num.setText("0");
                                }
                            } else {
                                tv_review_num.setText("0");
                                tv_praise_num.setText("0");
                            }
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("35hwm", "获取评论列表失败=" + error.toString());
                        tv_review_num.setText("0");
                        tv_praise_num.setText("0");
                    }
                });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // initBanner must come before getGdtUnion_Params, because that method may call loadAD on
        // the bannerView created here.
        initBanner();
        // The no-argument Handler binds to the looper of the thread running initData. initCollect
        // posts IS_GEYE_COLLECT to it.
        collectHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case IS_GEYE_COLLECT:
                        curIsCollect = isGeyeCollect();
                        break;
                    default:
                        break;
                }
            }
        };

        // 判断是否要显示视频广告
        getGdtUnion_Params();
        // The landscape branch loads the ad image and intent data and wires the exit-full-screen
        // button. It skips the collect state, the countdown and all detail and counter requests.
        if (Utils.isScreenChange(this)) { // 横屏

            // tyjxCode, advertUrl and duration are also sent by stopPlay in the play report.
            tyjxCode = AdvertTool.getTyjxCode(mContext);
            advertUrl = AdvertTool.getAdvertImg(mContext, tyjxCode);
            duration = AdvertTool.getAdvertDuration(mContext, tyjxCode);

            // 屏幕的宽高
            screenWidth = AppHelper.getScreenWidth(mContext);
            screenHeight = AppHelper.getScreenHeight(mContext);
            // 图片加载器
            loader = new RoadImageLoader(mContext);
            RoadImageLoader advertLoader = new RoadImageLoader(mContext);
            // 显示图片
            advertLoader.loadUrl(mAdvertImage, advertUrl);

            // 获取Intent中的数据
            getIntentData();

            // 注册OnClickListener
            notScreen.setOnClickListener(noFullScreenListener);

        } else {// 竖直屏幕

            tyjxCode = AdvertTool.getTyjxCode(mContext);
            advertUrl = AdvertTool.getAdvertImg(mContext, tyjxCode);
            duration = AdvertTool.getAdvertDuration(mContext, tyjxCode);

            // 屏幕的宽高
            screenWidth = AppHelper.getScreenWidth(mContext);
            screenHeight = AppHelper.getScreenHeight(mContext);
            // 图片加载器
            loader = new RoadImageLoader(mContext);
            RoadImageLoader advertLoader = new RoadImageLoader(mContext);
            // 显示图片
            advertLoader.loadUrl(mAdvertImage, advertUrl);
            // roadBo is assigned only in this portrait branch. ShareClick calls it for the upload
            // and the share report.
            roadBo = RoadBo.getInstance();
            // 获取Intent中的数据

            getIntentData();

            // initCollect compares collection entries against entity's geye id, so it runs only
            // when the intent carried an entity.
            if (null != entity) {
                initCollect();
            }

            // 初始化视屏的布局（针对不同的屏幕大小）
            changeWrapLayout();
            // 注册OnClickListener
            notScreen.setOnClickListener(noFullScreenListener);
            // duration is in seconds. "5" gives a 5000 ms countdown that ticks every 1000 ms. A
            // non-numeric value makes parseInt throw. An empty value hides the ad overlay at once.
            if (!StringUtil.isEmpty(duration)) {
                int total = Integer.parseInt(duration) * 1000;
                countDown = new CountDown(total, 1000);
                countDown.start();
            } else {
                advertLayout.setVisibility(View.GONE);
            }
            // 注册易信分享
            YiXinSocialShare.yixinRegister(mActivity);

            // Both requests are built from entity and geyeId, so they must follow getIntentData.
            loadDetail();
            loadComment();
        }
    }


    /**
     * Creates the banner only when the current layout has a container, and leaves bannerView null
     * otherwise. The ad refreshes every 30 seconds, and closing it removes the banner from the
     * container. Ad loading itself waits for getGdtUnion_Params.
     */
    private void initBanner() {
        if (bannerContainer != null) {
            bannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
            bannerView.setRefresh(30);
            bannerView.setShowClose(true);
            bannerView.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(int arg0) {
                }

                @Override
                public void onADReceiv() {
                }

                @Override
                public void onADClosed() {
                    super.onADClosed();
                    bannerContainer.removeAllViews();
                }
            });
            bannerContainer.addView(bannerView);

        }
    }

    /**
     * Looks up the switch status in two passes. The first pass reads entries keyed by the full
     * city code. Only when none matches does the second pass read entries keyed by the
     * two-character province prefix. Both passes use the entry count stored under the province
     * prefix. For city code "2201", entries "...switch_type22010", "...22011" and so on are tried
     * first, then "...switch_type220", "...221" and so on.
     */
    private void getGdtUnion_Params() {
        GDTUnion_status = -1;
        String cityCode = MenuMgr.getInstance().getCityCode(mContext);
        // cityCode must have at least two characters, or substring throws.
        String code = cityCode.substring(0, 2); // 省级CODE
        int size = SharedPreferencesUtil.getInteger(mContext, "k_gdtunion_video_switchstatus_size" + code);
        int i = 0;
        for (; i < size; i++) {
            GDTUnion_switch_type = SharedPreferencesUtil.getValue(mContext,
                    "k_gdtunion_video_switchstatus_switch_type" + cityCode + i, "");
            if (GDTUnion_switch_type.equals(GDTUNION_SWITCHSTATUS_LBSVIDEOADV)) {
                GDTUnion_status = SharedPreferencesUtil.getInteger(mContext,
                        "k_gdtunion_video_switchstatus_status" + cityCode + i);
                break;
            }
        }
        // i equals size only when the first pass ran to the end without a match, which includes
        // size 0. In that case both loops run zero times and the status stays -1.
        if (i == size) {
            for (i = 0; i < size; i++) {
                GDTUnion_switch_type = SharedPreferencesUtil.getValue(mContext,
                        "k_gdtunion_video_switchstatus_switch_type" + code + i, "");
                if (GDTUnion_switch_type.equals(GDTUNION_SWITCHSTATUS_LBSVIDEOADV)) {
                    GDTUnion_status = SharedPreferencesUtil.getInteger(mContext,
                            "k_gdtunion_video_switchstatus_status" + code + i);
                    break;
                }
            }
        }
        if (GDTUnion_status == 1) {
            bannerView.loadAD();
        }
    }

    /**
     * Reads the whole file into one array. read may return fewer bytes than asked, so the loop
     * advances offset until the array is full or read returns -1 at end of file. For a 5000-byte
     * file read as 4096 and then 904 bytes, offset goes 0, 4096, 5000 and the loop stops. The
     * stream is closed on every exit path shown.
     */
    private byte[] getBytesFromFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        // 获取文件大小
        long length = file.length();
        // A Java array holds at most Integer.MAX_VALUE elements, so larger files are rejected
        // before the cast to int.
        if (length > Integer.MAX_VALUE) {
            is.close();
            throw new IOException("File is to large " + file.getName());
        }
        // 创建一个数据来保存文件数据
        byte[] bytes = new byte[(int) length];
        // 读取数据到byte数组中
        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }
        // 确保所有数据均被读取
        if (offset < bytes.length) {
            is.close();
            throw new IOException("Could not completely read file "
                    + file.getName());
        }
        is.close();
        return bytes;
    }

    /**
     * Returns false, with a toast, only when no SD card is mounted. Otherwise it creates
     * shotScreenDir if needed, asks the superclass RTSPClientSnap to write fileName and returns
     * true without checking that the file was written.
     */
    private boolean cutScreen(String fileName) {
        boolean success = false;
        if (!SdCardTool.isMounted()) {
            CommonUtils.showToast(mActivity, R.string.glo_no_sdcard, Toast.LENGTH_SHORT);
        } else {
            File file = new File(shotScreenDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            RTSPClientSnap(fileName);
            success = true;
        }
        return success;
    }

    /**
     * Copies the intent extras into the shared fields. entity is dereferenced for the marquee
     * name, so callers need the "k_glo_entity" extra to be present.
     */
    private void getIntentData() {
        isHaveCollect = getIntent().getBooleanExtra("k_is_collect", true);
        geyeId = getIntent().getIntExtra("k_eye_id", 0);
        title = getIntent().getStringExtra("k_eye_title");
        rtsp = getIntent().getStringExtra("k_rtsp_address");
        Serializable serializable = getIntent().getSerializableExtra("k_glo_entity");
        if (null != serializable) {
            entity = (GlobalEyeEntity) serializable;
        }
        eyeName = getIntent().getStringExtra("k_eye_name");
        eyeNameView.setText(entity.getPuName());

        gloType = getIntent().getStringExtra("k_glo_type");
        actionId = getIntent().getStringExtra("k_action_id");
        videoDes = getIntent().getStringExtra("k_eye_in");

        if (StringUtil.isEmpty(actionId) || actionId.equals("0")) {
            actionId = "712";
        }
        if (StringUtil.isEmpty(gloType)) {
            gloType = "1025";
        }
        // A missing "high_flag" reads as 0 and gives stream type 2.
        int highFlag = getIntent().getIntExtra("high_flag", 0);
        stearmType = getStreamType(highFlag);
        // The title is set only in portrait. A null title falls back to the glo_road_video string.
        if (!Utils.isScreenChange(this)) {// 竖直屏幕
            if (null != title) {
                TopUtil.updateTitle(mActivity, R.id.top_title, title);
            } else {
                TopUtil.updateTitle(mActivity, R.id.top_title, R.string.glo_road_video);
            }
        }
    }

    int collectId = 0;
    private boolean isHaveCollect;
    private boolean curIsCollect;

    /**
     * 得到流类型
     *
     * @param highFlag
     * @return
     */
    private int getStreamType(int highFlag) {
        // Maps high_flag to a stream type: 0 gives 2, 1 gives 3, and any other value keeps the
        // default 2.
        int returnInt = 2;
        switch (highFlag) {
            case 0:
                returnInt = 2;
                break;
            case 1:
                returnInt = 3;
                break;
            default:
                break;
        }
        return returnInt;
    }


    @Override
    protected int getMainContentViewId() {
        return R.layout.glo_road_detail_playvideo;
    }

    /**
     * 改变视屏全屏布局（针对不同的屏幕大小）
     */
    private void changeFullLayout() {
        // 视频播放view宽
        surfaceview.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 视频播放view高
        surfaceview.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 视频播放view的布局宽
        videoLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 视频播放view的布局高
        videoLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 改变视屏布局（针对不同的屏幕大小）
     */
    private void changeWrapLayout() {
        // The video box keeps a 5:8 height-to-width ratio with integer division. A width of 1080
        // gives 675 and a width of 1000 gives 625.
        videoLayout.getLayoutParams().height = screenWidth * 5 / 8;
        surfaceview.getLayoutParams().height = screenWidth * 5 / 8;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {

        super.finish();
        // The elapsed-time values computed for the old player are not sent anywhere in this
        // method.
        if (!isNew) {
            Long endtime = System.currentTimeMillis();
            int playStatus = surfingplayer.playStatus;
            long playedTime = endtime - startTime;
        }
        // cancel makes the countdown thread leave its loop after its current sleep. The thread
        // then posts message 1, which hides the ad overlay again.
        if (null != countDown) {
            countDown.cancel();
            advertLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // play runs before super.onResume, so every resume calls play again with the current rtsp
        // or geyeId.
        play();
        super.onResume();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.roaddetailnull);
    }

    /***
     * 播放
     */
    private void play() {
        // Chooses the source: a non-empty rtsp is played directly with arguments 3 and 1.
        // Otherwise a non-zero geyeId is looked up. With neither, nothing plays and the loading
        // views stay as they are.
        Log.e("35hwm", "播放isNew=" + isNew);
        if (!isNew) {
            // The old player's play calls run on a new worker thread, and startTime is written
            // from that thread. Exceptions there are only logged.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    try {
                        if (!StringUtil.isEmpty(rtsp)) {
                            surfingplayer.playVideo(rtsp, 3, 1);
                            startTime = System.currentTimeMillis();
                        } else if (geyeId != 0) {
                            surfingplayer.playerVideo(geyeId, stearmType, 2, gloType, actionId);
                            startTime = System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        cn.welravia.wisdom.tools.Log.e(e.getMessage(), e);
                    }
                }
            }).start();
        } else {
            // 显示进度
            loadingText.setVisibility(View.VISIBLE);

            if (!StringUtil.isEmpty(rtsp)) {

                mplayer(rtsp, 3, 1);

                startTime = System.currentTimeMillis();
            } else if (geyeId != 0) {
                // The new player first asks getRtsp for the stream. Return code "1" plays the
                // returned address with its own net and link types. Any other code shows an error
                // toast. The local entity here shadows the field, so the field keeps the intent's
                // camera.
                getRtsp(geyeId, stearmType, 2, new com.welravia.surfingscene.http.HttpCallBack<BaseResponse>() {

                    @Override
                    public void callBack(BaseResponse resp, String arg1) {
                        if ("1".equals(resp.getReturnCode())) {
                            GlobalEyeEntity entity = resp.getGeye();
                            mplayer(entity.getRtspAddr(), entity.getNetType(), entity.getLinkType());
                            startTime = System.currentTimeMillis();
                        } else {
                            CommonUtils.showToast(mActivity, R.string.glo_get_rtsp_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, gloType, actionId);
            }
        }
    }

    /**
     * 停止播放
     *
     */
    public void stopPlay() {
        // Reports a play session, and only for the new player. playStatus comes from the
        // superclass: 0 maps to sub-status 3 and anything else to 1. A start at 10000 ms and a
        // stop at 70000 ms report 60000 ms. An empty duration is sent as 0. A non-numeric duration
        // throws in parseLong and is logged like any other exception.
        try {
            if (isNew) {
                loadingImage.setVisibility(View.VISIBLE);
                Long endtime = System.currentTimeMillis();
                // 播放时间
                long playLongTime = endtime - startTime;

                int playSubStatus = -1;
                if (playStatus == 0) {
                    playSubStatus = 3;
                } else {
                    playSubStatus = 1;
                }

                // 发送播放时长、播放成功与失败状态、广告唯一标识（被推送广告的id号）、广告的播放时长等内容给服务器端
                playStatistics(geyeId, reportPlayTimeCallBack, "/geye/playCallback", playStatus, playSubStatus, playLongTime, tyjxCode, advertUrl, Long.parseLong(StringUtil.isEmpty(duration) ? "0" : duration));
            }
        } catch (Exception e) {
            cn.welravia.wisdom.tools.Log.e(e.getMessage(), e);
        }
    }

    /**
     * 切换到竖屏
     */
    private void changeToPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 切换到横屏
     */
    private void changeToLandscape() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Points the superclass at new_surface_view, the same view initVideoPlayer reveals when isNew
     * is true.
     */
    @Override
    public int setSurViewId() {
        return R.id.new_surface_view;
    }

    protected Class<?> getResouceClass() {
        return R.class;
    }

    /**
     * Reads the login state from the "k_is_login" preference. parseBoolean treats only "true", in
     * any case, as logged in, and null as false. curIsCollect, kept by initCollect and the collect
     * callbacks, decides whether this click cancels or adds.
     */
    class OnCollectClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            boolean isLogin = Boolean.parseBoolean(SharedPreferencesUtil.getValue(RoadDetailPlayActivity.this, "k_is_login"));
            if (!isLogin) {
                Toast.makeText(mContext, "您还未登录，请先登录！", Toast.LENGTH_SHORT).show();
            } else {
                v.setEnabled(false);
                if (curIsCollect) {
                    cancelCollect();
                } else {
                    orderCollect();
                }
                v.setEnabled(true);

            }
        }
    }

    /**
     * Sends collectId, which isGeyeCollect sets when it finds this camera in the collection list,
     * and which stays 0 if no match was ever found. On result_code "0" it shows the uncollected
     * icon, refreshes the list through initCollect and passes collectId to the eyes handler. Any
     * other code or a failure restores the collected icon and state. An exception inside success
     * is only logged and skips re-enabling topRight.
     */
    private void cancelCollect() {
        Log.e("35hwm", "entity=" + JSON.toJSONString(entity));
        request.orderRoadCollectCameraCancel(SharedPreferencesUtil.getValue(mContext, "KEY_LONG"),
                SharedPreferencesUtil.getValue(mContext, "KEY_LAT"), entity.getLongitude(), entity.getLatitude(), entity.getPuName(),
                collectId, entity.getGeyeId(), entity.getPuidAndChannelno(),
                new OrderOrCancleRequest.OrderBackAction() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getString("result_code").equals("0")) {
                                TopUtil.updateRight(topRight, R.drawable.glo_video_uncollect);
                                initCollect();
                                Toast.makeText(mContext, "取消定制摄像头成功", Toast.LENGTH_SHORT).show();
                                curIsCollect = false;
                                // The message goes out only when TrafficManager currently holds an
                                // eyes handler.
                                if (null != TrafficManager.getIntance().getEyesHandler()) {
                                    android.os.Message msg = new android.os.Message();
                                    msg.what = TrafficManager.CANCLE_EYES_SUCCESS;
                                    msg.obj = collectId;
                                    TrafficManager.getIntance().getEyesHandler().sendMessage(msg);
                                }
                            } else {
                                TopUtil.updateRight(topRight, R.drawable.glo_video_collect);
                                curIsCollect = true;
                                Toast.makeText(mContext, "取消定制摄像头失败", Toast.LENGTH_SHORT).show();
                            }
                            topRight.setEnabled(true);
                        } catch (Exception e) {
                            Log.e("35hwm", "摄像头取消异常e=" + e.toString());
                        }
                    }

                    @Override
                    public void fail() {
                        Log.e("35hwm", "取消定制摄像头失败");
                        Toast.makeText(mContext, "取消定制摄像头失败", Toast.LENGTH_SHORT).show();
                        TopUtil.updateRight(topRight, R.drawable.glo_video_collect);
                        curIsCollect = true;
                        topRight.setEnabled(true);
                    }
                });
    }

    /**
     * When a previous reply set is_prompt to "1", the VIP dialog is shown and no add request is
     * made.
     */
    private void orderCollect() {
        if (is_prompt.equals("1")) {
            CommonDialog.getIntance().createVipDialog(this, "10");
            topRight.setEnabled(true);
        } else {
            request.orderRoadCollectCameraAdd(SharedPreferencesUtil.getValue(mContext, "KEY_LONG"), SharedPreferencesUtil.getValue(mContext, "KEY_LAT"), entity.getLongitude(), entity.getLatitude(), entity.getPuName(),
                    entity.getGeyeId(), entity.getPuidAndChannelno(), JSON.toJSONString(entity),
                    new OrderOrCancleRequest.OrderBackAction() {
                        @Override
                        public void success(JSONObject jsonObject) {
                            Log.e("35hwm", "添加定制摄像头=" + jsonObject.toString());
                            try {
                                // On success the icon, curIsCollect and the list refresh are
                                // updated first. The reply's data is parsed only when
                                // TrafficManager holds an eyes handler, so is_prompt changes only
                                // in that case.
                                if (jsonObject.getString("result_code").equals("0")) {
                                    TopUtil.updateRight(topRight, R.drawable.glo_video_collect);
                                    topRight.setEnabled(true);
                                    initCollect();
                                    Toast.makeText(mContext, "添加定制摄像头成功", Toast.LENGTH_SHORT).show();
                                    curIsCollect = true;
                                    if (null != TrafficManager.getIntance().getEyesHandler()) {
                                        JSONObject object = JSON.parseObject(jsonObject.getString("data"));
                                        is_prompt = object.getString("is_prompt");

                                        // A prompt of "1" shows the VIP dialog and a toast instead
                                        // of notifying the handler. That value also blocks later
                                        // add attempts in this activity.
                                        if (is_prompt.equals("1")) {
                                            CommonDialog.getIntance().createVipDialog(RoadDetailPlayActivity.this, "10");
                                            MessageUtils.showOnlyToast(RoadDetailPlayActivity.this, getString(R.string.custom_traffic_vip_msg));
                                            topRight.setEnabled(true);
                                        } else {
                                            android.os.Message msg = new android.os.Message();
                                            msg.what = TrafficManager.COLLECTED_EYES_SUCCESS;
                                            // Passes the new collection id from the reply's data
                                            // to the eyes handler.
                                            msg.obj = object.getInteger("id");
                                            TrafficManager.getIntance().getEyesHandler().sendMessage(msg);
                                        }
                                    }
                                } else {
                                    topRight.setEnabled(true);
                                    curIsCollect = false;
                                    Toast.makeText(mContext, "添加定制摄像头失败", Toast.LENGTH_SHORT).show();
                                    TopUtil.updateRight(topRight, R.drawable.glo_video_uncollect);
                                }
                            } catch (Exception e) {
                                Log.e("35hwm", "摄像头定制成功异常e=" + e.toString());
                            }
                        }

                        @Override
                        public void fail() {
                            Log.e("35hwm", "添加定制摄像头失败");
                            curIsCollect = false;
                            Toast.makeText(mContext, "添加定制摄像头失败", Toast.LENGTH_SHORT).show();
                            TopUtil.updateRight(topRight, R.drawable.glo_video_uncollect);
                            topRight.setEnabled(true);
                        }
                    });
        }

    }

    /**
     * Switches to landscape, hides the camera name and the top bar, shows the exit button and
     * stretches the video to fill its parent.
     */
    class ToFullScreenListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 切换到横屏
            changeToLandscape();
            // 监控点名称不可见
            eyeNameView.setVisibility(View.GONE);
            // 顶部布局不可视
            topLayout.setVisibility(View.GONE);
            // 不全屏按钮可视
            notScreen.setVisibility(View.VISIBLE);
            // 改变播放区布局大小
            changeFullLayout();
        }
    }

    /**
     * 点击监听（非全屏）
     */
    class NoFullScreenListener implements OnClickListener {
        /**
         * Chooses the direction from the current orientation. From landscape it restores portrait,
         * the name, the top bar and the 5:8 height. From portrait it does what
         * ToFullScreenListener does.
         */
        @Override
        public void onClick(View v) {
            if (Utils.isScreenChange(RoadDetailPlayActivity.this)) {// 横屏
                // 切换到竖屏
                changeToPortrait();
                // 监控点名称可见
                eyeNameView.setVisibility(View.VISIBLE);
                // 顶部布局可视
                topLayout.setVisibility(View.VISIBLE);
                // 不全屏按钮不可视
                notScreen.setVisibility(View.GONE);
                // 恢复播放区布局原有大小
                changeWrapLayout();
            } else {// 竖屏
                // 切换到横屏
                changeToLandscape();
                // 监控点名称不可见
                eyeNameView.setVisibility(View.GONE);
                // 顶部布局不可视
                topLayout.setVisibility(View.GONE);
                // 不全屏按钮可视
                notScreen.setVisibility(View.VISIBLE);
                // 改变播放区布局大小
                changeFullLayout();
            }
        }
    }

    /**
     * 播放监听
     */
    class OnFinishListener implements onPlayListener {
        /**
         * Both player paths use this listener. A failure only shows a toast. Success marks the
         * video loaded and hides the loading image and text.
         */
        @Override
        public void onPlayFail(int errorCode) {
            CommonUtils.showToast(mActivity, R.string.glo_rtsp_play_error, Toast.LENGTH_SHORT);

        }

        @Override
        public void setOnPlaysuccess() {
            videoLoadComplete = true;
            loadingImage.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }
    }

    /**
     * 点击监听（截图）
     */
    class ShotClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (!videoLoadComplete) {
                CommonUtils.showToast(mActivity, R.string.glo_wait_load_complete, Toast.LENGTH_SHORT);
            } else {
                String localFileName = shotScreenDir + MD5.getMD5Str(String.valueOf(System.currentTimeMillis())) + ".jpg";
                if (cutScreen(localFileName)) {
                    SystemCallUtil.refreshPhoto(mContext, localFileName);
                    CommonUtils.showToast(mActivity, "文件已保存于：" + localFileName, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Shares only after the video has loaded. The new player takes a snapshot to the fixed
     * shotFileName and uploads it, and UpLoadImageCallBack opens the image share. With no SD card,
     * or with the old player, a text share with the default URL opens instead. The share report
     * runs after whichever branch was taken, and any exception is logged.
     */
    class ShareClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (!videoLoadComplete) {
                CommonUtils.showToast(mActivity, R.string.glo_wait_load_complete, Toast.LENGTH_SHORT);
            } else {
                try {
                    if (isNew) {
                        if (cutScreen(shotFileName)) {
                            // 上传图片
                            upLoadFile();
                        } else {
                            CustomSocialShare.shareTextPlatform(mActivity, "", getString(R.string.glo_share_content, eyeName),
                                    getString(R.string.glo_share_url));
                        }
                    } else {
                        CustomSocialShare.shareTextPlatform(mActivity, "", getString(R.string.glo_share_content, eyeName),
                                getString(R.string.glo_share_url));
                    }

                    roadBo.shareReport(mContext, String.valueOf(geyeId), gloType, actionId);
                } catch (Exception e) {
                    cn.welravia.wisdom.tools.Log.e(e.getMessage(), e);
                }

            }
        }
    }

    /**
     * 启动分享平台
     *
     * @param shareContent
     * @param fileByte
     * @throws IOException
     */
    private void startSharePlatform(String shareContent, byte[] fileByte, String shareUrl) throws IOException {
        CustomSocialShareEntity shareEntity = new CustomSocialShareEntity();
        shareEntity.shareTitle = shareContent;
        shareEntity.shareContent = shareContent;
        shareEntity.imageByte = fileByte;
        shareEntity.shareSource = eyeName;
        shareEntity.shareUrl = shareUrl;
        shareEntity.imagePath = shotFileName;
        shareEntity.cityCode = AdvertTool.getCityCode(mContext);
        shareEntity.shareType = playerType;
        shareEntity.mobile = SharedPreferencesUtil.getValue(mContext, "k_phone_number");
        CustomSocialShare.shareImagePlatform(mActivity, shareEntity, true);
    }

    /**
     * 上传文件
     */
    private void upLoadFile() throws UnsupportedEncodingException {
        LoadingDialog.getDialog(mActivity).setMessage("图片上传中...").show();
        String mobile = "";
        String isLogin = SharedPreferencesUtil.getValue(mContext, "k_is_login");
        if ("true".equals(isLogin)) {
            mobile = SharedPreferencesUtil.getValue(mContext, "k_phone_number");
        }
        roadBo.upLoadFile(mContext, AdvertTool.getCityCode(mContext),
                getString(R.string.glo_share_content, eyeName), shotFileName, mobile, upLoadImageCallBack);

    }

    /**
     * 摄像头点赞
     */
    private void releasePraise() {

        XVolley.getInstance(mContext).postJSONObject(UrlConfig.getCameraLikeUrl(), BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getParamsForCameraLike(mContext, entity), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("35hwm", "摄像头点赞=" + response.toString());
                        Traffic_Praise_Entity praiseEntity = JSON.parseObject(response.toString(), Traffic_Praise_Entity.class);
                        if (praiseEntity.getResult_code().equals("0")) {
                            CommonUtils.showToast(RoadDetailPlayActivity.this, "点赞成功！", Toast.LENGTH_SHORT);
                            ll_praise.setEnabled(true);
                            loadComment();//重新刷新评论数和点赞数
                        } else {
                            CommonUtils.showToast(RoadDetailPlayActivity.this, "点赞失败！", Toast.LENGTH_SHORT);
                            ll_praise.setEnabled(true);
                        }
                        hideProgressBar();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("35hwm", "摄像头点赞失败=" + error.toString());
                        CommonUtils.showToast(RoadDetailPlayActivity.this, "点赞失败！", Toast.LENGTH_SHORT);
                        ll_praise.setEnabled(true);
                        hideProgressBar();
                    }
                });
    }


    /**
     * Passed to playStatistics by stopPlay. Its reply is ignored.
     */
    class ReportPlayTimeCallBack implements com.welravia.surfingscene.http.HttpCallBack<BaseResponse> {
        @Override
        public void callBack(BaseResponse resp, String arg1) {
        }
    }

    /**
     * Built from the SD card path when the activity object is constructed, before any mount check.
     * cutScreen creates the directory on demand.
     */
    private String shotScreenDir = SdCardTool.getSdcardDir() + "/icityShot/";
    /**
     * A fixed name, so each share overwrites the previous snapshot.
     */
    private String shotFileName = shotScreenDir + "shot.jpg";

    /**
     * Dispatches clicks by view id for the share, comment-count, send, praise and cancel views.
     * comment_edit is also registered here but matches no branch, so its clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_share) {
            try {
                HashMap<String, String> param = new HashMap<String, String>();
                // itemDetailEntity comes from the detail callback; it stays null until a reply with
                // data, and the share screen opens all the same.
                param.put("A_shareTraffic_trafficDetail_trafficTitle", itemDetailEntity == null ? "" : itemDetailEntity.getTitle());
                MobclickAgent.onEvent(getApplicationContext(), "E_C_trafficDetail_shareTrafficClick", param);


                Intent intent = new Intent(this, TrafficShareActivity.class);
                // The share screen receives only the camera name. Any exception in this branch,
                // including from the analytics call, is swallowed and the screen does not open.
                intent.putExtra("detailStr", entity.getPuName());
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == R.id.ll_comment_num) {
            Intent intent = new Intent(this, RoadCommentActivity.class);
            Bundle bundle = new Bundle();
            // Passes the camera under the same "k_glo_entity" key that getIntentData reads.
            bundle.putSerializable("k_glo_entity", entity);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.send_comment_btn) {// 点击“发送” 按钮，发表评论
            // The result is stored in the shared isLogin field before the check.
            isLogin = Boolean.parseBoolean(SharedPreferencesUtil.getValue(this, "k_is_login"));
            if (!isLogin) {
                Intent loginIntent = new Intent();
                loginIntent.setClassName(RoadDetailPlayActivity.this, "cn.welravia.wisdom.city.personcenter.LoginActivity");
                startActivity(loginIntent);
            } else {

                try {
                    HashMap<String, String> param = new HashMap<String, String>();
                    // itemDetailEntity is null until getDetailCallBack receives data. The
                    // resulting exception is caught, so the analytics event is skipped but the
                    // comment is still submitted.
                    param.put("A_commentTraffic_trafficDetail_trafficTitle", itemDetailEntity.getTitle());
                    MobclickAgent.onEvent(getApplicationContext(), "E_C_trafficDetail_commentTrafficClick", param);
                } catch (Exception e) {
                }

                isSensitiveWord();
            }
        } else if (id == R.id.ll_praise) {// 点赞
            showProgressBar("正在提交，请稍等...");
            ll_praise.setEnabled(false);
            // isRequese is written here but is not read anywhere in this class.
            isRequese = false;
            releasePraise();
        } else if (id == R.id.cancel_comment_btn) {
            comment_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the progress dialog first, so every branch must hide it. The text is trimmed, so input
     * of only spaces counts as empty. On result_code "0", data true means the text contains a
     * sensitive word and is rejected. data false passes the text to releaseComment, which hides
     * the dialog when its own reply arrives.
     */
    private void isSensitiveWord() {
        showProgressBar("正在提交评论...");
        final String comment = comment_edit.getText().toString().trim();
        if (null != comment && !comment.equals("")) {
            XVolley.getInstance(mContext).postJSONObject(UrlConfig.getSensitiveWordUrl(), BaseRequestParam.getUserAgentParams(mContext),
                    BaseRequestParam.getParamsForSensitiveWord(mContext, comment), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("35hwm", "验证敏感词=" + response.toString());
                            SensitiveWord info = JSON.parseObject(response.toString(), SensitiveWord.class);
                            if (info.getResult_code().equals("0")) {
                                if (info.isData()) {
                                    CommonUtils.showToast(RoadDetailPlayActivity.this, "您的评论中包含敏感词汇，系统拒绝您的评论请求！", Toast.LENGTH_SHORT);
                                    hideProgressBar();
                                } else {
                                    releaseComment(comment);
                                }
                            } else {
                                hideProgressBar();
                                CommonUtils.showToast(RoadDetailPlayActivity.this, "发布评论失败！", Toast.LENGTH_SHORT);
                            }
                            // The comment panel closes after any server reply, whether the comment
                            // was rejected, sent on or failed.
                            comment_layout.setVisibility(View.GONE);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("35hwm", "验证敏感词失败=" + error.toString());
                            CommonUtils.showToast(RoadDetailPlayActivity.this, "发布评论失败！", Toast.LENGTH_SHORT);
                            hideProgressBar();
                            comment_layout.setVisibility(View.GONE);
                        }
                    });
        } else {
            CommonUtils.showToast(this, "您还尚未输入评论内容！", Toast.LENGTH_SHORT);
            hideProgressBar();
        }
    }

    /**
     * On success it clears the input and reloads the counters through loadComment, so the new
     * review shows in the count. The hint is reset right away, without waiting for the reply.
     */
    private void releaseComment(String comment) {
        XVolley.getInstance(mContext).postJSONObject(UrlConfig.getSendGeyeCommentUrl(), BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getParamsForSendGeyeComment(mContext, comment, entity), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("35hwm", "发布评论=" + response.toString());
                        SendComment info = JSON.parseObject(response.toString(), SendComment.class);
                        if (info.getResult_code().equals("0")) {
                            CommonUtils.showToast(RoadDetailPlayActivity.this, "发布评论成功！", Toast.LENGTH_SHORT);
                            hideProgressBar();
                            comment_edit.setText("");

                            loadComment();
                        } else {
                            CommonUtils.showToast(RoadDetailPlayActivity.this, "发布评论失败！", Toast.LENGTH_SHORT);
                            hideProgressBar();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("35hwm", "发布评论失败=" + error.toString());
                        CommonUtils.showToast(RoadDetailPlayActivity.this, "发布评论失败！", Toast.LENGTH_SHORT);
                        hideProgressBar();
                    }
                });
        comment_edit.setHint("我也要评论...");
    }

    // 路况详情参数
    private Traffic_ItemDetail_Bo detailBo = null;
    private Traffic_ReviewList_Bo reviewListBo = null;
    private Traffic_Comment_Bo commentBo = null;
    private Traffic_Praise_Bo praiseBo = null;
    private Traffic_SensitiveWord_Bo sensitiveWordBo = null;

    private Traffic_Detail_Entity detailEntity = null;
    /**
     * Set by getDetailCallBack. It stays null until a reply with data arrives, and the analytics
     * calls in onClick read its title.
     */
    private Traffic_ItemDetail_Entity itemDetailEntity = null;
    String[] pic_url = new String[6];

    private List<Traffic_ReviewItem_Entity> list_review = new LinkedList<Traffic_ReviewItem_Entity>();
    private List<RoadDetailInfo.DataEntity.RoadDetailEntity> mRoadDetailInfoList = new ArrayList<>();
    private List<CollectionRoadInfo.DataEntity> mCollectionRoadList = new ArrayList<>();

    // 判断用户是否登录的参数
    boolean isLogin = false;
    /**
     * These fields are filled by loadDetail and reused by getReviewList, except sign, which
     * getReviewList overwrites.
     */
    Account account = null;
    String user_id = "";
    String mobile = "";
    String lat = "";
    String lng = "";
    String sign = "";
    String imei = "";


    class getReviewListCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            System.out.println("评论列表接口返回===>>" + response.getHttpResult());
            if (response.isSuccess()) {
                Traffic_ReviewList_Entity reviewListEntity = (Traffic_ReviewList_Entity) response.getObj();
            }
        }

        @Override
        public void progress(Object... arg0) {
        }

        @Override
        public void onNetWorkError() {

        }

    }

    /**
     * On result_code "0" it fetches the review list again through getReviewList, and on any other
     * code it shows a toast. Failed replies and network errors show nothing.
     */
    class commentCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            System.out.println("发布评论接口返回====>>" + response.getHttpResult());
            Log.e("sb", response.getHttpResult());
            if (response.isSuccess()) {
                Traffic_Comment_Entity commentEntity = (Traffic_Comment_Entity) response.getObj();
                if ("0".equals(commentEntity.getResult_code())) {
                    getReviewList();
                } else {
                    CommonUtils.showToast(RoadDetailPlayActivity.this, "评论发布失败！", Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void progress(Object... arg0) {
        }

        @Override
        public void onNetWorkError() {

        }

    }

    /**
     * Relies on the mobile, lat and lng fields set by loadDetail, which means loadDetail must have
     * run. It overwrites the shared sign field with "2". status goes out as the array {1}, type as
     * 2 and info_id as geyeId.
     */
    private void getReviewList() {
        Map<String, Object> paramsRreview;
        //获取评论列表参数：
        paramsRreview = new HashMap<String, Object>(1);

        int[] status = {1};
        sign = "2";
        paramsRreview.put("city_code", "2201");
        paramsRreview.put("org_code", "2201");
        paramsRreview.put("mobile", mobile);
        paramsRreview.put("longitude", lng);
        paramsRreview.put("latitude", lat);
        paramsRreview.put("sign", sign);
        paramsRreview.put("page_no", page_no);
        paramsRreview.put("page_size", page_size);
        paramsRreview.put("status", status);
        paramsRreview.put("type", 2);
        paramsRreview.put("info_id", geyeId);

        reviewListBo = new Traffic_ReviewList_Bo(this);
        reviewListBo.startRequestTask(new getReviewListCallBack(), this, paramsRreview, BaseConfig.GET_SERVER_ROOT_URL() + "icity-api-client-other/icity/service/icityComment");
    }

    /**
     * Sets detailEntity and itemDetailEntity, copies the praise count into praiseNum and the
     * counter, and replaces title with the server's title. An empty title falls back to a slice of
     * the detail text.
     */
    class getDetailCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            System.out.println("获取详情返回====>>" + response.getHttpResult());
            if (response.isSuccess()) {
                detailEntity = (Traffic_Detail_Entity) response.getObj();
                itemDetailEntity = detailEntity.getData();
                // A reply without data leaves the praise count and title as they are.
                if (itemDetailEntity == null) {
                    return;
                }
                praiseNum = itemDetailEntity.getPraise_num();
                tv_praise_num.setText(String.valueOf(praiseNum));
                title = itemDetailEntity.getTitle();
                // Detail text longer than 10 characters is cut to its first 9, since the substring
                // end index is exclusive. Text of 10 characters or fewer is kept whole. So a
                // 15-character detail gives 9 characters, and a 10-character detail gives all 10.
                if ((title == null || title.equals("")) && itemDetailEntity != null && itemDetailEntity.getDetail() != null) {
                    if (itemDetailEntity.getDetail().length() > 10) {
                        title = itemDetailEntity.getDetail().toString().substring(0, 9);
                    } else {
                        title = itemDetailEntity.getDetail();
                    }
                }
            }
        }

        @Override
        public void progress(Object... arg0) {
        }

        @Override
        public void onNetWorkError() {

        }

    }

    /**
     * On a successful reply it hides the progress dialog, adding a rejection toast when data is
     * true. A failed reply leaves the dialog showing.
     */
    class sensitiveWordCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            System.out.println("敏感词接口回调---->>" + response.getHttpResult());
            if (response.isSuccess()) {
                Traffic_SensitiveWord_Entity sensitiveWordEntity = (Traffic_SensitiveWord_Entity) response.getObj();
                if (sensitiveWordEntity.isData()) {//包含敏感词汇
                    CommonUtils.showToast(RoadDetailPlayActivity.this, "您的评论中包含敏感词汇，系统拒绝您的评论请求！", Toast.LENGTH_SHORT);
                    hideProgressBar();
                } else {
                    hideProgressBar();
                }
            }
        }

        @Override
        public void progress(Object... arg0) {
        }

        @Override
        public void onNetWorkError() {

        }

    }

    /**
     * On result_code "0" it adds one to the local praiseNum from getDetailCallBack, so 7 becomes
     * 8, and re-enables the praise button. A failed or non-"0" reply leaves the button disabled,
     * although the dialog is hidden in every case.
     */
    class praiseCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            System.out.println("点赞返回===>>" + response.getHttpResult());
            if (response.isSuccess()) {
                Traffic_Praise_Entity praiseEntity = (Traffic_Praise_Entity) response.getObj();
                if (praiseEntity.getResult_code().equals("0")) {
                    praiseNum++;
                    tv_praise_num.setText(String.valueOf(praiseNum));
                    ll_praise.setEnabled(true);
                }
            }
            hideProgressBar();
        }

        @Override
        public void progress(Object... arg0) {

        }

        @Override
        public void onNetWorkError() {

        }

    }

    public void showProgressBar(String message) {
        LoadingDialog.getDialog(this).setMessage(message).show();
    }

    public void hideProgressBar() {
        LoadingDialog.getDialog(this).cancel();
    }

    /**
     * Scans the collection list for an entry whose geye id equals entity's. On the first match it
     * stores that entry's id in collectId and returns true. If the list holds ids 7 and 12 and the
     * camera is 12, collectId becomes the second entry's id. An empty list returns false and
     * leaves collectId unchanged.
     */
    public boolean isGeyeCollect() {
        if (null != mCollectionRoadList && !mCollectionRoadList.isEmpty()) {
            for (int i = 0; i < mCollectionRoadList.size(); i++) {
                if (entity.getGeyeId() == mCollectionRoadList.get(i).getGeye_id()) {
                    collectId = mCollectionRoadList.get(i).getId();
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    private boolean isRequese = true;

    /**
     * Set by getDetailCallBack and incremented by praiseCallBack. releasePraise does not use it
     * and reloads the counters instead.
     */
    private int praiseNum = 0;

    Handler mHandler = new Handler();

    /**
     * 滚动到底端
     */
    public void scrollToBottom() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Shows the collect button but keeps it disabled while the collection list loads. The list
     * comes from the server at the stored location. This method also attaches a fresh
     * OnCollectClick each time it runs.
     */
    private void initCollect() {
        topRight.setVisibility(View.VISIBLE);
        topRight.setEnabled(false);
        XVolley.getInstance(mContext).postJSONObject(UrlConfig.getRoadCollectionUrl(), BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getParamsForCollectionRoad(mContext, SharedPreferencesUtil.getValue(mContext, "KEY_LONG"),
                        SharedPreferencesUtil.getValue(mContext, "KEY_LAT")), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("35hwm", "天翼景象获取收藏路况信息=" + response.toString());
                        CollectionRoadInfo info = JSON.parseObject(response.toString(), CollectionRoadInfo.class);
                        if (info.getResult_code().equals("0")) {
                            if (info.getData() != null && !info.getData().isEmpty()) {
                                Log.e("35hwm", "天翼景象获取收藏路况长度=" + info.getData().size());
                                mCollectionRoadList.clear();
                                mCollectionRoadList.addAll(info.getData());
                                // curIsCollect is updated later, when collectHandler handles this
                                // message, while the icon below uses isGeyeCollect directly. Both
                                // apply the same match. An empty list sends no message, so
                                // curIsCollect keeps its previous value.
                                collectHandler.sendEmptyMessage(IS_GEYE_COLLECT);
                                if (isGeyeCollect()) {
                                    TopUtil.updateRight(topRight, R.drawable.glo_video_collect);
                                } else {
                                    TopUtil.updateRight(topRight, R.drawable.glo_video_uncollect);
                                }
                            } else {
                                TopUtil.updateRight(topRight, R.drawable.glo_video_uncollect);
                            }
                            // The button is re-enabled here only for result_code "0". Other codes
                            // leave it disabled, while a network error re-enables it with the
                            // uncollected icon.
                            topRight.setEnabled(true);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("35hwm", "获取收藏路况信息失败=" + error.toString());
                        topRight.setEnabled(true);
                        TopUtil.updateRight(topRight, R.drawable.glo_video_uncollect);
                    }
                });
        topRight.setOnClickListener(new OnCollectClick());
    }

    /**
     * Counts down the ad overlay on its own thread. The thread posts tick messages to a Handler,
     * which updates advertTime and finally hides advertLayout.
     */
    class CountDown implements Runnable {

        private final long mCountdownInterval;
        /**
         * Despite its name, this holds the remaining milliseconds, which run() reduces by the
         * interval on each pass and cancel sets to 0.
         */
        private long mStopTimeInFuture;
        /**
         * Guards start so that only one counting thread runs at a time. run() clears it when the
         * loop ends.
         */
        boolean starting;
        Thread mThread;

        public CountDown(long millisInFuture, long countDownInterval) {
            mCountdownInterval = countDownInterval;
            mStopTimeInFuture = millisInFuture;
            starting = false;
        }

        public void start() {
            if (!starting) {
                mThread = new Thread(this);
                mThread.start();
                starting = true;
            }
        }

        /**
         * Clearing starting and the remaining time makes the running loop exit after its current
         * sleep. Dropping mThread does not interrupt that thread.
         */
        public void cancel() {
            if (starting) {
                mThread = null;
                mStopTimeInFuture = 0;
                starting = false;
            }
        }

        @Override
        public void run() {
            // With 5000 ms and a 1000 ms interval, the loop decrements to 4000, 3000, 2000, 1000
            // and then 0, posting one tick each time. It then exits after about five seconds.
            while (mStopTimeInFuture > 0 && starting) {
                mStopTimeInFuture -= mCountdownInterval;
                mHandler.sendEmptyMessage(0);
                try {
                    // The sleep is a fixed 1000 ms whatever the interval. initData passes 1000, so
                    // the two agree there.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Message 1 hides the overlay. removeMessages then drops any tick still queued, so a
            // late tick cannot update the label after the end.
            mHandler.sendEmptyMessage(1);
            mHandler.removeMessages(0);
            starting = false;
        }

        /**
         * Created when the CountDown is constructed, on the thread doing the constructing, so its
         * messages are handled on that thread's looper.
         */
        Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The handler reads the remaining time when it handles the tick, not when
                        // the tick was posted, so a delayed tick shows the newer value.
                        long millisLeft = mStopTimeInFuture;
                        String format = getString(R.string.glo_advert_time);
                        // Whole seconds are shown with a floor of 1. 3500 ms shows "3", 500 ms
                        // shows "1", and 0 also shows "1".
                        format = String.format(format, (millisLeft / 1000) < 1 ? "1" : "" + (millisLeft / 1000));
                        advertTime.setText(format);
                        break;
                    case 1:
                        advertLayout.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }

            }

        };

    }

}
