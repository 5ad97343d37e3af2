/*
 * AsyncTask base whose result is a BaseResp, handed to an optional HttpCallBack on the UI thread
 * when the task ends.
 */
package cn.welravia.base;

import android.content.Context;
import android.os.AsyncTask;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;

/**
 * 基础异步控制类
 * 
 *
 */
public abstract class BaseTask<Params, Progress, V> extends AsyncTask<Params, Progress, BaseResp>{
    
	/**
	 * 回调对象
	 */
    private HttpCallBack iCall;
    
    /**
     * Context引用
     */
    protected Context mContext;
    
    public BaseTask(HttpCallBack iCall,Context context){
    	this.iCall = iCall;
    	this.mContext = context;
    }
    
    /**
     * Leaves mContext null, so use the other constructor when a subclass needs it.
     */
    public BaseTask(HttpCallBack iCall){
    	this.iCall = iCall;
    }
    
    /**
     * 回调
     */
    protected void callBack(BaseResp result){
		if(iCall != null)
			iCall.call(result);
	}

    @Override
	protected void onPostExecute(BaseResp result) {
    	if(result != null){
    		// Status "-1" gets a fixed Chinese description saying the request failed and to check
    		// the network; a null result reaches no callback.
    		if("-1".equals(result.getStatus())){
    			result.setDesc("请求失败！请检查网络连接。");
    		}
			callBack(result);
		}
	
	}
	
}
