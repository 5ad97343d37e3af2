package cn.welravia.notify;

/**
 * Notifier switches on these values as literals 1 and 2, so renumbering them desyncs it; 3 has no
 * case there.
 */
public class MsgType {
	public static final int MSG_AD = 1;
	public static final int MSG_FEEDBACE = 2;
	public static final int MSG_BREAKCAR = 3;
}
