/*
 * Posts a photo that has already been uploaded, sending its file paths together with descriptive
 * fields held on the instance. A caller constructs it with an Activity and a callback, calls
 * setParams to store text, location and subject, then calls one of the two publish methods, which
 * copy those fields into the request. The two publish methods differ only in whether city, action
 * category and phone come from the caller or from ParamMgr. Unlike the other bo classes it is not
 * a shared instance, and its task is built with no response class.
 */
package cn.welravia.external.photo.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.upload.UpLoadImage;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: 发布到本地接口
 * <p>
 * Description:
 * 
 */
public class PublishBo {

	private Context mContext;
	private HttpCallBack<BaseResp> mCall;

	private String content; // 内容
	private String lng; // 经度
	private String lat; // 纬度
	private String locationName; // 位置
	private String subjectId; // 主题id
	private String subjectName; // 主题名
	private String title;

	public PublishBo(Activity act, HttpCallBack<BaseResp> icall) {
		this.mCall = icall;
		// Only the application Context is kept, so the instance holds no reference to the Activity
		// itself.
		mContext = act.getApplicationContext();
	}

	/**
	 * Must be called before either publish method; otherwise every stored field is still null and
	 * is put into the map as a null value.
	 */
	public void setParams(String content, String lng, String lat,
			String locationName, String subjectId, String subjectName,
			String title) {
		this.content = content;
		this.lng = lng;
		this.lat = lat;
		this.locationName = locationName;
		this.subjectId = subjectId;
		this.subjectName = subjectName;
		this.title = title;
	}

	/**
	 * 
	 * @Title: publishPhotoFromShare
	 * @Description: 摄影发布-使用传入的城市和号码
	 * @param file
	 * @param actionCategory
	 * @param cityCode
	 * @param phone
	 * @return void
	 * @throws
	 */
	public void publishPhotoFromShare(UpLoadImage file,String actionCategory, String cityCode,String phone) {
		// city_code, phone and action category come from the arguments, so a caller can publish
		// with values other than the stored ones.
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", phone);
		param.put("filePath", file.getFilePath());
		param.put("thumbnailFilePath", file.getThumbnailFilePath());
		param.put("city_code", cityCode);
		// client_type is the fixed label icity_ver and the version goes in client_version, unlike
		// LatestBo, which sends the version name as client_type.
		param.put("client_type", "icity_ver");
		param.put("client_version", AppHelper.getVersionName(mContext));
		param.put("action_category", actionCategory);

		// The stored content is sent under the key description, and title is sent under its own
		// key.
		param.put("description", content);
		param.put("lng", lng);
		param.put("lat", lat);
		param.put("locationName", locationName);
		param.put("subjectId", subjectId);
		param.put("subjectName", subjectName);
		param.put("title", title);
		CommonTask task = CommonTask.newInstance(mCall, mContext, null);
		task.setParams(param, Constants.URL_PUBLISH_SHOOT);
		task.execute();
	}

	/**
	 * 
	 * @Title: publishPhoto
	 * @Description: 发布至本地摄影接口
	 * @param file
	 * @return void
	 * @throws
	 */
	public void publishPhoto(UpLoadImage file) {
		// Reads city, action category and phone from ParamMgr, then builds exactly the same fields
		// as publishPhotoFromShare.
		String cityCode = ParamMgr.getInstance().getCityCode(mContext);
		String actionCategory = ParamMgr.getInstance()
				.getActionCatagory(mContext);
		String phone = ParamMgr.getInstance().getPhoneNumber(mContext);
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", phone);
		param.put("filePath", file.getFilePath());
		param.put("thumbnailFilePath", file.getThumbnailFilePath());
		param.put("city_code", cityCode);
		param.put("client_type", "icity_ver");
		param.put("client_version", AppHelper.getVersionName(mContext));
		param.put("action_category", actionCategory);

		param.put("description", content);
		param.put("lng", lng);
		param.put("lat", lat);
		param.put("locationName", locationName);
		param.put("subjectId", subjectId);
		param.put("subjectName", subjectName);
		param.put("title", title);
		CommonTask task = CommonTask.newInstance(mCall, mContext, null);
		task.setParams(param, Constants.URL_PUBLISH_SHOOT);
		task.execute();
	}
}
