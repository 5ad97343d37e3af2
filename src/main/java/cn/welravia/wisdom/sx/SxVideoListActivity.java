/*
 * Shows a fixed list of sixteen road-video entries and opens the chosen stream in
 * SxMPlayerActivity. initComponents registers this activity as the click listener of each entry
 * view. onClick maps the clicked view id to a hard-coded RTSP address, and goToPlay hands that
 * address to the player through the intent extra KEY_BROWSER_URL, the same key the player reads
 * back. setCustomTitleTop writes the screen title into the top_title view.
 */
package cn.welravia.wisdom.sx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.welravia.config.R;
import cn.welravia.wisdom.city.WisdomActivity;
import cn.welravia.wisdom.utils.TopUtil;

public class SxVideoListActivity extends WisdomActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // An id with no case leaves this empty string, and goToPlay still launches the player with
        // it.
        String rtsp = "";
        switch (v.getId()) {
            case R.id.sx_video_1:
                // All sixteen addresses share the same host, port and path. They differ only in
                // the channel value and, for sx_video_4, in the StreamingType parameter.
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200351100000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_2:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200097900000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_3:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200083600000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_4:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200166600000-1&PlayMethod=0&StreamingType=1";
                break;
            case R.id.sx_video_5:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200240800000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_6:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200139700000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_7:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200086700000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_8:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200336700000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_9:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200087700000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_10:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200188200000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_11:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200186100000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_12:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200167100000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_13:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200191700000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_14:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200159700000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_15:
                // This is the same address as sx_video_5, so both entries open the same stream.
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200240800000-1&PlayMethod=0&StreamingType=2";
                break;
            case R.id.sx_video_16:
                rtsp = "rtsp://203.0.113.10:554/service?PuId-ChannelNo=27000000000000000011200087500000-1&PlayMethod=0&StreamingType=2";
                break;
        }
        // Runs after the switch for every click, whatever the id.
        goToPlay(rtsp);
    }

    /**
     * Builds an explicit intent for SxMPlayerActivity that carries the address as a string extra;
     * the player reads it in onCreate and again in onResume.
     */
    private void goToPlay(String rtsp) {
        Bundle extras = new Bundle();
        // 传递浏览器请求的url
        extras.putString(SxMPlayerActivity.KEY_BROWSER_URL, rtsp);

        Intent intent = new Intent();
        intent.setClass(this, SxMPlayerActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Each of the sixteen ids must exist in act_sx_video_list, since a null from findViewById
     * would throw on setOnClickListener.
     */
    @Override
    protected void initComponents() {
        findViewById(R.id.sx_video_1).setOnClickListener(this);
        findViewById(R.id.sx_video_2).setOnClickListener(this);
        findViewById(R.id.sx_video_3).setOnClickListener(this);
        findViewById(R.id.sx_video_4).setOnClickListener(this);
        findViewById(R.id.sx_video_5).setOnClickListener(this);
        findViewById(R.id.sx_video_6).setOnClickListener(this);
        findViewById(R.id.sx_video_7).setOnClickListener(this);
        findViewById(R.id.sx_video_8).setOnClickListener(this);
        findViewById(R.id.sx_video_9).setOnClickListener(this);
        findViewById(R.id.sx_video_10).setOnClickListener(this);
        findViewById(R.id.sx_video_11).setOnClickListener(this);
        findViewById(R.id.sx_video_12).setOnClickListener(this);
        findViewById(R.id.sx_video_13).setOnClickListener(this);
        findViewById(R.id.sx_video_14).setOnClickListener(this);
        findViewById(R.id.sx_video_15).setOnClickListener(this);
        findViewById(R.id.sx_video_16).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Layout that holds the sixteen sx_video entry views.
     */
    @Override
    protected int getMainContentViewId() {
        return R.layout.act_sx_video_list;
    }

    @Override
    protected Class<?> getResouceClass() {
        return cn.welravia.wisdom.city.R.class;
    }

    @Override
    protected void setCustomTitleTop() {
        TopUtil.updateTitle(SxVideoListActivity.this, R.id.top_title, "路况视频");
    }
}
