/*
 * Download settings: the preference key and default for the concurrent download limit, and the
 * folder under the SD card root.
 */
package cn.welravia.download;

public class Config {
	
	public static final String K_MAX_THREAD="k_max_thread";
	public static final int MAX_THREAD_DEFAULT=3;
	public static final String FILE_TEMP_DIR="/wisdomcity/download/";
	
}
