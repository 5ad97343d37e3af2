/*
 * Constant relative endpoint paths for the gateway, grouped by feature: actions and search, areas,
 * topics, banners, dictionary, photos, comments, visit counts, user list and authorization,
 * location lookup and playback.
 */
package com.welravia.surfingscene.util;

public class PortName {
	// 推荐到旅游首页，时时精彩推荐和评分排行接口
	public static final String TravelHomeRecommend = "/action/listRecommend";
	/**
	 * The star-rank list that sits beside the recommend list in the same section.
	 */
	public static final String starAction = "/action/listStarRank";
	// 搜索
	public static final String Search = "/action/search ";
	// 得到活动信息
	public static final String CommonAciton = "/action/listNormalAndGeyes";

	/**
	 * Area endpoints: the province-level tour list and the hot areas.
	 */
	public static final String AllProvince = "/area/getAllProvinceTour";
	public static final String HotCity = "/area/hotarea";
	// 微言看点
	public static final String Circuseetopic = "/circuseetopic/getTopicList";
	// 首页的图片信息
	public static final String Banner = "/bannerhomepage/getAllBanner";
	// 获取字典表的信息
	public static final String Dictionary = "/sysdictionary/getDictionary";
	//随手拍图片信息
	public static final String YxpstacticsGeyeimg="/yxpstacticsgeyeimg/getYxGeyeImgList";
	//添加评论
	public static final String addComment="/geyecomment/addComment";
	//获取评论列表
	public static final String getComment="/geyecomment/getComment";
	//模块访问次数
	public static final String ModuleHits="/visitModule/getModuleVisit";
	//模块内容访问次数
	public static final String ModuleContentHits="/visitModuleDetail/getModuleDetailVisit";
	
	//获取所有的清单信息
	public static final String REQUEYGEYELIST="/geyeUser/requeyGeyeList";
	//授权申请
	public static final String REQAUTHORIZATION="/geyeUser/reqAuthorization";
	//根据经纬度查询该区的code
	public static final String ByLatitudeLongitude="/geye/getByLatitudeLongitude";
	//请求播放地址
	public static final String PLAY="/geye/play";
}
