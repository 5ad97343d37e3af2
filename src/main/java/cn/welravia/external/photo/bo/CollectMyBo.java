/*
 * Sends the current user's own-photo and favourite-photo requests for the photo feature. A lazily
 * created shared instance reads activity, subject, action category and phone from ParamMgr, builds
 * a string parameter map, and hands it with an endpoint to a CommonTask that is executed at once.
 * Results reach the caller only through the HttpCallBack passed in: the two list queries parse
 * them as PhotoResp and removal as BaseResp. The instance keeps the Context of its first
 * newInstance caller, and every later request reads ParamMgr through that Context.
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
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: 收藏-我的
 * <p>
 * Description:
 * 
 */
public class CollectMyBo extends BaseBo {

	/**
	 * Single shared instance, created on the first newInstance call and never replaced afterwards.
	 */
	private static CollectMyBo myBo;
	private Context mContext;

	private CollectMyBo(Context context) {
		super(null);
		this.mContext = context;
	}

	/**
	 * Lock guarding creation of myBo, so two threads calling newInstance at once cannot build two
	 * instances.
	 */
	static Object syncObject = new Object();

	/**
	 * 
	 * 单利，获取本对象实例
	 * 
	 * @param context
	 * @return
	 */
	public static CollectMyBo newInstance(Context context) {
		synchronized (syncObject) {
			if (myBo == null) {
				// The context argument is used only on this first call; later calls return the
				// existing instance and ignore their context.
				myBo = new CollectMyBo(context);
			}
		}
		return myBo;
	}

	/**
	 * 
	 * @Title: queryMyPhoto
	 * @Description: 获取我的摄影
	 * @param icall
	 * @param currentPage
	 * @return void
	 * @throws
	 */
	public void queryMyPhoto(HttpCallBack<BaseResp> icall, int currentPage) {
		// All four values are read from ParamMgr on each call rather than cached on the instance.
		String actCode = ParamMgr.getInstance().getActivityCode(mContext);
		String subjectId = ParamMgr.getInstance().getSubjectCode(mContext);
		String actionCategory = ParamMgr.getInstance()
				.getActionCatagory(mContext);
		String phone = ParamMgr.getInstance().getPhoneNumber(mContext);

		Map<String, String> param = new HashMap<String, String>();
		// currentPage is the caller's page number, the page size comes from Config.PAGE_NUMBER,
		// and results are ordered by publish date.
		param.put("currentPage", String.valueOf(currentPage));
		param.put("pageNumber", Config.PAGE_NUMBER);
		param.put("order", "pubDate");

		// A subject takes precedence over an activity: when subjectId is set, actCode is cleared
		// so activityId is left out, e.g. subjectId "12" and actCode "A1" send only subjectId=12.
		if (!StringUtil.isEmpty(subjectId)) {
			param.put("subjectId", subjectId);
			actCode = "";
		}

		if (!StringUtil.isEmpty(actCode)) {
			param.put("activityId", actCode);
		}
		// mobile and action_category are put even when ParamMgr returns null or empty.
		param.put("mobile", phone);
		param.put("action_category", actionCategory);
		CommonTask task = CommonTask.newInstance(icall, mContext,
				PhotoResp.class);
		task.setParams(param, Constants.URL_MYSHOOT);
		task.execute();
	}

	/**
	 * 
	 * @Title: removeMyPhoto
	 * @Description: 删除我的摄影
	 * @param icall
	 * @param id
	 * @return void
	 * @throws
	 */
	public void removeMyPhoto(HttpCallBack<BaseResp> icall, long id) {
		Map<String, String> param = new HashMap<String, String>();
		// The numeric id is sent as the string guid, with no page or user parameters.
		param.put("guid", String.valueOf(id));
		CommonTask task = CommonTask.newInstance(icall, mContext, BaseResp.class);
		task.setParams(param, Constants.URL_REMOVE_PUBLISH_SHOOT);
		task.execute();
	}
	
    /**
    * @Title: queryMyFav
    * @Description: 查询我的收藏摄影
    * @param icall
    * @param currentPage
    * @return void
    */
    public void queryMyFav(HttpCallBack<BaseResp> icall,int currentPage){
    	// Builds the same parameters as queryMyPhoto, with the same subject-over-activity rule,
    	// but posts to the favourites endpoint.
    	String actCode = ParamMgr.getInstance().getActivityCode(mContext);
		String subjectId = ParamMgr.getInstance().getSubjectCode(mContext);
		String actionCategory = ParamMgr.getInstance().getActionCatagory(mContext);
		String phone = ParamMgr.getInstance().getPhoneNumber(mContext);
    	Map<String, String> param = new HashMap<String, String>();
    	param.put("currentPage", String.valueOf(currentPage));
    	param.put("pageNumber", Config.PAGE_NUMBER );
    	param.put("order","pubDate");
    	param.put("mobile", phone);
    	if (!StringUtil.isEmpty(subjectId)) {
			param.put("subjectId", subjectId);
			actCode = "";
		}
		if (!StringUtil.isEmpty(actCode)) {
			param.put("activityId", actCode);
		}
    	param.put("action_category", actionCategory);
    	CommonTask task = CommonTask.newInstance(icall, mContext, PhotoResp.class);
    	task.setParams(param, Constants.URL_MYFAV_SHOOT);
    	task. execute();
    }
}
