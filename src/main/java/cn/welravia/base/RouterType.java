/*
 * Maps fixed route keys to fully qualified Activity class names, filled once in a static block;
 * getValue returns null for an unknown key.
 */
package cn.welravia.base;

import java.util.HashMap;
import java.util.Map;

public class RouterType {
	public final static String K_INNER_LOGIN = "inner_login";
	public final static String K_INNER_SHARE = "share_friends";
	
	
	private static Map<String,String> routerMap=new HashMap<String,String>();
	static{
		routerMap.put(K_INNER_LOGIN, "cn.welravia.wisdom.city.LoginActivity");
		routerMap.put(K_INNER_SHARE, "cn.welravia.wisdom.city.SMSShareActivity");
	}
	
	public static String getValue(String key){
		return routerMap.get(key);
	}
}
