/*
 * Single callback that a finished task uses to tell the screen to refresh.
 */
package com.welravia.zhcity.task;

/**
 * 异步任务完成后回调界面：type 为任务创建时传入的 asyncUpdateType，result 为
 * AbsCommonAsyncTask.SUCCESS/FAIL/CANCEL。
 */
public interface AsyncUpdate {

	void updateViews(int type, int result);
}
