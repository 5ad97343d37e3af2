/*
 * Downloads a file on a new thread to the local path that ContentData.getFileName derives from the
 * URL. It then stores that path under "sharedcszhutiusersd", the key ZhuTiYuLanActivity reads as
 * the user picture path. Any failure deletes the partial file and clears the name, so only a
 * complete file's path is saved.
 */
package com.yl.android.sdk.utils;

import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyDownFile {
	public static void downFile(final String downUrl,
			final SharedPreferences share) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String filename = "";
				try {
					if (downUrl != null && !"".equals(downUrl)) {
						String file_Url = downUrl;
						filename = ContentData.getFileName(file_Url);
						File picture = new File(filename);
						// An existing file is not downloaded again, yet its path is still saved in
						// finally.
						if (!picture.exists()) {
							URL url = new URL(file_Url);
							Log.e("xmf", "file_Url---" + file_Url);
							HttpURLConnection conn = (HttpURLConnection) url
									.openConnection();
							conn.setConnectTimeout(10000);
							conn.setRequestMethod("GET");
							conn.setDoInput(true);
							if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
								int allSum = conn.getContentLength();
								InputStream is = conn.getInputStream();
								FileOutputStream fos = new FileOutputStream(
										picture);
								byte[] buffer = new byte[1024];
								int len = 0;
								int num = 0;
								while ((len = is.read(buffer)) != -1) {
									fos.write(buffer, 0, len);
									num += len;
								}
								is.close();
								fos.close();
								// When the server states a length and fewer bytes arrived, the
								// file is treated as incomplete; an unknown length of -1 never
								// triggers this.
								if (allSum > num) {
									if (picture.exists()) {
										picture.delete();
									}
									filename = "";
								}
							} else {
								if (picture.exists()) {
									picture.delete();
								}
								filename = "";
							}

							if (conn != null) {
								conn.disconnect();
							}
						}
					}
				} catch (Exception e) {
					File picture = new File(filename);
					if (picture.exists()) {
						picture.delete();
					}
					filename = "";
				} finally {
					try {
						// Skipped for an empty or null URL and on every failure path, leaving any
						// earlier stored path unchanged.
						if (filename != null && !"".equals(filename)) {
							SharedPreferences.Editor edit = share.edit();
							edit.putString("sharedcszhutiusersd", filename);
							edit.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
}
