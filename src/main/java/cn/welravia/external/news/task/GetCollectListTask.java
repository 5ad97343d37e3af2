/*
 * Loads the stored favourite news list and wraps it in a GetNewsCollectListResp for the
 * HttpCallBack given to the constructor.
 */
package cn.welravia.external.news.task;

import android.content.Context;

import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.resp.GetNewsCollectListResp;
import cn.welravia.external.news.sqlite.service.NewsCollectService;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.Log;

import java.util.List;

public class GetCollectListTask extends
		BaseTask<String, Void, GetNewsCollectListResp> {

	public GetCollectListTask(Context context,
			HttpCallBack<GetNewsCollectListResp> iCall) {
		super(iCall, context);
	}

	@Override
	protected GetNewsCollectListResp doInBackground(String... param) {
		GetNewsCollectListResp data = new GetNewsCollectListResp();
		try {
			List<NewsList> list = NewsCollectService.getInstance(mContext)
					.getCollectList();
			data.setList(list);
		} catch (Exception e) {
			Log.e("Exception:" + e);
			data.setStatus("-1");
		}

		return data;
	}
}
