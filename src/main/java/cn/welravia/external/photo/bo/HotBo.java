/*
 * Queries popular photos ordered by vote count, filtered by the stored city, subject or activity,
 * photo type and action category. A lazily created shared instance keeps the first caller's
 * Context and reads those filters from ParamMgr on each call. It sends them with a CommonTask
 * whose PhotoResp result goes to the caller's HttpCallBack.
 */
package cn.welravia.external.photo.bo;

import android.content.Context;

import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.resp.PhotoResp;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: 热门bo
 * <p>
 * Description:
 * 
 */
public class HotBo extends BaseBo {

	// 热门
	private static HotBo hotBo;
	/**
	 * This Context is the first caller's.
	 */
	private Context mContext;

	private HotBo(Context context) {
		super(null);
		this.mContext = context;
	}

	/**
	 * Lock guarding creation of hotBo so concurrent newInstance calls build only one instance.
	 */
	static Object syncObject = new Object();

	/**
	 * 
	 * 单利，获取本对象实例
	 * 
	 * @param context
	 * @return
	 */
	public static HotBo newInstance(Context context) {
		synchronized (syncObject) {
			if (hotBo == null) {
				hotBo = new HotBo(context);
			}
		}
		return hotBo;
	}

	/**
	 * 
	 * @Title: queryHotShoot
	 * @Description: 查询热门在拍
	 * @param icall
	 * @param page
	 * @param size
	 * @return void
	 * @throws
	 */
	public void queryHotShoot(HttpCallBack<BaseResp> icall, int page, int size) {
		// city, activity, subject, photo type and category are read on every call rather than
		// cached.
		String cityCode = ParamMgr.getInstance().getCityCode(mContext);
		String actCode = ParamMgr.getInstance().getActivityCode(mContext);
		String subjectId = ParamMgr.getInstance().getSubjectCode(mContext);
		String phototype = ParamMgr.getInstance().getPhotoType(mContext);
		String actionCategory = ParamMgr.getInstance()
				.getActionCatagory(mContext);
		Map<String, String> param = new HashMap<String, String>();
		param.put("currentPage", String.valueOf(page));
		// Unlike the other list queries, the page size comes from the size argument rather than
		// Config.PAGE_NUMBER, e.g. page 2 and size 20 send currentPage=2 and pageNumber=20.
		param.put("pageNumber", String.valueOf(size));
		// The phone comes from the k_mobile preference, not from ParamMgr.
		String phoneNumber = SharedPreferencesUtil.getValue(mContext,
				"k_mobile");
		param.put("mobile", phoneNumber);
		param.put("order", "vote");
		// A set subject clears actCode, so subjectId and activityId are never both sent.
		if (!StringUtil.isEmpty(subjectId)) {
			param.put("subjectId", subjectId);
			actCode = "";
		}

		if (!StringUtil.isEmpty(actCode)) {
			param.put("activityId", actCode);
		}

		// phototype is added only when non-empty, while city_code and action_category are always
		// put.
		if (!StringUtil.isEmpty(phototype)) {
			param.put("phototype", phototype);
		}
		param.put("city_code", cityCode);
		param.put("action_category", actionCategory);
		CommonTask task = CommonTask.newInstance(icall, mContext,
				PhotoResp.class);
		task.setParams(param, Constants.URL_SHOOT_HOT);
		task.execute();
	}

}
