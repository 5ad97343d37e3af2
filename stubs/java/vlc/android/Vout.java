// Stand-in for the LibVLC player binding (vlc.android), whose video output draws frames from a native
// decoder: this one only clears the surface to black and keeps the screen settings. Only the members this
// app calls. See README "Stand-ins".
package vlc.android;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Vout implements GLSurfaceView.Renderer {

	/** Whether frames are also saved as PNG (kept, unused by the stand-in). */
	public static boolean savepng;

	public int sreenw;
	public int sreenh;
	public int pointw;
	public int pointh;

	private boolean mFullScreen;

	public Vout(Context context) {
	}

	public boolean isFullScreen() {
		return mFullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		mFullScreen = fullScreen;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
}
