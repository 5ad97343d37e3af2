/*
 * Robolectric tests of ImageLoader with external storage unmounted, so only the memory cache and
 * the view updates are involved. One test fetches an image, then checks that it is in
 * BitmapCacheMgr under the URL's MD5 key and that the next load returns the same object. The other
 * checks the two ways a failed fetch shows: a failure drawable, or a hidden view.
 */
package cn.welravia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import cn.welravia.config.R;
import cn.welravia.datamgr.BitmapCacheMgr;
import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.BitmapProgress;
import testsupport.Wait;

/** The image cache without a card (the card copy can't be told apart from a miss under Robolectric's bitmaps). */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Before
	public void setUp() {
		Wait.server();
		// Unmounted storage keeps every load off the card copy, so a cache hit can only come from
		// memory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
	}

	/** A fetched image is shown and kept in memory under the URL's MD5, and the next load comes from memory. */
	@Test
	public void fetchedImageIsShownAndKeptInMemory() {
		String url = "http://signs.example/img/13800000002.png";
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader.loadBitmap(url, view);
		Wait.until(() -> view.getDrawable() instanceof BitmapDrawable);
		// The memory cache key is getFileNameMD5 of the URL, not the URL itself.
		Bitmap cached = BitmapCacheMgr.getInstance().getBitmap(ImageLoader.getFileNameMD5(url));
		assertNotNull(cached);
		// assertSame shows the second load returns the cached bitmap object; the null listener
		// cast picks the listener overload.
		assertSame(cached, ImageLoader.loadBitmap(url, (ProgressListener<BitmapProgress>) null));
	}

	/** A failed fetch shows the failure picture, or hides the view when asked not to show one. */
	@Test
	public void failedFetchShowsPlaceholderOrHides() {
		ImageView shown = new ImageView(RuntimeEnvironment.getApplication());
		// The third argument true asks for the failure picture on a failed fetch.
		ImageLoader.loadBitmap("http://signs.example/img/10000000000.png", shown, true, false);
		Wait.until(() -> shown.getDrawable() != null);
		// getCreatedFromResId identifies which resource the shown drawable was made from.
		assertEquals(R.drawable.base_download_fail, shadowOf(shown.getDrawable()).getCreatedFromResId());

		ImageView hidden = new ImageView(RuntimeEnvironment.getApplication());
		// With the third argument false, a failure hides the view instead and leaves it without a
		// drawable.
		ImageLoader.loadBitmap("http://signs.example/img/10000000001.png", hidden, false, false);
		Wait.until(() -> hidden.getVisibility() == View.GONE);
		assertNull(hidden.getDrawable());
	}
}
