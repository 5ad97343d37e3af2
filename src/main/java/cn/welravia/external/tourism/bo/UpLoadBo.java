/*
 * Sends the screenshot through the shared RoadBo upload call and turns the reply's object into a
 * ShareUpLoadImageEntity before passing it on. Network errors are forwarded unchanged and progress
 * calls are dropped.
 */
package cn.welravia.external.tourism.bo;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import cn.welravia.external.tourism.upload.ShareUpLoadImageEntity;
import cn.welravia.surfingscene.road.bo.RoadBo;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 上传全景眼截图换取分享地址：与路况截图同一个上传接口（RoadBo.upLoadFile），
 * 应答读作 ShareUpLoadImageEntity。
 */
public class UpLoadBo {

	public void upLoadFile(Context context, String cityCode, String content, String fileName, String mobile,
			final HttpCallBack<BaseResp> callBack) {
		RoadBo.getInstance().upLoadFile(context, cityCode, content, fileName, mobile, new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				// Round-trips obj through JSON text so the untyped form from the upload call
				// becomes the typed entity; a null obj is passed on as is.
				if (resp.getObj() != null) {
					resp.setObj(JSON.parseObject(JSON.toJSONString(resp.getObj()), ShareUpLoadImageEntity.class));
				}
				callBack.call(resp);
			}

			@Override
			public void progress(Object... obj) {
			}

			@Override
			public void onNetWorkError() {
				callBack.onNetWorkError();
			}
		});
	}
}
