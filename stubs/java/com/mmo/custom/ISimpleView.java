package com.mmo.custom;

import android.content.Context;

/**
 * Stand-in: the contract of a call-show theme plug-in, which ContentData loads from a downloaded jar with
 * DexClassLoader. The plug-ins are outside code; this interface holds only the members the app calls.
 */
public interface ISimpleView {

	void setSDCardFilePath(String path);

	void init(Context context);

	void setListener(IPhoneStatusListener listener);
}
