/*
 * Groups one-shot actions on a photo (vote, cancel vote, favourite, cancel favourite and click
 * counting) plus a share-config lookup. Each action is built as a parameter set and sent by a task
 * that reports through the caller's HttpCallBack. As in the other bo classes, a lazily created
 * shared instance holds the first caller's Context. Most calls send a form-style map through
 * CommonTask and expect BaseResp. getPhotoConfig instead sends a JSON string through
 * CommonStandardTask and expects PhotoConfigResp.
 */
package cn.welravia.external.photo.bo;

import android.content.Context;

import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.resp.PhotoConfigResp;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: 公共bo
 * <p>
 * Description:
 * 
 */
public class CommonBo extends BaseBo{

	// 通用bo
	private static CommonBo commonBo;
	private Context mContext;

	private CommonBo(Context context) {
		super(null);
		this.mContext = context;
	}

	/**
	 * Lock guarding creation of commonBo so concurrent newInstance calls build only one instance.
	 */
	static Object syncObject = new Object();

	/**
	 * 
	 * 单利，获取本对象实例
	 * 
	 * @param context
	 * @return
	 */
	public static CommonBo newInstance(Context context) {
		synchronized (syncObject) {
			if (commonBo == null) {
				// The context from this first call is kept for every later request.
				commonBo = new CommonBo(context);
			}
		}
		return commonBo;
	}

	/**
	 * 
	 * @Title: addVote
	 * @Description: 添加投票
	 * @param icall
	 * @param guid
	 * @return void
	 * @throws
	 */
	public void addVote(HttpCallBack<BaseResp> icall, long guid){
		Map<String, String> param = new HashMap<String, String>();
		// Here the phone is read directly from the shared preference key k_mobile, whereas
		// cancelVote and addCollect get it from ParamMgr.
		String phoneNumber = SharedPreferencesUtil.getValue(mContext,
				"k_mobile");
		param.put("mobile", phoneNumber);
		param.put("guid", String.valueOf(guid));
		CommonTask task = CommonTask.newInstance(icall, mContext,
				BaseResp.class);
		task.setParams(param, Constants.URL_ADD_VOTE);
		task.execute();
	}

	/**
	 * 
	 * @Title: cancelVote
	 * @Description: 取消投票
	 * @param icall
	 * @param guid
	 * @return void
	 * @throws
	 */
	public void cancelVote(HttpCallBack<BaseResp> icall, long guid){
		// Sends the same mobile and guid pair as addVote, but to the cancel endpoint.
		String phone = ParamMgr.getInstance().getPhoneNumber(mContext);
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", phone);
		param.put("guid", String.valueOf(guid));
		CommonTask task = CommonTask.newInstance(icall, mContext,
				BaseResp.class);
		task.setParams(param, Constants.URL_CANCEL_VOTE);
		task.execute();
	}

	/**
	 * 
	 * @Title: addCollect
	 * @Description: 添加摄影收藏
	 * @param icall
	 * @param guid
	 * @return void
	 * @throws
	 */
	public void addCollect(HttpCallBack<BaseResp> icall, long guid){
		String phone = ParamMgr.getInstance().getPhoneNumber(mContext);
		Map<String, String> param = new HashMap<String, String>();
		// The long guid is converted to its decimal string, e.g. 1024 becomes "1024".
		param.put("guid", String.valueOf(guid));
		param.put("mobile", phone);
		CommonTask task = CommonTask.newInstance(icall, mContext,
				BaseResp.class);
		task.setParams(param, Constants.URL_ADDFAV_SHOOT);
		task.execute();
	}

	/**
	 * 
	 * @Title: cancelCollect
	 * @Description: 取消摄影收藏
	 * @param icall
	 * @param guid
	 * @return void
	 * @throws
	 */
	public void cancelCollect(HttpCallBack<BaseResp> icall, long guid){
		Map<String,String> params = new HashMap<String, String>();
		params.put("guid", String.valueOf(guid));
		// As in addVote, the phone comes from the k_mobile preference, not from ParamMgr as in
		// addCollect.
		String phone = SharedPreferencesUtil.getValue(mContext,
				"k_mobile");
		params.put("mobile", phone);
		CommonTask task = CommonTask.newInstance(icall, mContext,
				BaseResp.class);
		task.setParams(params, Constants.URL_CANCELFAV_SHOOT);
		task.execute();
	}

	/**
	 * 
	 * @Title: clickCount
	 * @Description: 点击量和转发量统计
	 * @param icall
	 * @param guid
	 * @return void
	 * @throws
	 */
	public void clickCount(HttpCallBack<BaseResp> icall, String guid){
		// guid is taken as a string and passed unchanged; no mobile is sent with the count.
		Map<String, String> param = new HashMap<String, String>();
		param.put("guid", guid);
		CommonTask task = CommonTask.newInstance(icall, mContext,
				BaseResp.class);
		task.setParams(param,Constants.URL_CLICKCOUNT);
		task.execute();
	}
	
	/**
	 * 获取谁是摄影达人动态分享信息
	 */
    public void getPhotoConfig(HttpCallBack<BaseResp> icall, String appType, String maxVersion){
    	CommonStandardTask task = CommonStandardTask.newInstance(icall, mContext,
				PhotoConfigResp.class);
    	
    	// The body is a JSON object with two string properties, e.g. {"app_type":"x","gt_v67":"y"}
    	// for appType "x" and maxVersion "y"; Gson adds a null argument as a JSON null.
    	JsonObject jsonObject = new JsonObject();
    	jsonObject.addProperty("app_type", appType);
    	jsonObject.addProperty("gt_v67", maxVersion);
    	String param = jsonObject.toString();
		// Unlike CommonTask.setParams, the endpoint comes first here, followed by the serialized
		// JSON and the fixed string icity_ver.
		task.setParams(Constants.URL_SPECIAL_SHARE_INFO, param, "icity_ver");
		task.execute();
    }
}
