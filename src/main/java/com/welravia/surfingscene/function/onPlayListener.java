/*
 * Callbacks for playback outcome; the player calls setOnPlaysuccess when buffering completes.
 */
package com.welravia.surfingscene.function;

public interface onPlayListener {

	void setOnPlaysuccess();

	void onPlayFail(int errCode);
	
}
