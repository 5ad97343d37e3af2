package cn.welravia.external.travel.activity;

import cn.welravia.external.trafficbroadcast.activity.TrafficShareActivity;

/**
 * 景区分享：与路况播报的分享页相同(extra detailStr 为景区名称)
 */
public class TravelExtShareActivity extends TrafficShareActivity {
}
