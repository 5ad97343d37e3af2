/*
 * Builds and sends the photo contest requests: voting and unvoting, favourites, share counting,
 * removing a submission, and paged lists of favourites, submissions and hottest works. Every
 * method takes the same path: it fills a string map of form parameters, often adding the stored
 * "k_mobile" value, and creates a CommonTask bound to the caller's callback and a response class.
 * It then attaches the map and a URL from Constants and executes the task. Results reach the
 * caller only through the HttpCallBack, never as a return value. One shared instance serves all
 * callers and keeps the Context it was first created with.
 */
package cn.welravia.external.photo.api;

import android.content.Context;

import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.resp.QueryShootResp;
import cn.welravia.wisdom.base.ApiService;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 摄影大赛接口管理类
 * 
 * 
 */

public class PhotoApiService implements ApiService {

	private static PhotoApiService photoApiService;
	static Object syncObject = new Object();
	private Context mContext;

	private PhotoApiService(Context context) {
		mContext = context;
	}

	/**
	 * Returns the shared instance and creates it on the first call. The Context passed on later
	 * calls is ignored, so the first caller's Context is the one used to read preferences and
	 * build tasks.
	 */
	public static PhotoApiService getService(Context context) {
		synchronized (syncObject) {
			if (photoApiService == null) {
				photoApiService = new PhotoApiService(context);
			}
		}
		return photoApiService;
	}

