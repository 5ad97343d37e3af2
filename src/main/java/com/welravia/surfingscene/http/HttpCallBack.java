/*
 * Receives a finished request's typed response together with the API method name it answered.
 */
package com.welravia.surfingscene.http;

import com.welravia.android.api.FFCSResponse;

/**
 * 
 * 功能描述: Http请求回调<br/>
 *
 */
public interface HttpCallBack<T extends FFCSResponse> {
	
	public void callBack(T Response, String MethodName);

}
