/*
 * Finds bracketed codes in text and lays an image span over each one the image loader returns a
 * bitmap for; unknown codes stay as plain text.
 */
package cn.welravia.external.xm.shoot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.welravia.external.xm.shoot.common.Constants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的表情代码（如 [good]）换成表情图片。
 */
public class HandleEmotion {

	/**
	 * One opening bracket, one or more characters that are not brackets, then a closing bracket;
	 * in "[[ok]" only "[ok]" matches.
	 */
	private static final Pattern EMOTION = Pattern.compile("\\[[^\\[\\]]+\\]");

	public static CharSequence getCustomizedSpannedString(Context context, String text) {
		if (text == null) {
			// Null text gives an empty string rather than a span.
			return "";
		}
		SpannableString spannable = new SpannableString(text);
		Matcher m = EMOTION.matcher(text);
		while (m.find()) {
			Bitmap bitmap = Constants.getImageLoader().getEmotion(context, m.group());
			if (bitmap != null) {
				spannable.setSpan(new ImageSpan(context, bitmap), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
