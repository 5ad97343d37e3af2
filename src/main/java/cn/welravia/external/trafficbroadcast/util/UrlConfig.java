/*
 * Maps each remote traffic-service endpoint to one of two full request addresses, and chooses
 * between them with the shared static flag isDebug. Each endpoint is a pair of public constants
 * with the same service path; the plain one and the VIRTUAL_ one differ only in host and port. Its
 * getter returns the plain constant while the flag is true and the VIRTUAL_ constant otherwise. No
 * other state is involved and no call order is needed: each getter reads the flag when it is
 * called, so a change takes effect on the next call, but addresses that callers already fetched
 * and stored keep the old choice.
 */
package cn.welravia.external.trafficbroadcast.util;

/**
 * 接口地址
 */
public class UrlConfig {
	/**
	 * Starts as true, so until something assigns false every getter here returns the plain,
	 * non-VIRTUAL_ constant. Being public and non-final, it can be assigned from any class, and
	 * the new value is used by all getters because they all read this one field.
	 */
	public static boolean isDebug = true;

	/**
	 * This method leaves isDebug untouched, so the selection changes only when the field itself is
	 * assigned; after calling setDebug(false) every getter still returns the same addresses as
	 * before.
	 */
	public static void setDebug(boolean isDebug) {
		// 参数被忽略，地址环境保持不变
	}

	//***************************************** 路况列表 *****************************************/
	public static final String NEW_ROAD_INFO = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/getGdNearRoadList";
	/**
	 * This constant repeats the path of NEW_ROAD_INFO exactly, so the pair differs only in host
	 * and port; a new endpoint added to this class should keep the same paired layout so that both
	 * branches of its getter point at the same service.
	 */
	public static final String VIRTUAL_NEW_ROAD_INFO = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/getGdNearRoadList";

	/**
	 * 获取获取附近路况
	 */
	public static String getNewRoadInfoUrl() {
		// The flag is read on every call rather than cached, so the result follows its value at
		// that moment: true gives NEW_ROAD_INFO and false gives VIRTUAL_NEW_ROAD_INFO.
		if(isDebug) {
			return NEW_ROAD_INFO;
		} else {
			return VIRTUAL_NEW_ROAD_INFO;
		}
	}

	//***************************************** 收藏列表 *****************************************/
	public static final String ROAD_COLLECTION = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/getGdCollectionList";
	public static final String VIRTUAL_ROAD_COLLECTION = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/getGdCollectionList";

	/**
	 * 获取收藏列表Url
	 */
	public static String getRoadCollectionUrl() {
		if(isDebug) {
			return ROAD_COLLECTION;
		} else {
			return VIRTUAL_ROAD_COLLECTION;
		}
	}

	//***************************************** 点评列表 *****************************************/
	public static final String SEARCH_GD_ORDER_ROAD_LIST = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/searchGdOrderRoadList";
	/**
	 * The constants are public, so a caller may read either one directly; such a caller bypasses
	 * isDebug and always gets that fixed address, whatever the flag says.
	 */
	public static final String VIRTUAL_SEARCH_GD_ORDER_ROAD_LIST = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/searchGdOrderRoadList";

	/**
	 * 获取点评列表Url
	 */
	public static String getSearchOrderRoadListUrl() {
		if(isDebug) {
			return SEARCH_GD_ORDER_ROAD_LIST;
		} else {
			return VIRTUAL_SEARCH_GD_ORDER_ROAD_LIST;
		}
	}

	//***************************************** 搜索列表 *****************************************/
	public static final String GD_ORDER_ROAD_COLLECT = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/gdOrderRoadCollect";
	public static final String VIRTUAL_GD_ORDER_ROAD_COLLECT = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/gdOrderRoadCollect";

	/**
	 * 获取搜索获取地图上的路况列表
	 */
	public static String getOrderRoadCollectUrl() {
		// The same two-way choice as the getters above; no parameters or query strings are
		// appended here, so any request data must be added by the caller.
		if(isDebug) {
			return GD_ORDER_ROAD_COLLECT;
		} else {
			return VIRTUAL_GD_ORDER_ROAD_COLLECT;
		}
	}

	//***************************************** 点赞 *****************************************/
	public static final String CAMERA_LIKE = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/thumbsUpGeye";
	public static final String VIRTUAL_CAMERA_LIKE = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/thumbsUpGeye";

	/**
	 * 点赞url
	 */
	public static String getCameraLikeUrl() {
		if(isDebug) {
			return CAMERA_LIKE;
		} else {
			return VIRTUAL_CAMERA_LIKE;
		}
	}

	//***************************************** 路况详情 *****************************************/
	public static final String ROAD_DETAIL = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/getGeyeNearRoadList";
	public static final String VIRTUAL_ROAD_DETAIL = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/getGeyeNearRoadList";

	/**
	 * 路况详情Url
	 */
	public static String getRoadDetailUrl() {
		if(isDebug) {
			return ROAD_DETAIL;
		} else {
			return VIRTUAL_ROAD_DETAIL;
		}
	}

