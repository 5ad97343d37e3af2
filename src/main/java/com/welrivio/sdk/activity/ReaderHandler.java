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
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.moveNextPage() || !activity.startAutoRead()) {
				activity.pageView.stopAutoRead();
			}
			return;
		case 2:
			if (activity.loadImageDialog != null) {
				activity.loadImageDialog.dismiss();
			}
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap != null) {
				activity.saveChapterImage(msg.arg1, bitmap);
				activity.showReaderImage(bitmap);
			}
			return;
		case 11:
		case 12:
			int size = activity.setTextsize(msg.what == 11 ? 1 : -1);
			if (activity.tvFontSize != null) {
				activity.tvFontSize.setText(String.valueOf(size));
			}
			break;
		case 13:
		case 14:
			activity.setLineMargin(msg.what == 13);
			break;
		case 15:
		case 16:
			activity.setParagraphMargin(msg.what == 15);
			break;
		case 17:
		case 18:
			activity.setEdgeMargin(msg.what == 17);
			break;
		case 19:
		case 20:
			activity.setTopBottomMargin(msg.what == 19);
			break;
		default:
			return;
		}
		sendEmptyMessageDelayed(msg.what, 200);
	}
}
