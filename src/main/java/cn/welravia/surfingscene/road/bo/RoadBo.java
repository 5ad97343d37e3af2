/*
 * Wraps the road-camera gateway behind one eagerly created instance. List, name-search and
 * share-statistics requests each go to a fresh CameraList built for that call, and results come
 * back through the caller's HttpCallBack. Screenshot upload takes a separate path: it builds a
 * multipart POST by hand on an AsyncTask background thread and hands a BaseResp to the callback on
 * the main thread.
 */
package cn.welravia.surfingscene.road.bo;

import android.content.Context;
import android.os.AsyncTask;

import cn.welravia.config.BaseConfig;
import cn.welravia.road.common.Config;
import cn.welravia.surfingscene.road.upload.RoadUpLoadImageEntity;
import cn.welravia.wisdom.http.BaseResp;

import com.alibaba.fastjson.JSON;

import com.welravia.surfingscene.function.CameraList;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.util.PublicUtils;
import com.welravia.surfingscene.util.SurfingRam;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * 路况摄像头：按城市与类型取列表、按名称搜索、分享统计，经摄像头网关(CameraList)。
 */
public class RoadBo {

	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static final RoadBo instance = new RoadBo();

	private RoadBo() {
	}

	public static RoadBo getInstance() {
		return instance;
	}

	/** The gateway SDK reads the app's access key from its preferences: hand it the key (SurfingRam) first. */
	public void getVideoList(Context context, String areaCode, String type, HttpCallBack<BaseResponse> callBack) {
		PublicUtils.savekey(context, SurfingRam.appkey, SurfingRam.appSecret);
		new CameraList(context).getCameraLsit(areaCode, type, callBack);
	}

	public void getVideoListofName(Context context, String areaCode, String type, String name,
			HttpCallBack<BaseResponse> callBack) {
		PublicUtils.savekey(context, SurfingRam.appkey, SurfingRam.appSecret);
		new CameraList(context).searchCameraofName(areaCode, type, name, callBack);
	}

	/**
	 * Fire-and-forget report of a share action. The empty callback discards the response, so
	 * callers get no result.
	 */
	public void shareReport(Context context, String geyeId, String type, String actionId) {
		new CameraList(context).shareStatistics(geyeId, type, actionId, new HttpCallBack<BaseResponse>() {
			@Override
			public void callBack(BaseResponse resp, String url) {
			}
		});
	}

	/**
	 * 上传截图(表单：cityCode、content、mobile、file)，返回 RoadUpLoadImageEntity(relist 中含分享地址)。
	 */
	public void upLoadFile(Context context, final String cityCode, final String content, final String fileName,
			final String mobile, final cn.welravia.wisdom.http.HttpCallBack<BaseResp> callBack) {
		// The network and file work runs off the main thread, and onPostExecute delivers the
		// response on the UI thread, so callBack may touch views.
		new AsyncTask<Void, Void, BaseResp>() {
			@Override
			protected BaseResp doInBackground(Void... v) {
				BaseResp resp = new BaseResp();
				// The timestamp makes it unlikely that the boundary text appears inside a form
				// value or the image bytes, where it would end a part early.
				String boundary = "----road" + System.currentTimeMillis();
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(
							BaseConfig.GET_UP_LOAD_IMAGE_ROOT_URL() + Config.UPLOAD_IMAGE).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					DataOutputStream out = new DataOutputStream(conn.getOutputStream());
					String[][] fields = { { "cityCode", cityCode }, { "content", content }, { "mobile", mobile } };
					for (String[] f : fields) {
						// Each text part is the boundary line, a Content-Disposition header naming
						// the field, a blank line, then the value. A null value is sent as an
						// empty string so the field is still present.
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n"
								+ (f[1] == null ? "" : f[1]) + "\r\n").getBytes("UTF-8"));
					}
					File file = new File(fileName);
					// The file part carries only the file's base name and is always labelled
					// image/png, whatever the file holds.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
					out.write(Files.readAllBytes(file.toPath()));
					// The boundary followed by a double dash closes the multipart body.
					out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
					out.close();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					int n;
					// Reads until read returns -1 at end of stream, buffering the whole body
					// before it is parsed.
					while ((n = in.read(b)) > 0) {
						buf.write(b, 0, n);
					}
					in.close();
					RoadUpLoadImageEntity entity = JSON.parseObject(buf.toString("UTF-8"), RoadUpLoadImageEntity.class);
					// Status is "0" only when the body parsed and the server's own status is "0".
					// A body that parses to null or has any other status gives "1", while any
					// exception from connecting, reading the file or parsing ends in the catch
					// below with "-1".
					resp.setStatus(entity != null && "0".equals(entity.status) ? "0" : "1");
					resp.setObj(entity);
				} catch (Exception e) {
					resp.setStatus("-1");
				}
				return resp;
			}

			@Override
			protected void onPostExecute(BaseResp resp) {
				callBack.call(resp);
			}
		}.execute();
	}
}
