/*
 * Volley retry policy with an 8-second initial timeout, at most three retries and Volley's default
 * backoff multiplier.
 */
package cn.welravia.wisdom.volley;

import com.android.volley.DefaultRetryPolicy;

/**
 * 基本的请求重试策略
 *
 */
public class BaseRetryPolicy extends DefaultRetryPolicy{
	
	/**
	 * 超时时间
	 */
	private static final int CUSTOM_TIMEOUT_MS = 8000;
	
	/**
	 * 最大重试次数
	 */
	private static final int CUSTOM_MAX_RETRIES = 3;
	
	
	public BaseRetryPolicy() {
		super(CUSTOM_TIMEOUT_MS, CUSTOM_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
	}
	
}
