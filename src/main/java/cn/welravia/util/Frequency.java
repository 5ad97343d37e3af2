/*
 * Throttles a repeated action so that toRun answers true at most once per interval milliseconds.
 * The timer starts at construction and restarts only when toRun answers true.
 */
package cn.welravia.util;

/**
 * 限流工具类
 *
 *
 */
public class Frequency {

	/**
	 * Description:上一次执行时间
	 */
	private long sectionStart;
	/**
	 * Description:这一次执行时间
	 */
	private long sectionEnd;
	/**
	 * Description:间隔时间毫秒
	 */
	private long interval;

	public Frequency(int interval) {
		this.sectionStart = System.currentTimeMillis();
		this.sectionEnd = System.currentTimeMillis();
		this.interval = interval;
	}

	/**
	 * 距上一次执行已超过间隔时间时返回 true，并重新计时
	 * 
	 * @return boolean
	 */
	public boolean toRun() {
		boolean flag = false;
		this.sectionEnd = System.currentTimeMillis();
		long result = sectionEnd - sectionStart;
		// Example: with interval 500 and a start at 1000, a call at 1400 gives 400 and false, and
		// a call at 1500 gives 500 and true.
		if (result >= this.interval) {
			this.sectionStart = System.currentTimeMillis();
			flag = true;
		}
		return flag;
	}
}
