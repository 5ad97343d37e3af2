/*
 * Returns true only when the current resource configuration is landscape; portrait and any other
 * orientation value give false.
 */
package cn.welravia.external.tourism.tools;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

	public static boolean isScreenChange(Context context){
		Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
		 int ori = mConfiguration.orientation; //获取屏幕方向  
		 if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {  
		    return true;
		 } else if (ori == mConfiguration.ORIENTATION_PORTRAIT) {  
			 return false;  
		 }
		return false;
	}
}
