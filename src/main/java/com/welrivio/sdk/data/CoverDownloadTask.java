/*
 * Fetches one font style image in the background and stores it in the FontStyle's cover or
 * previewCover field. It then writes the image to disk, and on the main thread clears loadingCover
 * and notifies the style's listener.
 */
package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.welrivio.sdk.util.Http;

/** Downloads a font style's cover (or preview when the argument is true), caches it, and hands it on. */
class CoverDownloadTask extends AsyncTask<Boolean, Void, Bitmap> {
	private final FontStyleManager.FontStyle fontStyle;

	CoverDownloadTask(FontStyleManager.FontStyle fontStyle, byte unused) {
		this.fontStyle = fontStyle;
	}

	@Override
	protected Bitmap doInBackground(Boolean... params) {
		// params[0] decides the URL, the field filled and the file written, all three from the
		// same flag.
		boolean preview = params[0];
		Bitmap bitmap = Http.httpRequestImage(preview ? fontStyle.getPreviewUrl() : fontStyle.getCoverUrl());
		if (preview) {
			fontStyle.previewCover = bitmap;
		} else {
			fontStyle.cover = bitmap;
		}
		// Called even when the download returned null.
		fontStyle.writeBitmap2Local(preview);
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// loadingCover is reset before the listener runs, including when the bitmap is null.
		fontStyle.loadingCover = false;
		if (fontStyle.onHttpImageRequestResult != null) {
			fontStyle.onHttpImageRequestResult.onHttpRequestResult(bitmap);
		}
	}
}
