/*
 * Fetches the newest photos and keyword search results, both ordered by publish date and filtered
 * by the stored subject or activity, photo type, city and action category. A lazily created shared
 * instance reads these values from ParamMgr through the Context of its first caller. Each method
 * sends one CommonTask whose PhotoResp result reaches the caller's HttpCallBack.
 */
package cn.welravia.external.photo.bo;

import android.content.Context;

import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.resp.PhotoResp;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: 最新摄影
 * <p>
 * Description:
 * 
 */
public class LatestBo extends BaseBo {

	private static LatestBo latestBo;
	private Context mContext;

	private LatestBo(Context context) {
		super(null);
		this.mContext = context;
	}

	/**
	 * Lock guarding creation of latestBo so concurrent newInstance calls build only one instance.
	 */
	static Object syncObject = new Object();

	/**
	 * 
	 * 单利，获取本对象实例
	 * 
	 * @param context
	 * @return
	 */
	public static LatestBo newInstance(Context context) {
		synchronized (syncObject) {
			if (latestBo == null) {
				// The context from this first call is the one every later query reads ParamMgr
				// with.
				latestBo = new LatestBo(context);
			}
		}
		return latestBo;
	}

	/**
	 * 
	 * @Title: queryLatestPhoto
	 * @Description: 最新摄影
	 * 
	 * @param currentPage
	 * @param icall
	 * @return void
	 * @throws
	 */
	public void queryLatestPhoto(int currentPage,
			final HttpCallBack<BaseResp> icall) {
		String actCode = ParamMgr.getInstance().getActivityCode(mContext);
		String subjectId = ParamMgr.getInstance().getSubjectCode(mContext);
		String phototype = ParamMgr.getInstance().getPhotoType(mContext);
		String actionCategory = ParamMgr.getInstance()
				.getActionCatagory(mContext);
		String phone = ParamMgr.getInstance().getPhoneNumber(mContext);
		String cityCode = ParamMgr.getInstance().getCityCode(mContext);

		Map<String, String> param = new HashMap<String, String>();
		// "" + currentPage gives the same decimal string as String.valueOf, e.g. 3 becomes "3".
		param.put("currentPage", "" + currentPage);
		param.put("pageNumber", Config.PAGE_NUMBER);
		param.put("mobile", phone);
		// client_type carries the app version name here, not a fixed client label.
		param.put("client_type", AppHelper.getVersionName(mContext));
		param.put("order", "pubDate");
		param.put("action_category", actionCategory);
		// A set subject clears actCode, so activityId is sent only when no subject is stored.
		if (!StringUtil.isEmpty(subjectId)) {
			param.put("subjectId", subjectId);
			actCode = "";
		}

		if (!StringUtil.isEmpty(actCode)) {
			param.put("activityId", actCode);
		}

		// phototype is optional and is omitted when empty, while city_code is always sent.
		if (!StringUtil.isEmpty(phototype)) {
			param.put("phototype", phototype);
		}
		param.put("city_code", cityCode);
		String url = Constants.URL_SHOOT_LATEST;
		// The task is built with the mActivity field inherited from BaseBo rather than with
		// mContext, which here is used only to read parameters.
		CommonTask task = CommonTask.newInstance(icall, mActivity,
				PhotoResp.class);
		task.setParams(param, url);
		task.execute();
	}

	/**
	 * 
	 * @Title: searchPhoto
	 * @Description: 搜索摄影
	 * @param page
	 * @param keyWord
	 * @return void
	 * @throws
	 */
	public void searchPhoto(int page, String keyWord,
			HttpCallBack<BaseResp> icall) {
		String actCode = ParamMgr.getInstance().getActivityCode(mContext);
		String subjectId = ParamMgr.getInstance().getSubjectCode(mContext);
		String phototype = ParamMgr.getInstance().getPhotoType(mContext);
		String actionCategory = ParamMgr.getInstance()
				.getActionCatagory(mContext);
		String phone = ParamMgr.getInstance().getPhoneNumber(mContext);
		String cityCode = ParamMgr.getInstance().getCityCode(mContext);
		Map<String, String> param = new HashMap<String, String>();
		param.put("currentPage", String.valueOf(page));
		param.put("pageNumber", Config.PAGE_NUMBER);
		// keyWord is sent as given, without trimming or an empty check; the other filters match
		// queryLatestPhoto, except that client_type is not sent.
		param.put("key_word", keyWord);
		param.put("order", "pubDate");
		param.put("mobile", phone);
		if (!StringUtil.isEmpty(subjectId)) {
			param.put("subjectId", subjectId);
			actCode = "";
		}

		if (!StringUtil.isEmpty(actCode)) {
			param.put("activityId", actCode);
		}

		if (!StringUtil.isEmpty(phototype)) {
			param.put("phototype", phototype);
		}
		param.put("city_code", cityCode);
		param.put("action_category", actionCategory);
		// As in queryLatestPhoto, the task is given the inherited mActivity, not mContext.
		CommonTask task = CommonTask.newInstance(icall, mActivity,
				PhotoResp.class);
		task.setParams(param, Constants.URL_SHOOT_KEYWORD_SEARCH);
		task.execute();
	}

}
