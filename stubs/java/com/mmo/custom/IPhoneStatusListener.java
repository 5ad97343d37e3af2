package com.mmo.custom;

/**
 * Stand-in: the call-control listener that the app hands to a call-show theme plug-in (see ISimpleView).
 */
public interface IPhoneStatusListener {

	void answerPhone();

	void refusePhone();
}
