/*
 * Static helpers that check strings for null or empty, test a server JSON reply for a success
 * code, and read typed values from an org.json JSONObject, falling back to a default when a key is
 * missing.
 */
package com.yl.android.sdk.utils;

import org.json.JSONObject;

public class StringUtil {

	/**
	 * 判断内容是否为空
	 */
	public static boolean isEmpty(String target) {
		// Only null and "" count as empty; a whitespace-only string such as " " returns false.
		if (target == null || target.equals("") ) {
			return true;
		} else
			return false;
	}
	
	public static boolean JSONOK(JSONObject jobj) {
		boolean bret = false;
		if(null == jobj){
			return false;
		}
		try {
			if(!jobj.isNull("code")){
				// getString also turns a numeric code into text, so both {"code":200} and
				// {"code":"200"} succeed. A missing, null or different code returns false, and
				// exceptions are printed, not thrown.
				if("200".equals(jobj.getString("code"))){//返回码为200时为成功
					bret = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bret;
	}

	public static boolean booleanGetValue(String name, JSONObject jobj, boolean defValue) throws Exception{
		// The default applies only when the key is absent or JSON null; a present value of the
		// wrong type makes the getter throw, and a null jobj throws NullPointerException.
		return jobj.isNull(name)?defValue:jobj.getBoolean(name);
	}
	
	public static String StringGetValue(String name, JSONObject jobj, String defValue)throws Exception{
		return jobj.isNull(name)?defValue:jobj.getString(name);
	}
	
	public static int IntGetValue(String name, JSONObject jobj, int defValue) throws Exception {
		return jobj.isNull(name)?defValue:jobj.getInt(name);
	}
	
	public static double doubleGetValue(String name, JSONObject jobj, double defValue) throws Exception {
		return jobj.isNull(name)?defValue:jobj.getDouble(name);
	}
	
}
