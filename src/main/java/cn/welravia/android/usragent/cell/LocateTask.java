/*
 * An AsyncTask whose background step only delegates to locate. Subclasses override locate, report
 * through the callback, and finish by calling super.locate, which yields true.
 */
package cn.welravia.android.usragent.cell;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 后台定位任务的基类：子类在 locate 中定位并通过 callback 报告结果，再交回基类。
 */
public class LocateTask extends AsyncTask<String, Void, Boolean> {
	protected Context context;
	protected LocateCallback callback;

	public LocateTask(Context context) {
		this.context = context;
	}

	/**
	 * Set this before execute, since subclasses skip reporting when no callback is set.
	 */
	public void setCallback(LocateCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return locate(params);
	}

	/** 基类这一步不再定位，只表示任务完成 */
	protected Boolean locate(String... url) {
		return Boolean.TRUE;
	}
}
