/*
 * Reads one font style image from disk in the background into the FontStyle. Then, on the main
 * thread, it clears loadingCover and passes the result to the style's listener.
 */
package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/** Reads a font style's cached cover (or preview when the argument is true) and hands it on. */
class CoverLocalLoadTask extends AsyncTask<Boolean, Void, Bitmap> {
	private final FontStyleManager.FontStyle fontStyle;

	CoverLocalLoadTask(FontStyleManager.FontStyle fontStyle, byte unused) {
		this.fontStyle = fontStyle;
	}

	@Override
	protected Bitmap doInBackground(Boolean... params) {
		boolean preview = params[0];
		fontStyle.loadBitmapFromLocal(preview);
		// The bitmap is read back from the field that loadBitmapFromLocal fills, so the result is
		// whatever that call left there.
		return preview ? fontStyle.previewCover : fontStyle.cover;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		fontStyle.loadingCover = false;
		if (fontStyle.onHttpImageRequestResult != null) {
			fontStyle.onHttpImageRequestResult.onHttpRequestResult(bitmap);
		}
	}
}
