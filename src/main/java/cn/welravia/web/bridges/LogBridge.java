/*
 * Forwards script log messages to the app's Log helper: d for debug, e for errors.
 */
package cn.welravia.web.bridges;

import cn.welravia.tools.Log;
import cn.welravia.web.ScriptBridge;

public class LogBridge extends ScriptBridge {
	public void d(String log) {
		Log.d(log);
	}
	
	public void e(String error) {
		Log.e(error);
	}
}
