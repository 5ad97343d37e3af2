/*
 * Splits the raw string on ";" and keeps the three known keys, removing one pair of enclosing
 * braces from each value; keys that are absent, or all three on null input, stay null.
 */
package cn.welravia.external.trafficbroadcast.util;

/**
 * 支付宝返回串 "resultStatus={9000};result={...};memo={...}" 的解析。
 */
public class PayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus has to be tested before result, because "resultStatus" also starts with
			// "result".
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			} else if (part.startsWith("memo")) {
				memo = value(part, "memo");
			}
		}
	}

	private static String value(String part, String key) {
		// Skips the key and its "=", then unwraps braces, e.g. "memo={ok}" gives "{ok}" and then
		// "ok".
		String v = part.substring(key.length() + 1);
		return v.startsWith("{") && v.endsWith("}") ? v.substring(1, v.length() - 1) : v;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
