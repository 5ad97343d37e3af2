/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which can't be had: a notification click as
 * XGPushBaseReceiver hands it on (action type 0 opened, 2 cleared).
 */
package com.tencent.android.tpush;

public class XGPushClickedResult extends XGPushTextMessage {

	private final long actionType;

	public XGPushClickedResult(String title, String content, String customContent, long actionType) {
		super(title, content, customContent);
		this.actionType = actionType;
	}

	public long getActionType() {
		return actionType;
	}
}
