/*
 * Runs a caller-supplied processor on the background thread and returns its BaseResp through
 * BaseTask to the callback.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.base.IProcessor;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;

/**
 * 路由请求任务
 *
 */
public class RouterTask  extends BaseTask<Void, Void, BaseResp>{
	
	private IProcessor mProcessor;

	public RouterTask(HttpCallBack<BaseResp> iCall, Context context) {
		super(iCall, context);
	}
	
	/**
	 * 设置请求参数
	 */
	public void setParams(IProcessor processor) {
		mProcessor = processor;
	}
	
	@Override
	protected BaseResp doInBackground(Void... params) {
		// All request work is done by the processor; setParams must be called first, or mProcessor
		// is still null here.
		return mProcessor.process();
	}

}
