/*
 * getDir returns the name of the path's parent directory, e.g. "/a/b/c.txt" gives "b".
 */
package cn.welravia.external.trafficbroadcast.tool;

public class Util {

	/**
	 * 取路径中文件所在目录的名称
	 */
	public static String getDir(String path) {
		String result = path.substring(0,path.lastIndexOf('/'));
		result = result.substring(result.lastIndexOf('/')+1, result.length());
		return result;
	}
}
