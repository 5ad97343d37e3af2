package cn.welravia.external.trafficbroadcast.adapter;

/**
 * 视频详情页评论列表的适配器位置(评论现由 RoadGeyeCommentAdapter 显示)。
 */
public class TrafficReviewAdapter {
}
