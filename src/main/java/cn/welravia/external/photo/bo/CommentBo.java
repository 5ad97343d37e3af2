/*
 * Reads, adds and deletes comments on a photo item through CommonTask requests that report to the
 * caller's HttpCallBack. One shared instance, created lazily under syncObject, keeps the first
 * caller's Context and uses it to read city code and phone from ParamMgr. Listing parses responses
 * as CommentResp, while adding and deleting use the plain BaseResp.
 */
package cn.welravia.external.photo.bo;

import android.content.Context;

import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.resp.CommentResp;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: 评论bo
 * <p>
 * Description:
 * 
 */
public class CommentBo extends BaseBo {

	// 评论
	private static CommentBo commentBo;
	private Context mContext;

	private CommentBo(Context context) {
		super(null);
		this.mContext = context;
	}

	/**
	 * Lock guarding creation of commentBo so concurrent newInstance calls build only one instance.
	 */
	static Object syncObject = new Object();

	/**
	 * 
	 * 单利，获取本对象实例
	 * 
	 * @param context
	 * @return
	 */
	public static CommentBo newInstance(Context context) {
		synchronized (syncObject) {
			if (commentBo == null) {
				// Only the first caller's context is stored; later contexts are ignored.
				commentBo = new CommentBo(context);
			}
		}
		return commentBo;
	}

	/**
	 * 
	 * @Title: queryComment
	 * @Description: 查询评论
	 * @param icall
	 * @param currentPage
	 * @return void
	 * @throws
	 */
	public void queryComment(HttpCallBack<BaseResp> icall, int currentPage,
			long guid, String cityCode) {
		// A null or empty cityCode falls back to the stored city, so callers may name a specific
		// city or leave it to ParamMgr; addComment always uses the stored city.
		if (StringUtil.isEmpty(cityCode)) {
			cityCode = ParamMgr.getInstance().getCityCode(mContext);
		}
		String phone = ParamMgr.getInstance().getPhoneNumber(mContext);
		
		Map<String, String> param = new HashMap<String, String>();
		// Page size is fixed by Config.PAGE_NUMBER; only the page index comes from the caller.
		param.put("currentPage", String.valueOf(currentPage));
		param.put("pageNumber", Config.PAGE_NUMBER);
		param.put("city_code", cityCode);
		param.put("guid", String.valueOf(guid));
		param.put("mobile", phone);
		CommonTask task = CommonTask.newInstance(icall, mContext,
				CommentResp.class);
		task.setParams(param, Constants.URL_QUERY_COMMNETS);
		task.execute();
	}

	/**
	 * 
	 * @Title: addComment
	 * @Description: 添加评论
	 * @param icall
	 * @param itemId
	 * @param content
	 * @return void
	 * @throws
	 */
	public void addComment(HttpCallBack<BaseResp> icall, long itemId,
			String content) {
		String cityCode = ParamMgr.getInstance().getCityCode(mContext);
		String phone = ParamMgr.getInstance().getPhoneNumber(mContext);
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", phone);
		// content is sent as given, with no empty check, together with the stored city and phone.
		param.put("content", content);
		param.put("city_code", cityCode);
		param.put("guid", String.valueOf(itemId));
		CommonTask task = CommonTask.newInstance(icall, mContext,
				BaseResp.class);
		task.setParams(param, Constants.URL_ADD_COMMENT);
		task.execute();
	}

	/**
	 * 
	 * @Title: deleteComment
	 * @Description: 删除评论
	 * @param commentId
	 *            评论id,必传
	 * @param icall
	 * @return void
	 * @throws
	 */
	public void deleteComment(String commentId, HttpCallBack<BaseResp> icall) {
		Map<String, String> param = new HashMap<String, String>();
		// Only the comment id is sent; unlike the add and query calls, no mobile is added.
		param.put("commentId", commentId);
		CommonTask task = CommonTask.newInstance(icall, mContext,
				BaseResp.class);
		task.setParams(param, Constants.URL_CANCEL_COMMENT);
		task.execute();
	}
}
