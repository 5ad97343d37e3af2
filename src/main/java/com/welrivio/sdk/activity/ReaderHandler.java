/*
 * Runs the reader's timed and repeating actions on the main thread: ReaderActivity posts message
 * codes, and handleMessage calls back into the activity's paging, image and layout methods. The
 * auto-read and image cases return after one pass. Each size or margin case breaks out instead and
 * resends its own code 200 ms later, so the loop goes on until that code is taken off the queue.
 */
package com.welrivio.sdk.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The reader's messages: 1 an auto-read page has turned (the next one starts, or auto-read stops
 * at the end); 2 a chapter image came (arg1 its index); 11-20 repeat a held font or margin button
 * (font, line, paragraph, edge, top/bottom; odd: more, even: less) every 200 ms until released.
 */
class ReaderHandler extends Handler {
	private final ReaderActivity activity;

	ReaderHandler(ReaderActivity activity) {
		// Bound to the main looper, so every action below runs on the UI thread whatever thread
		// sent the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ReaderActivity.MSG_AUTO_READ_FINISHED:
			// Because || short-circuits, startAutoRead runs only when moveNextPage returns false.
			// A true from moveNextPage or a false from startAutoRead stops the page view's
			// auto-read.
			if (activity.moveNextPage() || !activity.startAutoRead()) {
				activity.pageView.stopAutoRead();
			}
			return;
		case ReaderActivity.MSG_IMAGE_DOWNLOADED:
			// The loading dialog is dismissed even when no bitmap came, so a failed download still
			// closes it. A received image is saved under index arg1 before it is shown.
			if (activity.loadImageDialog != null) {
				activity.loadImageDialog.dismiss();
			}
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap != null) {
				activity.saveChapterImage(msg.arg1, bitmap);
				activity.showReaderImage(bitmap);
			}
			return;
		case ReaderActivity.MSG_FONT_INC:
		case ReaderActivity.MSG_FONT_DEC:
			// setTextsize takes a step of +1 or -1 and returns the new size, which goes into the
			// size label when that label exists.
			int size = activity.setTextsize(msg.what == ReaderActivity.MSG_FONT_INC ? 1 : -1);
			if (activity.tvFontSize != null) {
				activity.tvFontSize.setText(String.valueOf(size));
			}
			break;
		case ReaderActivity.MSG_LINE_INC:
		case ReaderActivity.MSG_LINE_DEC:
			activity.setLineMargin(msg.what == ReaderActivity.MSG_LINE_INC);
			break;
		case ReaderActivity.MSG_PARA_INC:
		case ReaderActivity.MSG_PARA_DEC:
			activity.setParagraphMargin(msg.what == ReaderActivity.MSG_PARA_INC);
			break;
		case ReaderActivity.MSG_EDGE_INC:
		case ReaderActivity.MSG_EDGE_DEC:
			activity.setEdgeMargin(msg.what == ReaderActivity.MSG_EDGE_INC);
			break;
		case ReaderActivity.MSG_TOP_BOTTOM_INC:
		case ReaderActivity.MSG_TOP_BOTTOM_DEC:
			activity.setTopBottomMargin(msg.what == ReaderActivity.MSG_TOP_BOTTOM_INC);
			break;
		default:
			return;
		}
		// Only the size and margin cases reach here, through break; resending the same what is
		// what makes a held button act again every 200 ms.
		sendEmptyMessageDelayed(msg.what, 200);
	}
}
