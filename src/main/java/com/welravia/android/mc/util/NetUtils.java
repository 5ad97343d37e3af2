package com.welravia.android.mc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NetUtils {

	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String postRequest(String url, String message) {
		String content = null;
		try {
			HttpClient client = createHttpClient(30 * 1000, 10 * 1000);
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Content-type", "text/plain; charset=UTF-8");
			StringEntity data = new StringEntity(message, HTTP.UTF_8);
			httpPost.setEntity(data);
			System.out.println(" httpclient.execute(post)::>>" + data.toString());
			HttpResponse response = client.execute(httpPost);
			System.out.println("response.toString()::" + response.toString());
			StatusLine statusline = response.getStatusLine();
			int status = statusline.getStatusCode();
			if (HttpStatus.SC_OK == status) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					content = EntityUtils.toString(entity,
							HTTP.UTF_8);
				}
			}
		} catch (Exception ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
		return content;
	}

	public static String downloadFile(String url, String path, String fileName,
			String message) {
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		File file = null;
		InputStream is = null;
		String filePath = null;
		try {
			HttpClient client = createHttpClient(-1, -1);
			HttpPost httpPost = new HttpPost(url);
			StringEntity data = new StringEntity(message, HTTP.UTF_8);
			httpPost.setEntity(data);
			HttpResponse response = client.execute(httpPost);
			
			StatusLine statusline = response.getStatusLine();
			int status = statusline.getStatusCode();
			if (HttpStatus.SC_OK == status) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					is = entity.getContent();
					bis = new BufferedInputStream(is);
					File appile = new File(path);
					if (!appile.exists()) {
						appile.mkdir();
					}
					file = new File(appile, fileName);
					fos = new FileOutputStream(file);

					bos = new BufferedOutputStream(fos);
					byte[] buf = new byte[1024];
					int len = -1;
					while ((len = bis.read(buf)) > 0) {
						bos.write(buf, 0, len);
					}

					bos.flush();

					fos.flush();

					filePath = file.getAbsolutePath();
				}
			}
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
			if (file != null) {
				if (file.exists()) {
					file.delete();
				}
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filePath;
	}

	
	
	private static HttpClient createHttpClient(int connTimeout, int soTimeout) {
		HttpParams parm = new BasicHttpParams();
		if (connTimeout > 0) {
			HttpConnectionParams.setConnectionTimeout(parm, connTimeout);
		}
		if (soTimeout > 0) {
			HttpConnectionParams.setSoTimeout(parm, soTimeout);
		}
		
		return new DefaultHttpClient(parm);
		
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean isNetWorkAvailable = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo tempNetWorkInfo = manager.getActiveNetworkInfo();
		if (tempNetWorkInfo != null
				&& (tempNetWorkInfo.isAvailable())
				&& (tempNetWorkInfo.isConnected())) {
			isNetWorkAvailable = true;
		}
		return isNetWorkAvailable;
	}

	public static boolean updateJar(Context context, String url, String md5, String message) {
		boolean result = false;
		String path = getAppDataDir(context);
		if (!TextUtils.isEmpty(path)) {
			String filePath = downloadFile(url, path, "/temp.jar", message);
			if (!TextUtils.isEmpty(filePath)) {
				File temp = new File(filePath);
				try {
					String tempMd5 = Md5Util.getFileMd5Mapped(temp);
					if (md5.equals(tempMd5)) {
						// 本地文件更新
						File file = new File(path + "/mc.jar");
						if (file.exists()) {
							if (file.delete()) {
								temp.renameTo(file);
							}
						}
						else {
							temp.renameTo(file);
						}
						result = true;
					}
					else {
						// 删除
						temp.delete();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}

	public static String getAppDataDir(Context context) {
		String path = "";
		try {
			File file = context.getApplicationContext().getFilesDir();
			if (file != null) {
				path = file.getAbsolutePath();
			}
			else {
				// 返回SD卡或者手机内存空间
				if (isSdCardMounted()) {
					path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/data/" + context.getPackageName();
					File file0 = new File(path); 
					if(!file0.exists()) {
						file0.mkdir();
					}
				}	
			}
		} catch (Exception e) {
		}
		
		return path;
	}
	
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
