/*
 * Wraps SimpleDateFormat with a new formatter on every call, so no formatter is shared between
 * threads. Failures are swallowed: format returns an empty string, and parse returns null, as it
 * also does for empty text.
 */
package com.welrivio.sdk.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date IO(format,parse) util entity!
 */
public class DateFormatUtil {
	public static String format(String fromat,Date  d) {
        String ret = "";
    	try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(fromat);
			ret = simpleDateFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static Date  parse(String dateFormat,String text){
		Date t = null;
		try {
			if(!TextUtils.isEmpty(text)){
				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
				t = sdf.parse(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
}
