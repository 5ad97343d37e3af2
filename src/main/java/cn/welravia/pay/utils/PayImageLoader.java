/*
 * Shows product images in two steps. It sets the fail image first, then decodes the URL's stream
 * on an AsyncTask and replaces the image if decoding succeeds.
 */
package cn.welravia.pay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 商品图片加载：后台下载后显示，失败或地址为空时显示默认图片。
 */
public class PayImageLoader {

	private int mFailImage;

	public PayImageLoader(Context context) {
	}

	public void setDefaultFailImage(int resId) {
		mFailImage = resId;
	}

	public void loadUrl(final ImageView view, final String url) {
		// A zero resId means no placeholder, so the view keeps whatever it showed before.
		if (mFailImage != 0) {
			view.setImageResource(mFailImage);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream in = new URL(url).openStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					// Any failure, such as a malformed URL or an unreadable stream, yields null,
					// and the placeholder stays.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