	//***************************************** 评论详情 *****************************************/
	public static final String ROAD_GEYE_COMMENT = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/getGeyeComments";
	public static final String VIRTUAL_ROAD_GEYE_COMMENT = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/getGeyeComments";

	/**
	 * 获取路况评论详细列表Url
	 */
	public static String getRoadGeyeCommentUrl() {
		if(isDebug) {
			return ROAD_GEYE_COMMENT;
		} else {
			return VIRTUAL_ROAD_GEYE_COMMENT;
		}
	}

	//***************************************** 非法的词库 *****************************************/
	public static final String SENSITIVE_WORD = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/icitySensitiveWord";
	/**
	 * Unlike the road endpoints, this pair sits directly under the service path rather than under
	 * lbs/road, so code that builds or parses these addresses must not assume that every path
	 * shares the lbs/road segment.
	 */
	public static final String VIRTUAL_SENSITIVE_WORD = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/icitySensitiveWord";

	/**
	 * 非法词汇Url
	 */
	public static String getSensitiveWordUrl() {
		if(isDebug) {
			return SENSITIVE_WORD;
		} else {
			return VIRTUAL_SENSITIVE_WORD;
		}
	}

	//***************************************** 发送评论 *****************************************/
	public final static String SEND_GEYE_COMMENT = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/addGeyeComment";
	/**
	 * From here on the constants are declared final static instead of static final; in Java the
	 * order of modifiers makes no difference, so these behave exactly like the pairs above.
	 */
	public final static String VIRTUAL_SEND_GEYE_COMMENT = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/addGeyeComment";

	/**
	 * 发送评论
	 */
	public static String getSendGeyeCommentUrl() {
		if(isDebug) {
			return SEND_GEYE_COMMENT;
		} else {
			return VIRTUAL_SEND_GEYE_COMMENT;
		}
	}

	//***************************************** 评论间隔时间 *****************************************/
	public final static String GET_INTERVAL_TIME = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/getIntervalTime";
	public final static String VIRTUAL_GET_INTERVAL_TIME = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/getIntervalTime";

	/**
	 * 获取评论间隔时间Url
	 */
	public static String getIntervalTimeUrl() {
		if(isDebug) {
			return GET_INTERVAL_TIME;
		} else {
			return VIRTUAL_GET_INTERVAL_TIME;
		}
	}

	//***************************************** 是否是VIP用户 *****************************************/
	public final static String GET_VIP_URL = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/vip/isVipUser";
	/**
	 * This pair uses the vip path segment, and the preference pairs below use preference, while
	 * the host and port of each side match the other pairs.
	 */
	public final static String VIRTUAL_GET_VIP_URL = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/vip/isVipUser";

	/**
	 * Returns GET_VIP_URL while isDebug is true and VIRTUAL_GET_VIP_URL otherwise; like every
	 * getter in this class, it never returns null, because both branches return a constant that is
	 * initialized with a literal.
	 */
	public static String getIsVipUrl() {
		if(isDebug) {
			return GET_VIP_URL;
		} else {
			return VIRTUAL_GET_VIP_URL;
		}
	}


	//***************************************** 购买路况 *****************************************/
	public final static String COMMIT_TRAFFIC_CUSTOM_URL = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/bookingRoad";
	public final static String VIRTUAL_COMMIT_TRAFFIC_CUSTOM_URL = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/bookingRoad";

	/**
	 * This getter and the other booking getters (getCustomRoadUrl, getModifyCustomRoadUrl,
	 * createCancleCustomTrafficUrl) all follow the same flag, so for one flag value a booking is
	 * created, listed, changed and cancelled through addresses on the same host.
	 */
	public static String getCommitTrafficCustomUrl() {
		if(isDebug) {
			return COMMIT_TRAFFIC_CUSTOM_URL;
		} else {
			return VIRTUAL_COMMIT_TRAFFIC_CUSTOM_URL;
		}
	}

	//***************************************** 偏好设置 *****************************************/
	public final static String GET_PIAN_HAO_SETTING_URL = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/preference/preferenceSetting";
	public final static String VIRTUAL_GET_PIAN_HAO_SETTING_URL = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/preference/preferenceSetting";

	public static String getPianHaoUrl() {
		if(isDebug) {
			return GET_PIAN_HAO_SETTING_URL;
		} else {
			return VIRTUAL_GET_PIAN_HAO_SETTING_URL;
		}
	}
	//***************************************** 偏好设置------编辑偏好设置个数 *****************************************/
	public final static String EDIT_PIAN_HAO_SETTING_URL = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/preference/getPreferenceSetting";
	/**
	 * Despite the EDIT_ prefix, the path of this pair ends in getPreferenceSetting, while
	 * GET_PIAN_HAO_SETTING_URL above ends in preferenceSetting; callers should go by the path, not
	 * the constant name, when matching a request to its server operation.
	 */
	public final static String VIRTUAL_EDIT_PIAN_HAO_SETTING_URL = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/preference/getPreferenceSetting";

