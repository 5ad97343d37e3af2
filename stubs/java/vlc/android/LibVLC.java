// Stand-in for the LibVLC player binding (vlc.android), which plays RTSP streams through a native library
// that can't be had here: a plain stand-in that opens nothing and plays nothing, so the player screens
// stay on their loading view. Only the members this app calls. See README "Stand-ins".
package vlc.android;

import android.opengl.GLSurfaceView;

public class LibVLC {

	/** Error code of the last failed play, shown by the player screens; empty when none. */
	public static String returnCode = "";

	private final Vout mVout;
	private boolean mRtspOverTcp;
	private String mMedia;

	public LibVLC(GLSurfaceView surface, Vout vout) {
		mVout = vout;
	}

	public void init() throws LibVlcException {
	}

	public void destroy() {
		mMedia = null;
	}

	public void setRtspOverTcp(boolean overTcp) {
		mRtspOverTcp = overTcp;
	}

	public void changeToNoneFullScreen() {
		mVout.setFullScreen(false);
	}

	/** Takes the stream address; returns 0 (accepted). */
	public int readMedia(String mrl) {
		mMedia = mrl;
		return 0;
	}
}
