// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): only the members this app calls.
package com.iflytek.cloud;

import android.os.Bundle;

/** Progress of one synthesis, on the main thread. */
public interface SynthesizerListener {
	void onSpeakBegin();

	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onSpeakPaused();

	void onSpeakResumed();

	void onSpeakProgress(int percent, int beginPos, int endPos);

	/** error is null when the text was spoken to its end. */
	void onCompleted(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
