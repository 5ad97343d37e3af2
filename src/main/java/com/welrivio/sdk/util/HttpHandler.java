/*
 * Delivers background request results to their listeners on the main thread. A worker thread calls
 * post with a message type, the listener and the value. That wraps them in a Result and queues
 * them on Http.handler. handleMessage later casts both parts according to the message type.
 */
package com.welrivio.sdk.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrivio.sdk.interf.OnHttpImageRequestResult;
import com.welrivio.sdk.interf.OnHttpRequestResult;

/**
 * Hands the result of an asynchronous request to its listener on the main thread: message 0
 * carries a string result, message 1 an image.
 */
class HttpHandler extends Handler {
	static final int MSG_HTTP_RESULT = 0;
	static final int MSG_HTTP_IMAGE_RESULT = 1;

	HttpHandler() {
		super(Looper.getMainLooper());
	}

	/** What a message carries: the listener and its result. */
	static class Result {
		final Object listener;
		final Object value;

		Result(Object listener, Object value) {
			this.listener = listener;
			this.value = value;
		}
	}

	static void post(int what, Object listener, Object value) {
		// A null listener sends nothing, so the caller's result is simply dropped.
		if (listener != null) {
			Http.handler.obtainMessage(what, new Result(listener, value)).sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		Result result = (Result) msg.obj;
		// The listener must match the type: a string listener sent with MSG_HTTP_IMAGE_RESULT, or
		// the other way round, throws ClassCastException on the main thread. Any other what value
		// is ignored.
		if (msg.what == MSG_HTTP_RESULT) {
			((OnHttpRequestResult) result.listener).onHttpRequestResult((String) result.value);
		} else if (msg.what == MSG_HTTP_IMAGE_RESULT) {
			((OnHttpImageRequestResult) result.listener).onHttpRequestResult((Bitmap) result.value);
		}
	}
}
