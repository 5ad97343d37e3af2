/*
 * Reads start and target coordinates from the launching Intent and starts real GPS navigation once
 * a route has been calculated. It relies on naviView, startLatlng, endLatlng and aMapNavi
 * inherited from NaviActivity.
 */
package cn.welravia.external.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.welravia.external.trafficbroadcast.activity.NaviActivity;
import cn.welravia.external.travel.R;
import cn.welravia.external.travel.util.TravelExtUtils;
import cn.welravia.wisdom.tools.CommonUtils;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;

public class GPSNaviActivity extends NaviActivity {

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        // Must be set before isGpsEnable runs, because that method passes it to TravelExtUtils.
        mContext = getApplicationContext();
        isGpsEnable();
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);

        initData();
    }

    private void isGpsEnable()
    {

        // Only warns with a toast; the screen still opens and initData still runs.
        if (!TravelExtUtils.isGpsEnable(mContext))
        {
            CommonUtils.showToast(this, "定位服务未开启，请进入系统进行设置。", Toast.LENGTH_SHORT);
        }
    }

    private void initData()
    {
        Intent intent = getIntent();
        // Missing extras default to 0.0, and a 0.0 latitude or longitude leaves the inherited
        // start or end point unchanged. A real coordinate of exactly 0 is also treated as missing.
        Double startLat = intent.getDoubleExtra("startLat",0.0);
        Double startLon = intent.getDoubleExtra("startLon",0.0);
        Double targetLat = intent.getDoubleExtra("targetLat",0.0);
        Double targetLon = intent.getDoubleExtra("targetLon",0.0);

        if(startLat != 0.0 && startLon != 0.0)
        {
            startLatlng=new NaviLatLng(startLat, startLon);
        }
        if(targetLat != 0.0 && targetLon != 0.0)
        {
            endLatlng=new NaviLatLng(targetLat, targetLon);
        }
    }

    @Override
    public void onCalculateRouteSuccess() {
        // GPSNaviMode drives navigation from the device's real position rather than a simulated
        // run.
        aMapNavi.startNavi(AMapNavi.GPSNaviMode);
    }
}
