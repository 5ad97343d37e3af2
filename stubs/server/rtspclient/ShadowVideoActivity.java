// Stand-in for the native rtspclient library behind com.kj.guradc.VideoActivity (an RTSP decoder that
// draws into the player's surface), which can't be had on the host: the host (Robolectric) instruments
// com.kj.guradc so the library load does nothing, and this shadow answers its native calls. A play of an
// address is reported back as the library does (DESCRIBE 200, PLAY, PLAYPOS); nothing is decoded or drawn,
// and a snapshot is a blank frame. Registered in src/test/resources/robolectric.properties. See README.
package rtspclient;

import android.graphics.Bitmap;

import com.kj.guradc.VideoActivity;

import java.io.FileOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(value = VideoActivity.class, isInAndroidSdk = false)
public class ShadowVideoActivity extends ShadowActivity {

	/** The address being played; null when stopped. */
	private String playing;

	@Implementation
	protected long RTSPClientPlay(String url, int type) {
		playing = url;
		VideoActivity.RTSPClientNotify("DESCRIBE", url == null || url.isEmpty() ? 404 : 200);
		if (playing != null && !playing.isEmpty()) {
			VideoActivity.RTSPClientNotify("PLAY", 200);
			VideoActivity.RTSPClientNotify("PLAYPOS", 0);
		}
		return 0;
	}

	@Implementation
	protected void RTSPClientStop() {
		playing = null;
	}

	@Implementation
	protected void RTSPClientSnap(String filename) {
		if (playing == null) {
			return;
		}
		Bitmap frame = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
		frame.eraseColor(0xFF607D8B);
		try (FileOutputStream out = new FileOutputStream(filename)) {
			frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (Exception e) {
			// no frame written: the caller's upload finds no file
		}
	}
}
