/*
 * Declares one callback, updateUI, taking a path, an int total size and a string.
 */
package com.yl.android.sdk.utils;

public interface MyDownFileCallback {
	void updateUI(String path,int mTotalSize,String exstr);
}
