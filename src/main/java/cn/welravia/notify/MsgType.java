package cn.welravia.notify;

/**
 * Notifier switches on MSG_AD and MSG_FEEDBACE; MSG_BREAKCAR has no case there.
 */
public class MsgType {
	public static final int MSG_AD = 1;
	public static final int MSG_FEEDBACE = 2;
	public static final int MSG_BREAKCAR = 3;
}
