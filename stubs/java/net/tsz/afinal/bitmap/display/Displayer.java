// Stand-in for the afinal library (net.tsz.afinal), which no package registry serves: a small working
// replacement with only the members this app calls. See README "Stand-ins".
package net.tsz.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/** Shows a loaded bitmap, or the failure image, in a view. */
public interface Displayer {

	void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config);

	void loadFailDisplay(View imageView, Bitmap bitmap);
}
