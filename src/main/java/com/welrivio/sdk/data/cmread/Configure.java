/*
 * Holds the marker phrases used to classify fetched reader page text and tests text against them.
 * Every isXxx method passes its marker to judge, which reads each marker as newline-separated
 * alternatives. Within one alternative, every item joined by [<and>] must appear. The markers are
 * static and mutable, so a setter call changes the matching check for every caller in the process.
 */
package com.welrivio.sdk.data.cmread;

import android.text.TextUtils;

/**
 * @Declare 各种判断阅读器运行状态的配置
 */
public class Configure {
	/**
	 * cmLoginJudge and cmLoginNotAllowedJudge start out identical, so isLogin and
	 * isLoginNotAllowed give the same answer until one of them is replaced through its setter.
	 */
	private static String cmLoginJudge = ">忘记密码";
	private static String cmChargeJudge = "请充值后再订购";
	private static String cmMonthlyChargeJudge = "立即充值";
	private static String cmLoginNotAllowedJudge = ">忘记密码";
	private static String cmOrderNotAllowedJudge = "当前不允许消费";
	private static String cmContentNotCheckedJudge = "本书正在审核中";
	/**
	 * Three lines mean three alternatives, so content that contains any one of the phrases makes
	 * isOrder true.
	 */
	private static String cmOrderJudge = "确认并订购\n确认订购\n订购本书";
	private static String cmNotWholeChapterJudge = "下一页<\n余下全文<";

	public static String getCmNotWholeChapterJudge() {
		return cmNotWholeChapterJudge;
	}

	public static boolean isCharge(String content) {
		return judge(content, cmChargeJudge);
	}

	public static boolean isCmContentNotChecked(String content) {
		return judge(content, cmContentNotCheckedJudge);
	}

	/**
	 * 判断是否需要登陆
	 */
	public static boolean isLogin(String content) {
		return judge(content, cmLoginJudge);
	}

	/**
	 * 判断是否不允许登陆
	 */
	public static boolean isLoginNotAllowed(String content) {
		return judge(content, cmLoginNotAllowedJudge);
	}

	public static boolean isMonthlyCharge(String content) {
		return judge(content, cmMonthlyChargeJudge);
	}

	public static boolean isNotWholeChapter(String content) {
		return judge(content, cmNotWholeChapterJudge);
	}

	/**
	 * 判断是否需要订购
	 */
	public static boolean isOrder(String content) {
		return judge(content, cmOrderJudge);
	}

	/**
	 * 判断当前是否不允许消费
	 */
	public static boolean isOrderNotAllowed(String content) {
		return judge(content, cmOrderNotAllowedJudge);
	}

	/**
	 * judge 中每行为一个备选条件，行内以 [<and>] 分隔的各项须全部出现在 content 中
	 */
	public static boolean judge(String content, String judge) {
		boolean rs = false;
		// Null content counts as no match, so every isXxx check returns false for it.
		if (content != null) {
			String[] ors = judge.split("\n");
			for (int i = 0; i < ors.length; i++) {
				// Example: the marker "A[<and>]B\nC" matches "xAyB" through its first line and "C"
				// through its second. It does not match "A" alone, because line one needs both A
				// and B.
				String[] ands = ors[i].split("\\[<and>\\]");
				boolean b = true;
				for (int j = 0; j < ands.length; j++) {
					if (!content.contains(ands[j])) {
						b = false;
						break;
					}
				}
				if (b) {
					rs = true;
					break;
				}
			}
		}
		return rs;
	}

	public static void setCmChargeJudge(String cmChargeJudge) {
		// TextUtils.isEmpty is true for both null and "". In either case each setter keeps the
		// current marker, which keeps null away from the split call in judge.
		if (!TextUtils.isEmpty(cmChargeJudge)) {
			Configure.cmChargeJudge = cmChargeJudge;
		}
	}

	public static void setCmContentNotCheckedJudge(
			String cmContentNotCheckedJudge) {
		if (!TextUtils.isEmpty(cmContentNotCheckedJudge)) {
			Configure.cmContentNotCheckedJudge = cmContentNotCheckedJudge;
		}
	}

	public static void setCmLoginJudge(String cmLoginJudge) {
		if (!TextUtils.isEmpty(cmLoginJudge)) {
			Configure.cmLoginJudge = cmLoginJudge;
		}
	}

	public static void setCmLoginNotAllowedJudge(String cmLoginNotAllowedJudge) {
		if (!TextUtils.isEmpty(cmLoginNotAllowedJudge)) {
			Configure.cmLoginNotAllowedJudge = cmLoginNotAllowedJudge;
		}
	}

	public static void setCmMonthlyChargeJudge(String cmMonthlyChargeJudge) {
		if (!TextUtils.isEmpty(cmMonthlyChargeJudge)) {
			Configure.cmMonthlyChargeJudge = cmMonthlyChargeJudge;
		}
	}

	public static void setCmNotWholeChapterJudge(String cmNotWholeChapterJudge) {
		if (!TextUtils.isEmpty(cmNotWholeChapterJudge)) {
			Configure.cmNotWholeChapterJudge = cmNotWholeChapterJudge;
		}
	}

	public static void setCmOrderJudge(String cmOrderJudge) {
		if (!TextUtils.isEmpty(cmOrderJudge)) {
			Configure.cmOrderJudge = cmOrderJudge;
		}
	}

	public static void setCmOrderNotAllowedJudge(String cmOrderNotAllowedJudge) {
		if (!TextUtils.isEmpty(cmOrderNotAllowedJudge)) {
			Configure.cmOrderNotAllowedJudge = cmOrderNotAllowedJudge;
		}
	}
}
