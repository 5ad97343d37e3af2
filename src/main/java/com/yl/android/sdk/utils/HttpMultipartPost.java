/*
 * Uploads one file as a multipart "file" part to uploadUrl on a background thread while a
 * horizontal progress dialog shows the percentage. onPreExecute shows the dialog on the UI thread.
 * doInBackground sends the request and publishes progress from the entity's transfer callbacks,
 * and onPostExecute closes the dialog and reports the outcome. Only a reply body of exactly
 * "success" counts as success, which the caller's handler receives as a message with what 7.
 */
package com.yl.android.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.yl.android.sdk.entity.CustomMultipartEntity;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpMultipartPost extends AsyncTask<String, Integer, String> {
	private Context context;
	private String filePath;
	private ProgressDialog pd;
	private long totalSize;
	private String uploadUrl;
	private Handler handler;

	public HttpMultipartPost(Context context, String filePath,
			String uploadUrl, Handler handler) {
		this.context = context;
		this.filePath = filePath;
		this.uploadUrl = uploadUrl;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("图片上传中...");
		pd.setCancelable(true);
		pd.show();
	}

	@Override
	protected String doInBackground(String... params) {

		String serverResponse = null;

		HttpClient httpClient = new DefaultHttpClient();
		HttpContext httpContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(uploadUrl);

		try {
			CustomMultipartEntity multipartContent = new CustomMultipartEntity(
					new CustomMultipartEntity.ProgressListener() {
						@Override
						public void transferred(long num) {
							// This callback runs only during execute, after totalSize has been
							// set, so num is divided by the full size: 5000 of 20000 bytes gives
							// 25. The cap at 99 keeps the bar short of full until the server
							// replies and the dialog closes.
							int numh = (int) ((float) num / (float) totalSize * 100);
							if (numh >= 100) {
								numh = 99;
							}
							publishProgress(numh);
						}
					});

			// 向实体添加数据体File
			multipartContent.addPart("file", new FileBody(new File(filePath)));

			// Taken after the file part is added, so the size includes the file.
			totalSize = multipartContent.getContentLength();// 获取总大小
			Log.e("upload", "totalSize111--" + totalSize);
			Log.e("upload", "totalSize222--" + new File(filePath).length());

			// 向POST请求添加实体
			httpPost.setEntity(multipartContent);

			// 发送请求并且接收响应
			HttpResponse response = httpClient.execute(httpPost, httpContext);
			serverResponse = EntityUtils.toString(response.getEntity());
			Log.e("xmf", "上传图片结果：" + serverResponse);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return serverResponse;

	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		try {
			if (progress != null && progress[0] != null) {
				pd.setProgress(progress[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (pd != null) {
			pd.dismiss();
		}
		System.out.println("result: " + result);
		// A null result, from any exception in doInBackground, fails this comparison and is
		// reported as an upload failure.
		if ("success".equals(result)) {
			Message msg = new Message();
			msg.what = 7;
			handler.sendMessage(msg);
		} else {
			Log.e("xmf", "上传失败原因：" + result);
			Toast.makeText(context, "上传失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCancelled() {
		System.out.println("cancle");
	}
}
