/*
 * Uploads one image file to the configured upload service on a background BaseTask and turns the
 * reply into an UpLoadImageResp. imageUpLoad builds a multipart POST with a file part and a
 * cityCode text part, sends it with a fresh HTTP client, and shuts that client down however the
 * call ends. A 200 reply is parsed as JSON. Any other outcome, or a reply that parses to nothing,
 * yields a reply whose status is "-1", so the task always returns a non-null UpLoadImageResp.
 */
package cn.welravia.external.photo.upload;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;

/**
 * 图片上传：以multipart表单把图片文件和城市编码传到上传服务，返回原图和缩略图的路径。
 */
public class ImageUploadBo {

	/** 上传服务地址 */
	public static String getUploadUrl() {
		return BaseConfig.GET_UP_LOAD_IMAGE_ROOT_URL() + "imageUpload";
	}

	public void imageUpLoad(HttpCallBack<UpLoadImageResp> icall, final String filePath,
			final String cityCode) {
		new BaseTask<Void, Void, Void>(icall) {
			@Override
			protected BaseResp doInBackground(Void... params) {
				UpLoadImageResp resp = null;
				HttpClient client = new DefaultHttpClient();
				try {
					HttpPost post = new HttpPost(getUploadUrl());
					post.setEntity(MultipartEntityBuilder.create().addBinaryBody("file", new File(filePath))
							.addTextBody("cityCode", cityCode == null ? "" : cityCode).build());
					HttpResponse response = client.execute(post);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String result = EntityUtils.toString(response.getEntity(), "UTF-8");
						resp = JsonUtil.toObject(result, UpLoadImageResp.class);
						if (resp != null) {
							// The raw reply text is kept alongside the parsed fields.
							resp.setResult(result);
						}
					}
				} catch (Exception e) {
					Log.e("图片上传失败：" + e);
				} finally {
					client.getConnectionManager().shutdown();
				}
				if (resp == null) {
					resp = new UpLoadImageResp();
					resp.setStatus("-1");
				}
				return resp;
			}
		}.execute();
	}
}
