/*
 * Reports channel and device information, including the screen width and height in pixels, through
 * RecordChannelTask. The response is only logged, and only on success; mActivity comes from
 * BaseBo.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;

import cn.welravia.base.BaseBo;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.task.RecordChannelTask;

/**
 * 上报渠道信息
 */
public class RecordChannelBo extends BaseBo implements HttpCallBack<BaseResp> {

	public RecordChannelBo(Activity mActivity){
		super(mActivity);
	}
	/**
	 * 启动上报数据
	 */
	public void startRecord() {
		// 屏幕宽 px
		String screenW = String.valueOf(AppHelper.getScreenWidth(mActivity));
		// 屏幕高 px
		String screenH = String.valueOf(AppHelper.getScreenHeight(mActivity));
				
		RecordChannelTask task = new RecordChannelTask(this, mActivity);
		// The pixel sizes are passed as decimal strings, e.g. "1080" and "1920".
		task.setScreenPixs(screenW, screenH);
		task.execute();
	}

	@Override
	public void call(BaseResp resp) {
		if(resp.isSuccess()){
			Log.d("上报渠道以及设备信息成功！");
		}
	}

}
