/*
 * Wraps the travel service calls behind one object shared across the app. Each method forwards its
 * arguments, plus fixed codes from Constants or literals, to Travel or to a new LandscapeList. The
 * caller's HttpCallBack is handed through unchanged, so the caller receives and interprets every
 * response; nothing here checks return codes. Obtain the object through newInstance: it stores the
 * access key on every call, creates the object only once, and keeps the context from that first
 * call.
 */
package cn.welravia.external.tourism.bo;

import android.content.Context;

import cn.welravia.external.tourism.common.Constants;

import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.function.LandscapeList;
import com.welravia.surfingscene.function.Travel;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.util.PublicUtils;
import com.welravia.surfingscene.util.SurfingRam;

/**
 * 功能：视讯Bo层类
 */
public class TourismBo {
    /**
     * Context from the first newInstance call. Later calls pass their context only to savekey,
     * never to this field.
     */
    private Context mContext;
    /**
     * The single shared instance, created lazily under syncObject.
     */
    private static TourismBo mTourimBo;
    static Object syncObject = new Object();

    private TourismBo(Context context) {
        mContext = context;
    }

    public static TourismBo newInstance(Context context) {
        // The gateway SDK reads the app's access key from its preferences: hand it the key (SurfingRam) first.
        PublicUtils.savekey(context, SurfingRam.appkey, SurfingRam.appSecret);
        // The lock ensures that concurrent first calls create just one instance. The key save
        // above runs outside it on every call.
        synchronized (syncObject) {
            if (mTourimBo == null) {
                mTourimBo = new TourismBo(context);
            }
            return mTourimBo;
        }
    }

	/**
	 * 获取轮播图
	 */
	public void getBanners(HttpCallBack<BaseResponse> icall) {
		Travel.getIntance(mContext).getBanner(icall);
	}

	/**
	 * 主题详情
	 * 
	 * @param topicId
	 * @param pageNum
	 * @param icall
	 */
	public void getCircuseetopic(String topicId, int pageNum,
			HttpCallBack<BaseResponse> icall) {
		Travel.getIntance(mContext).getCircuseetopic(topicId, pageNum,
				icall);
	}

    public void getTravelRecommend(String actionId, int pageNum, HttpCallBack<BaseResponse> callback) {
        // Passes null as the first argument and the fixed Constants.TYPECODE as type code, so only
        // actionId and the page number vary.
        Travel.getIntance(mContext).getTravelHomeRecommend(null, Constants.TYPECODE, actionId, pageNum,
                callback);
    }

    public void getAbout(GlobalEyeEntity entity, HttpCallBack<BaseResponse> call) {
        // Type code and coordinates come from the entity. An entity whose getGeyeType() returns
        // null throws NullPointerException here.
        Travel.getIntance(mContext).getRimEye(entity.getGeyeType().getTypeCode(), entity.getLatitude(), entity.getLongitude(), call);
    }

    public void getGEyes(String cityId,int actionId, HttpCallBack<BaseResponse> callback) {
        // Builds a fresh LandscapeList on each call instead of going through the Travel singleton
        // accessor.
        LandscapeList landscaper = new LandscapeList(mContext);
        landscaper.getActionEyeList(cityId, actionId, callback);
    }

	public void getAllProvince(HttpCallBack<BaseResponse> callBack) {
		// 获取全国所有的地市
		Travel.getIntance(mContext).getAllProvince("1001", callBack);
	}

	/**
	 * 获取热门城市
	 */
	public void getHotCity(HttpCallBack<BaseResponse> callBack) {
		Travel.getIntance(mContext).getHotCity("1001", callBack);
	}

	/**
	 * 获取用户评论
	 * 
	 * @param geyeId
	 * @param geyeCommentId
	 * @param page
	 * @param callBack
	 */
	public void getComment(int geyeId, String geyeCommentId, int page,
			HttpCallBack<BaseResponse> callBack) {
		// The numeric id is sent as its decimal string; for example, 42 becomes "42".
		Travel.getIntance(mContext).getComment(String.valueOf(geyeId),
				geyeCommentId, page, callBack);
	}

	/**
	 * 提交用户评论
	 */
	public void sendComment(String phone, int geyeId, String content,
			HttpCallBack<BaseResponse> callBack) {
		// Argument order is id, phone, then the fixed text "暂无", then the content.
		Travel.getIntance(mContext).addComment(String.valueOf(geyeId), phone,
				"暂无", content, callBack);
	}

	/**
	 * 获取评论的按钮初始化数据
	 * 
	 * @param callBack
	 */
	public void getCommentBtn(HttpCallBack<BaseResponse> callBack) {
		// Requests the dictionary group named "COMMENT_TYPE".
		Travel.getIntance(mContext).getDictionariesName("COMMENT_TYPE",
				callBack);
	}

	/**
	 * 搜索结果
	 */
	public void getSearchResult(String keyWord,
			HttpCallBack<BaseResponse> callBack) {
		Travel.getIntance(mContext).SearchAction(keyWord, callBack);
	}

	/**
	 * 常用城市
	 * 
	 * @param cityId
	 * @param callback
	 */
	public void getCommonAction(String cityId,
			HttpCallBack<BaseResponse> callback) {
		// The second argument is passed as null, and the type code is fixed to Constants.TYPECODE.
		Travel.getIntance(mContext).getCommonAction(cityId, null,
				Constants.TYPECODE, callback);
	}

	/**
	 * 获取城市banner
	 * 
	 * @param cityId
	 * @param callback
	 */
	public void getCityBanners(String cityId,
			HttpCallBack<BaseResponse> callback) {
		LandscapeList mLandscapeList = new LandscapeList(mContext);
		// City banners come from the action list call scoped by TYPE_CITY with the listBest method
		// path, not from getBanner.
		mLandscapeList.getAllActionList(cityId, Constants.TYPE_CITY, callback,
				Constants.METHOD_BANNER_ACTION_LIST);

	}

    public void getModuleHitsStatistics(int moduleType, HttpCallBack<BaseResponse> callback) {
        // ModuleStaticsMgr routes its hit logging through this method and the next one.
        Travel.getIntance(mContext).getModuleHitsStatistics(moduleType, callback);
    }

    public void getModuleContentHitsStatistics(int detailType, String detailed, HttpCallBack<BaseResponse> callback) {
        Travel.getIntance(mContext).getModuleContentHitsStatistics(detailType, detailed, callback);
    }

	/**
	 * 待星级评测
	 */
	public void getStarRank(String starRank, HttpCallBack<BaseResponse> callback) {
		// The star rank query is scoped by Constants.TYPE_CITY.
		Travel.getIntance(mContext).starAction(Constants.TYPE_CITY, starRank,
				callback);
	}

}
