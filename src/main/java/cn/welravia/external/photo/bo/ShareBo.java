/*
 * Publishes a work by posting a caller-built parameter map to the publish URL. The outcome arrives
 * as a BaseResp on the callback given at construction.
 */
package cn.welravia.external.photo.bo;

import android.app.Activity;

import cn.welravia.external.photo.common.Constants;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.Map;

public class ShareBo extends BaseBo {
	public ShareBo(Activity activity, HttpCallBack<BaseResp> call) {
		super(activity, call);
	}

	public void sharePhoto(Map<String, String> params) {
		// There is no running check, so each call starts its own task.
		CommonTask task = CommonTask.newInstance(icall, mActivity,
				BaseResp.class);
		task.setParams(params, Constants.URL_PUBLISH_SHOOT);
		task.execute();

	}

}
