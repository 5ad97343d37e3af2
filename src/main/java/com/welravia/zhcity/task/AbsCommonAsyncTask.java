/*
 * Base for background tasks that fill a shared Response and report a result code to a
 * caller-supplied AsyncUpdate. Subclasses implement doInBackground and return FAIL, SUCCESS or
 * CANCEL. onPostExecute then passes the constructor's update type and that code to updateViews, so
 * one listener can tell several tasks apart. An optional cancelable progress dialog appears in
 * onPreExecute. Its flag and message are read only there, so set them before execute().
 */
package com.welravia.zhcity.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.welravia.config.R;

import com.welravia.zhcity.entity.Response;

public abstract class  AbsCommonAsyncTask extends AsyncTask<Object, Integer, Integer> {

	public static final int FAIL = 0;
	public static final int SUCCESS = 1;
	public static final int CANCEL = 2;
	
	protected Response response = new Response();
	protected AsyncUpdate asyncUpdate;
	protected Context context;
	private int asyncUpdateType = AsyncUpdateType.NONE;
	private boolean isShowProgressDialog = false;
	private ProgressDialog mDialog;
	private int progressMessage=R.string.loading;
	public int getProgressMessage() {
		return progressMessage;
	}

	public void setProgressMessage(int progressMessage) {
		this.progressMessage = progressMessage;
	}

	public AbsCommonAsyncTask(AsyncUpdate asyncUpdate, Context context,
			int asyncUpdateType) {
		this.asyncUpdate = asyncUpdate;
		this.context = context;
		this.asyncUpdateType = asyncUpdateType;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Runs before the dialog is dismissed. Cancelling from the dialog makes AsyncTask skip
		// this method, so updateViews is not called for that run.
		this.asyncUpdate.updateViews(asyncUpdateType,result);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	@Override
	protected void onPreExecute() {
		if (isShowProgressDialog) {
			mDialog = new ProgressDialog(context);
			mDialog.setMessage(context.getText(progressMessage));
			mDialog.setCancelable(true);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					AbsCommonAsyncTask.this.cancel(true);
				}
			});
			mDialog.show();
		}

		super.onPreExecute();
	}

	public boolean isShowProgressDialog() {
		return isShowProgressDialog;
	}

	public void setShowProgressDialog(boolean isShowProgressDialog) {
		this.isShowProgressDialog = isShowProgressDialog;
	}

}
