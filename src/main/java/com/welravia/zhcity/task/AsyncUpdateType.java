/*
 * Integer tags telling an AsyncUpdate listener which task produced a result.
 */
package com.welravia.zhcity.task;

public final class AsyncUpdateType {

	public static final int NONE = 0;	
	public static final int GET_GLOB_EYE_TASK = 1;	
	public static final int GET_SEARCH_GLOB_EYE_TASK = 2;	

}
