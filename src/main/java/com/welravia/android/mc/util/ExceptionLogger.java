package com.welravia.android.mc.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionLogger {
	public static void logException(String content) {
		if (!TextUtils.isEmpty(content)) {
			if (NetUtils.isSdCardMounted()) {
				String path = NetUtils.getSdCardPath();
				File file = new File(path + "/data"); 
				if(!file.exists()) {
					file.mkdir();
				}
				try {
					File tmp = new File(path + "/data", "mc_excep.txt");
					if (!tmp.exists()) {
						tmp.createNewFile();
					}	else {
						long size = tmp.length();
						if (size > 100 * 1024) {
							// 备份
							File tmpbak = new File(path + "/data", "mc_excep_bak.txt");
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
					McLogger.error(e.getMessage());
				}
			}
		}
	}
}