	/**
	 * 取消点赞
	 * 
	 * @param call
	 * @param voteId
	 */
	public void cancelVote(HttpCallBack<BaseResp> call, long voteId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile",
				SharedPreferencesUtil.getValue(mContext, "k_mobile"));
		// The vote id travels under the "guid" key, so a voteId of 42 is sent as "42".
		params.put("guid", String.valueOf(voteId));
		// A new task is created for each call, so several actions can be in flight at once, and
		// nothing here tracks or cancels them.
		CommonTask task = CommonTask.newInstance(call, mContext, BaseResp.class);
		task.setParams(params, Constants.URL_CANCEL_VOTE);
		task.execute();
	}

	/**
	 * 为大赛作品点赞
	 * 
	 *@param call
	 * @param voteId
	 */
	public void vote(HttpCallBack<BaseResp> call, long voteId) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile",
				SharedPreferencesUtil.getValue(mContext, "k_mobile"));
		params.put("guid", String.valueOf(voteId));
		CommonTask task = CommonTask.newInstance(call, mContext, BaseResp.class);
		task.setParams(params, Constants.URL_ADD_VOTE);
		task.execute();

	}

	/**
	 * 分享作品数量统计
	 * 
	 * 
	 * @param callback
	 * @param guid
	 */
	public void clickCount(HttpCallBack<BaseResp> callback, String guid) {
		Map<String, String> params = new HashMap<String, String>();
		// Only the work id is sent here; unlike voting and favourites, no mobile value is
		// attached.
		params.put("guid", guid);
		CommonTask task = CommonTask.newInstance(callback, mContext,
				BaseResp.class);
		task.setParams(params, Constants.URL_CLICKCOUNT);
		task.execute();
	}

	/**
	 * 添加作品收藏
	 * 
	 * @param call
	 * @param guid
	 */
	public void addFav(HttpCallBack<BaseResp> call, String guid) {
		Map<String, String> params = new HashMap<String, String>();
		// String.valueOf passes a String through unchanged, except that a null guid is sent as the
		// text "null".
		params.put("guid", String.valueOf(guid));
		params.put("mobile",
				SharedPreferencesUtil.getValue(mContext, "k_mobile"));
		CommonTask task = CommonTask.newInstance(call, mContext, BaseResp.class);
		task.setParams(params, Constants.URL_ADDFAV_SHOOT);
		task.execute();
	}

	/**
	 * 取消作品收藏
	 * 
	 * @param call
	 * @param guid
	 */
	public void cancelFav(HttpCallBack<BaseResp> call, String guid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("guid", String.valueOf(guid));
		params.put("mobile",
				SharedPreferencesUtil.getValue(mContext, "k_mobile"));
		CommonTask task = CommonTask.newInstance(call, mContext, BaseResp.class);
		task.setParams(params, Constants.URL_CANCELFAV_SHOOT);
		task.execute();
	}

	/**
	 * 删除已投稿作品
	 * 
	 * @param call
	 * @param guid
	 */

	public void removeShoot(HttpCallBack<BaseResp> call, String guid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("guid", String.valueOf(guid));
		CommonTask task = CommonTask.newInstance(call, mContext, BaseResp.class);
		task.setParams(params, Constants.URL_REMOVE_PUBLISH_SHOOT);
		task.execute();
	}

	/**
	 * 
	 * 我的收藏列表
	 * 
	 * @param call
	 * @param page
	 * @param pageNumber
	 * @param mobile
	 */
	public void queryMyFav(HttpCallBack<BaseResp> call, int page,
			int pageNumber, String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		String subjectId = SharedPreferencesUtil.getValue(mContext,
				"k_special_id");
		params.put("currentPage", String.valueOf(page));
		params.put("pageNumber", String.valueOf(pageNumber));
		params.put("order", "pubDate");
		params.put("mobile", mobile);
		// The subject id from preferences is sent even when it is empty, whereas queryMyShoot and
		// queryHotShoot leave it out in that case.
		params.put("subjectId", subjectId);

		// action_category comes from PhotoMgr and is added to each of the three list queries in
		// this class.
		params.put("action_category", PhotoMgr.getInstance().getActionCategory(mContext));
		
		// List queries bind QueryShootResp, so the callback receives parsed list data rather than
		// a bare BaseResp.
		CommonTask task = CommonTask.newInstance(call, mContext,
				QueryShootResp.class);
		task.setParams(params, Constants.URL_MYFAV_SHOOT);
		task.execute();
	}

	/**
	 * 我的投稿列表
	 * 
	 * @param call
	 * @param page
	 * @param mobile
	 */
	public void queryMyShoot(HttpCallBack<BaseResp> call, int page,
			int pageSize, String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", String.valueOf(page));
		// The pageSize argument is sent under the "pageNumber" key: page 2 with pageSize 10 gives
		// currentPage "2" and pageNumber "10".
		params.put("pageNumber", String.valueOf(pageSize));
		params.put("order", "pubDate");
		String specialId = SharedPreferencesUtil.getValue(mContext,
				"k_special_id");
		// subjectId is left out when no special id is stored, so the request then carries no
		// subjectId key at all.
		if (!StringUtil.isEmpty(specialId)) {
			params.put("subjectId", specialId);
		}
		params.put("mobile", mobile);

		params.put("action_category", PhotoMgr.getInstance().getActionCategory(mContext));
		
		CommonTask task = CommonTask.newInstance(call, mContext,
				QueryShootResp.class);
		task.setParams(params, Constants.URL_MYSHOOT);
		task.execute();
	}

	/**
	 * 查询最热作品
	 * 
	 * @param call
	 * @param page
	 * @param pageNumber
	 */
	public void queryHotShoot(HttpCallBack<BaseResp> call, int page,
			int pageNumber) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", String.valueOf(page));
		params.put("pageNumber", String.valueOf(pageNumber));
		params.put("mobile",
				SharedPreferencesUtil.getValue(mContext, "k_mobile"));
		// Sorting by "vote" rather than "pubDate" is what sets this hottest-works query apart from
		// the personal lists.
		params.put("order", "vote");
		String specialId = SharedPreferencesUtil.getValue(mContext,
				"k_special_id");
		if (!StringUtil.isEmpty(specialId)) {
			params.put("subjectId", specialId);
		}

		params.put("action_category", PhotoMgr.getInstance().getActionCategory(mContext));
		
		CommonTask task = CommonTask.newInstance(call, mContext,
				QueryShootResp.class);
		task.setParams(params, Constants.URL_SHOOT_HOT);
		task.execute();
	}

}
