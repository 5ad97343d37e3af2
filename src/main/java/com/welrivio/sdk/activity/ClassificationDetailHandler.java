/*
 * Runs a class list's paging on the main looper. MSG_LOAD builds the request address from the
 * class id, the current offset and the third-party id, then fires an asynchronous request whose
 * callback posts the raw reply back as MSG_LOAD_RESULT. The result step dismisses the wait dialog,
 * shows retry when no reply came, and otherwise clears the old list and cover map, lets the
 * activity parse the reply and refreshes the adapter.
 */
package com.welrivio.sdk.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.welrivio.sdk.interf.OnHttpRequestResult;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Http;

/**
 * A class list's loader: message 0 requests the page at the current offset from the book
 * server; message 1 brings the reply, which replaces the list (or shows retry when none came).
 */
class ClassificationDetailHandler extends Handler {
	private static final String CLASS_BOOKS_URL = "http://wap.bookserver.example/ebook/classes/class_books/";
	private final ClassificationDetailActivity activity;

	ClassificationDetailHandler(ClassificationDetailActivity activity) {
		// Bound to the main looper so the result step can touch views even when the HTTP callback
		// arrives on another thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ClassificationDetailActivity.MSG_LOAD) {
			String url = CLASS_BOOKS_URL + activity.id + "/" + activity.currentOffset + "/" + Configure.getThirdId();
			// The reply is not handled inside the callback; it is sent back through this handler
			// as MSG_LOAD_RESULT.
			Http.httpRequestAsyn(url, new OnHttpRequestResult() {
				public void onHttpRequestResult(String recvData) {
					obtainMessage(ClassificationDetailActivity.MSG_LOAD_RESULT, recvData).sendToTarget();
				}
			});
		} else if (msg.what == ClassificationDetailActivity.MSG_LOAD_RESULT) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			String result = (String) msg.obj;
			View retry = activity.findViewById(activity.res.getid("retry_layout"));
			if (result == null) {
				retry.setVisibility(View.VISIBLE);
				// On a failed request the current list and the cover map stay as they were.
				return;
			}
			retry.setVisibility(View.GONE);
			// The previous page and its cover mappings are dropped before parsing, so stale covers
			// cannot land on the new rows.
			activity.bookList = null;
			activity.imageViews.clear();
			if (activity.parseResult(result)) {
				activity.refreshJumpTo();
				// oldTotalCount is updated only after a successful parse.
				activity.oldTotalCount = activity.totalCount;
			}
			activity.classificationAdapter.notifyDataSetChanged();
		}
	}
}
