// Stand-in for the older iFlytek speech SDK (com.iflytek.speech): only the members this app calls.
package com.iflytek.speech;

/** Progress of one synthesis, on the main thread. */
public interface SynthesizerListener {
	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakResumed();

	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onSpeakProgress(int percent, int beginPos, int endPos);

	/** error is null when the text was spoken to its end. */
	void onCompleted(SpeechError error);
}
