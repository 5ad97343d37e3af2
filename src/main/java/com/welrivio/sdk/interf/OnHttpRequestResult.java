/*
 * Callback receiving an HTTP response body as a string.
 */
package com.welrivio.sdk.interf;

/**
 * 发送http请求后返回的结果是String字符串
 * 
 */
public interface OnHttpRequestResult {
	void onHttpRequestResult(String recvData);
}
