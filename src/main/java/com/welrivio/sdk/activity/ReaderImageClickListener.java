/*
 * Closes a chapter picture's popup on a tap. The listener is given the popup and its image view,
 * and onClick empties the view before dismissing the window.
 */
package com.welrivio.sdk.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

/** A tap on a shown chapter picture (or around it) closes it. */
class ReaderImageClickListener implements View.OnClickListener {
	private final ReaderActivity activity;
	private final PopupWindow layoutWnd;
	private final ImageView image;
	private final Bitmap bitmap;

	ReaderImageClickListener(ReaderActivity activity, PopupWindow layoutWnd, ImageView image, Bitmap bitmap) {
		this.activity = activity;
		this.layoutWnd = layoutWnd;
		this.image = image;
		this.bitmap = bitmap;
	}

	@Override
	public void onClick(View v) {
		// The image view is cleared first, so it no longer draws the bitmap once the popup is
		// gone.
		image.setImageBitmap(null);
		layoutWnd.dismiss();
	}
}