	/**编辑偏好设置
	 */
	public static String getEditPianHaoUrl() {
		if(isDebug) {
			return EDIT_PIAN_HAO_SETTING_URL;
		} else {
			return VIRTUAL_EDIT_PIAN_HAO_SETTING_URL;
		}
	}

	//***************************************** 设置自定义路况 *****************************************/
	public final static String GET_CUSTOM_ROAD_URL = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/getBookingRoads";
	public final static String VIRTUAL_GET_CUSTOM_ROAD_URL = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/getBookingRoads";

	public static String getCustomRoadUrl() {
		if(isDebug) {
			return GET_CUSTOM_ROAD_URL;
		} else {
			return VIRTUAL_GET_CUSTOM_ROAD_URL;
		}
	}

	//***************************************** 路线详情 *****************************************/
	public final static String GET_TRAFFIC_ORDER_ROAD_INFO_URL = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/getDriverPathDetail";
	public final static String VIRTUAL_GET_TRAFFIC_ORDER_ROAD_INFO_URL = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/getDriverPathDetail";

	public static String getTrafficOrderRoadInfoUrl() {
		if(isDebug) {
			return GET_TRAFFIC_ORDER_ROAD_INFO_URL;
		} else {
			return VIRTUAL_GET_TRAFFIC_ORDER_ROAD_INFO_URL;
		}
	}

	//***************************************** 修改路线详情 *****************************************/
	public final static String MODIFY_CUSTOM_ROAD_URL = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/road/modifyBookingRoad";
	public final static String VIRTUAL_MODIFY_CUSTOM_ROAD_URL = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/road/modifyBookingRoad";

	public static String getModifyCustomRoadUrl() {
		if(isDebug) {
			return MODIFY_CUSTOM_ROAD_URL;
		} else {
			return VIRTUAL_MODIFY_CUSTOM_ROAD_URL;
		}
	}

	//*****************************************精简支付*****************************************/
	public final static String GET_SHORT_PAY_CONTENT = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/order/getShortPayContent";
	/**
	 * The payment pairs sit under the order segment rather than lbs/road, and they switch with the
	 * same flag, so payment requests always go to the same side as the booking requests made with
	 * that flag value.
	 */
	public final static String VIRTUAL_GET_SHORT_PAY_CONTENT = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/order/getShortPayContent";

	public static String getShortPayContentUrl() {
		if(isDebug) {
			return GET_SHORT_PAY_CONTENT;
		} else {
			return VIRTUAL_GET_SHORT_PAY_CONTENT;
		}
	}

	//*****************************************获取需要支付的信息*****************************************/
	public final static String CREATE_ALIPAY_ORDER = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/order/createAlipayOrder";
	public final static String VIRTUAL_CREATE_ALIPAY_ORDER = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/order/createAlipayOrder";

	/**
	 * Only selects between CREATE_ALIPAY_ORDER and VIRTUAL_CREATE_ALIPAY_ORDER; despite its name
	 * it creates nothing and sends no request.
	 */
	public static String createAlipayOrderUrl() {
		if(isDebug) {
			return CREATE_ALIPAY_ORDER;
		} else {
			return VIRTUAL_CREATE_ALIPAY_ORDER;
		}
	}

	//*****************************************取消自定义路况预订*****************************************/
	public final static String CANCLE_CUSTOM_TRAFFIC_URL = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/cancelBookingRoad";
	/**
	 * Like the pair for getLbsShowIndexMsgUrl, this path sits under lbs without the road segment,
	 * although the other booking operations live under lbs/road.
	 */
	public final static String VIRTUAL_CANCLE_CUSTOM_TRAFFIC_URL = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/cancelBookingRoad";

	public static String createCancleCustomTrafficUrl() {
		if(isDebug) {
			return CANCLE_CUSTOM_TRAFFIC_URL;
		} else {
			return VIRTUAL_CANCLE_CUSTOM_TRAFFIC_URL;
		}
	}

	//*****************************************广播小贴士信息*****************************************/
	public final static String GET_LBS_SHOW_INDEX_MSG = "http://www.traffic-api.example:8081/icity-api-client-lbs/icity/service/lbs/getLbsShowIndexMsg";
	public final static String VIRTUAL_GET_LBS_SHOW_INDEX_MSG = "http://prod.traffic-api.example:8903/icity-api-client-lbs/icity/service/lbs/getLbsShowIndexMsg";

	/**
	 * The last getter follows the same rule as the rest: true returns GET_LBS_SHOW_INDEX_MSG and
	 * false returns VIRTUAL_GET_LBS_SHOW_INDEX_MSG, and the choice is made anew on each call.
	 */
	public static String getLbsShowIndexMsgUrl() {
		if(isDebug) {
			return GET_LBS_SHOW_INDEX_MSG;
		} else {
			return VIRTUAL_GET_LBS_SHOW_INDEX_MSG;
		}
	}
}
