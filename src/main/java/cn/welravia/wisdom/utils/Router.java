/*
 * Maps a router type carried in an Intent to a processor, runs that processor in a RouterTask and
 * broadcasts the result on success. Router is a lazily created single instance that keeps the
 * Context from its first getInstance call, and contexts passed in later calls are ignored.
 */
package cn.welravia.wisdom.utils;

import android.content.Context;
import android.content.Intent;

import cn.welravia.base.IProcessor;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.Log;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.processor.ProcessorFactory;
import cn.welravia.wisdom.resp.RouterResp;
import cn.welravia.wisdom.task.RouterTask;

/**
 * 路由管理类.
 */
public class Router {

	private Context mContext;
	private static Router router;

	private Router(Context ctx) {
		mContext = ctx;
	}

	public static Router getInstance(Context ctx) {
		if (router == null) {
			router = new Router(ctx);
		}

		return router;
	}

	public void exec(Intent intent) {

		String routerType = intent.getStringExtra("k_router_processor_type");
		ProcessorFactory processorFactory = ProcessorFactory.getInstance(
				mContext, intent);
		IProcessor processor = null;
		// Only inner_login and share_friends map to processors. Any other non-empty type leaves
		// processor null, which process only logs, and an empty type does nothing.
		if (!StringUtil.isEmpty(routerType)) {
			if ("inner_login".equals(routerType)) {
				processor = processorFactory
						.creator("processor_login");
			} else if ("share_friends".equals(routerType)) {
				processor = processorFactory
						.creator("processor_share");
			}

			process(mContext, processor);
		}
	}

	private void process(Context ctx, IProcessor processor) {

		if (processor == null) {
			Log.e("processor is null");
		} else {

			RouterTask task = new RouterTask(new RouterCallBack(), ctx);
			task.setParams(processor);
			task.execute();
		}

	}

	class RouterCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp baseResp) {
			RouterResp resp = (RouterResp) baseResp;
			// Failed responses broadcast nothing. On success the response decides the broadcast
			// action, and the result goes under k_router_response_result.
			if (resp.isSuccess()) {

				Intent intent = new Intent();
				intent.setAction(resp.getRespActionType());// 指定响应的类型
				intent.putExtra("k_router_response_result",
						resp.getHttpResult());
				// 发送广播
				mContext.sendBroadcast(intent);
			}
		}
	}

}
