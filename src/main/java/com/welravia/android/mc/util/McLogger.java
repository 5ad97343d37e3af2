package com.welravia.android.mc.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class McLogger {
	
	private static void writeLog(String content) {
		if (NetUtils.isSdCardMounted()) {
			String path = NetUtils.getSdCardPath();
			File file = new File(path + "/data"); 
			if(!file.exists()) {
				file.mkdir();
			}
			try {
				File tmp = new File(path + "/data", "mc_tmp.txt");
				if (!tmp.exists()) {
					tmp.createNewFile();
				}	else {
					long size = tmp.length();
					if (size > 1024 * 1024) {
						// 1M大小，进行备份
						File tmpbak = new File(path + "/data", "mc_tmp_back.txt");
						if (!tmpbak.exists()) {
							tmpbak.createNewFile();
						}
						else {
							tmpbak.delete();
							tmpbak.createNewFile();
						}
						
						FileInputStream fis = new FileInputStream(tmp);
						FileOutputStream fos = new FileOutputStream(tmpbak);
				    byte buf[] = new byte[1024];
				    int len;
				    while ((len = fis.read(buf)) != -1) {
				      fos.write(buf, 0, len);
				      }
				    fis.close();
				    fos.close();
				    // 清空记录
				    tmp.delete();
				    tmp.createNewFile();
					}
				}
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		    String currentTime = sdf.format(new  Date());  
				FileWriter fw = new FileWriter(tmp, true);
				fw.write(currentTime + "     " + content + "\n");
				fw.close();
			} catch (IOException e) {
			}
		}
	}
	
	public static void error(String message) {
		if (!TextUtils.isEmpty(message)) {
			Log.e("com.welravia.android.mc", message);
			writeLog(message);
		}
	}

	public static void info(String message) {
		if (!TextUtils.isEmpty(message)) {
			Log.i("com.welravia.android.mc", message);
			writeLog(message);
		}
	}
	
	public static void debug(String message) {
		if (!TextUtils.isEmpty(message)) {
			Log.d("com.welravia.android.mc", message);
			writeLog(message);
		}
	}
}
