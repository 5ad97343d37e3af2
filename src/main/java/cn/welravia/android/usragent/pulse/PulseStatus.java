/*
 * Tracks one shared flag that onSent sets and onFinished clears, with both methods locking on the
 * class.
 */
package cn.welravia.android.usragent.pulse;

/**
 * 在线心跳的发送状态：发出时置为发送中，收到应答或失败时结束。
 */
public final class PulseStatus {
	private static boolean sending = false;

	private PulseStatus() {
	}

	public static synchronized void onSent() {
		sending = true;
	}

	public static synchronized void onFinished() {
		sending = false;
	}
}
