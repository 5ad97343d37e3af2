/*
 * Posts a file and form fields as one multipart request and returns the reply text. Text parts
 * come first, in the order they were added to Parameters, each as UTF-8 plain text with null
 * values sent empty. The file then goes in a part named file. A new HTTP client is made for each
 * call and shut down in finally, so its connections never outlive the call.
 */
package cn.welravia.external.shoot.utils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import cn.welravia.tools.Log;

/**
 * 上传文件：multipart 表单，字段 file 为文件，其余为 Parameters 里的字段。
 */
public class Upload {

	/**
	 * Returns the reply body, or null when the upload fails or the server does not answer 200.
	 */
	public static String upload(String url, String method, Parameters params, String filePath) {
		Charset utf8 = Charset.forName("UTF-8");
		MultipartEntityBuilder builder = MultipartEntityBuilder.create()
				.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(utf8);
		for (Map.Entry<String, String> e : params.getValues().entrySet()) {
			builder.addTextBody(e.getKey(), e.getValue() == null ? "" : e.getValue(),
					ContentType.create("text/plain", utf8));
		}
		File file = new File(filePath);
		// The part is always labelled image/jpeg, whatever the file holds.
		builder.addBinaryBody("file", file, ContentType.create("image/jpeg"), file.getName());
		HttpPost post = new HttpPost(url);
		post.setEntity(builder.build());
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse resp = client.execute(post);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(resp.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			Log.e("upload failed: " + e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}
}
