/*
 * Background task that publishes a story to the fixed UrlConfig.URL_SHOOT_SEND endpoint. The
 * constructor gathers app version, city code and phone number from the Context, setParmas adds the
 * title, description, image paths and action category, and doInBackground sends them all in one
 * request.
 */
package cn.welravia.external.shoot.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.external.shoot.common.UrlConfig;
import cn.welravia.external.shoot.resp.ShootResp;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.Log;
import cn.welravia.tools.SharedPreferencesUtil;

/**
 * 发表拍拍故事
 */
public class SendShootTask extends BaseTask<Void, Void, Void> {

	private String title;
	private String desc;
	private String bigImageUrl;
	private String smallImageUrl;
	private String imageType;
	private String imageName;
	private String cityCode;
	private String versionCode;
	private String versionName;
	private String mobile;
	private String actionType;

	/**
	 * Reads the values once at construction, so a later change to the stored city code or phone
	 * number does not reach an existing task; the keys read are "k_local_city_code" and
	 * "k_phone_number".
	 */
	public SendShootTask(HttpCallBack<BaseResp> iCall, Context context) {
		super(iCall);
		this.versionCode = AppHelper.getVersionCode(context) + "";
		this.versionName = AppHelper.getVersionName(context);
		// Image type and name are fixed to "jpg" and "send" for every upload from this task.
		this.imageType = "jpg";
		this.imageName = "send";
		this.cityCode = SharedPreferencesUtil.getValue(context,
				"k_local_city_code");
		this.mobile = SharedPreferencesUtil.getValue(context,
				"k_phone_number");
	}

	public void setParmas(String title, String desc, String bigImageUrl,
			String smallImageUrl, String actionType) {
		this.title = title;
		this.desc = desc;
		this.bigImageUrl = bigImageUrl;
		this.smallImageUrl = smallImageUrl;
		this.actionType = actionType;
	}

	@Override
	protected BaseResp doInBackground(Void... param) {
		// Unlike the other tasks, the URL is not supplied by the caller but taken from UrlConfig.
		String url = UrlConfig.URL_SHOOT_SEND;
		HttpRequest request = new HttpRequest(ShootResp.class);
		request.addParameter("title", title);
		request.addParameter("mobile", mobile);
		request.addParameter("description", desc);
		request.addParameter("imgName", imageName);
		request.addParameter("imgType", imageType);
		request.addParameter("filePath", bigImageUrl);
		request.addParameter("thumbnailFilePath", smallImageUrl);
		request.addParameter("city_code", cityCode);
		// The numeric version code is sent as "client_type" and the version name as
		// "client_version".
		request.addParameter("client_type", versionCode);
		request.addParameter("client_version", versionName);
		request.addParameter("action_category", actionType);
		Log.d("url:" + url + " title:" + title + " desc");
		// No JsonUtil parsing follows: whatever ShootResp execute produces, success or failure, is
		// what the callback receives.
		ShootResp resp = (ShootResp) request.execute(url);

		return resp;
	}

}
