/*
 * Defines the service-type codes of the photo channel's server endpoints and the request URLs
 * derived from them. Each URL is the home URL from BaseConfig followed by serviceType= and one
 * code. It is computed once, when the class is first initialised, so a later change to a code
 * field does not alter its URL. Static initialisers run in declaration order, which is why every
 * code is declared above the URLs that read it. SubjectBo uses the four special-topic URLs built
 * from codes 2011 to 2014.
 */
package cn.welravia.external.photo.common;

import cn.welravia.config.BaseConfig;

public class Constants extends BaseConfig {

    /** 图片点击事件 */
    public static final int PHOTO_DETAIL_CLICK = 0x100;

    /*************** 创建接口 ***************/

    /**
     * 发现-最新,发现-热门, 关键字搜索 的ServiceType
     */
    public static String REQUEST_SHOOT_LATEST_SERVICETYPE = "2001";
    /**
     * Each code here becomes the serviceType value on the same home URL, so two fields holding the
     * same code would send their requests to the same service.
     */
    public static String REQUEST_SHOOT_HOT_SERVICETYPE = "2000";
    public static String REQUEST_SHOOT_KEYWORD_SEARCH_SERVICETYPE = "2008";
    public static String REQUEST_SHOOT_MYSHOOT_SERVICETYPE = "2007";

    public static String REQUEST_SHOOT_COMMNETS_SERVICETYPE = "1050";

    public static String REQUEST_SHOOT_CLICKCOUNT_SERVICETYPE = "1052";

    public static String REQUEST_SHOOT_COMMENTCOUNT_SERVICETYPE = "1054";

    public static String REQUEST_SHOOT_VOTECOUNT_SERVICETYPE = "1051";
    public static String REQUEST_SHOOT_VOTECOUNT_CANCEL_SERVICETYPE = "2002";

    /**
     * 发布信息的ServiceType
     */
    public static String REQUEST_SHOOT_PUBLISH_SHOOT_SERVICETYPE = "2003";
    /**
     * 删除发布信息的ServiceType
     */
    public static String REQUEST_SHOOT_REMOVE_SHOOT_SERVICETYPE = "2004";

    /**
     * 删除发布评论的ServiceType
     */
    public static String REQUEST_SHOOT_REMOVE_COMMENT_SERVICETYPE = "2005";

    /**
     * 添加收藏Service Type
     */
    public static String REQUEST_SHOOT_ADDFAV_SERVICETYPE = "2006";

    /**
     * 删除收藏Service Type
     */
	public static String REQUEST_SHOOT_CANCELFAV_SERVICETYPE = "2009";

	/**
	 * 查询收藏Service Type
	 */
	public static String REQUEST_SHOOT_MYFAV_SERVICETYPE = "2010";

	/**
	 * 查询专题Service Type
	 */
	public static String REQUEST_SHOOT_SPECIAL_TOPIC_SERVICETYPE = "2011";

    /**
     * 查询景点专题
     */
    public static String REQUEST_SHOOT_KEYWORD_SPECIALTOPIC_SERVICETYPE = "2012";

    /**
     * 查询专题下景点列表
     */
    public static String REQUEST_SHOOT_SPECIAL_TOPIC_LIST = "2013";

    /**活动专题*/
    public static String REQUEST_SHOOT_SPECIAL_ACTIVITY_LIST = "2014";

    // 评论删除
    public static String URL_CANCEL_COMMENT = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_REMOVE_COMMENT_SERVICETYPE;


    /**
     * Example: code 2001 gives the home URL text followed by serviceType=2001. No ? or & is added
     * here, so any separator has to come from GET_HOME_URL.
     */
    public static String URL_SHOOT_LATEST = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_LATEST_SERVICETYPE;
    /**
     * 发现-热门Url
     */
    public static String URL_SHOOT_HOT = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_HOT_SERVICETYPE;


    /**
     * These fields are not compile-time constants. Moving a URL above its code field would make it
     * read the code while still null, producing serviceType=null.
     */
    public static String URL_SHOOT_KEYWORD_SEARCH = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_KEYWORD_SEARCH_SERVICETYPE;


    public static String URL_MYSHOOT = GET_HOME_URL() + "serviceType=" + Constants.REQUEST_SHOOT_MYSHOOT_SERVICETYPE;
    // 查询评论列表
    public static String URL_QUERY_COMMNETS = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_COMMNETS_SERVICETYPE;

    // 添加点击数
    public static String URL_CLICKCOUNT = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_CLICKCOUNT_SERVICETYPE;

    // 添加评论数
    public static String URL_ADD_COMMENT = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_COMMENTCOUNT_SERVICETYPE;

    // 点赞
    public static String URL_ADD_VOTE = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_VOTECOUNT_SERVICETYPE;

    // 取消赞
    public static String URL_CANCEL_VOTE = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_VOTECOUNT_CANCEL_SERVICETYPE;

    // 发布信息
    public static String URL_PUBLISH_SHOOT = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_PUBLISH_SHOOT_SERVICETYPE;

    // 删除发布信息
    public static String URL_REMOVE_PUBLISH_SHOOT = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_REMOVE_SHOOT_SERVICETYPE;

    // 添加收藏
    public static String URL_ADDFAV_SHOOT = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_ADDFAV_SERVICETYPE;

    /**
     * 删除收藏Url
     */
    public static String URL_CANCELFAV_SHOOT = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_CANCELFAV_SERVICETYPE;

    /**
     * 查询收藏Url
     */
    public static String URL_MYFAV_SHOOT = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_MYFAV_SERVICETYPE;

    /**
     * 查询专题Url
     */
    public static String URL_SPECIAL_TOPIC = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_SPECIAL_TOPIC_SERVICETYPE;

    /**
     * 查询活动专题Url
     */
    public static String URL_SPECIAL_TOPIC_ACTIVITY = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_SPECIAL_ACTIVITY_LIST;

    /**
     * 查询景点专题Url
     */
    public static String URL_SPECIAL_TOPIC_SEARCH = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_KEYWORD_SPECIALTOPIC_SERVICETYPE;

    /**
     * 查询专题下景点列表Url
     */
    public static String URL_SPECIAL_TOPIC_LIST = GET_HOME_URL() + "serviceType="
            + Constants.REQUEST_SHOOT_SPECIAL_TOPIC_LIST;

    /**
     * Unlike the others, this URL starts from the server root rather than the home URL and has
     * getRBParam.shtml appended directly, with no serviceType.
     */
    public static String URL_SPECIAL_SHARE_INFO = GET_SERVER_ROOT_URL() + "getRBParam.shtml";
}
