/*
 * Requests the rank list for the current city. The items, status and desc parsed from the body are
 * copied into the RankResp.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.wisdom.entity.CommonEntity;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.resp.RankResp;
import cn.welravia.wisdom.utils.MenuUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RankTask extends BaseTask<Void, Void, Void> {

	private String cityCode;
	private String imsi;

	public RankTask(HttpCallBack<RankResp> iCall, Context context) {
		super(iCall, context);
		// City code and imsi are fixed when the task is built. The default city code is the
		// fallback passed to MenuUtil.getCityCode.
		cityCode = MenuUtil.getCityCode(context, Constants.getDefaultCityCode(context));
		imsi = AppHelper.getMobileIMSI(mContext);
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(RankResp.class);
		RankResp response = new RankResp();
		try {
			request.addParameter("os_type", "1");
			request.addParameter("city_code", cityCode);
			request.addParameter("imsi", imsi);

			response = (RankResp) request.execute(Constants.UrlConfig.URL_RANK);
			if (response.isSuccess()) {
				CommonEntity<SubMenuItemEntity> tmp = parseToKeyWordInfo_menu(response.getHttpResult());
				// A null parse result leaves the status set by the HTTP layer and no list.
				if (tmp != null) {
					response.setList(tmp.getItem_list());
					response.setStatus(tmp.getStatus());
					response.setDesc(tmp.getDesc());
				}
			}
		} catch (Exception e) {
			// response is null here only when execute returned null and the isSuccess call then
			// threw.
			if (response == null) {
				response = new RankResp();
			}
			response.setStatus("-1");
		} finally {
			request.release();
			request = null;
		}
		return response;
	}

	/**
	 * The anonymous TypeToken subclass keeps the generic argument, which erasure would otherwise
	 * drop. This lets item_list be parsed into SubMenuItemEntity objects. The method is static and
	 * keeps no state.
	 */
	public static CommonEntity<SubMenuItemEntity> parseToKeyWordInfo_menu(
			String result) {
		Type type = new TypeToken<CommonEntity<SubMenuItemEntity>>() {
		}.getType();
		Gson gson = new Gson();
		return gson.fromJson(result, type);
	}

}
