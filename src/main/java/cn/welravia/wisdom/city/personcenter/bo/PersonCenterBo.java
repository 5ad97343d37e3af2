/*
 * Client for the person-center endpoints; every request goes out as JSON through post.
 * reqPersonCenterTask fetches the current city's configuration rows, and save writes them to prefs
 * under keys suffixed with city code and row index. The phone-bill, linkable-app, linked-account
 * and delete calls pass the caller's callback straight through. startGotoMenu fetches a menu item,
 * appends the linked account's key values to its URL, launches it and then calls back.
 * reqPersonCenterTask and save need the activity given to the one-argument constructor.
 */
package cn.welravia.wisdom.city.personcenter.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.MyRelevanceEntity;
import cn.welravia.wisdom.city.personcenter.entity.MyRelevanceEntity.MyRelevance.MyRelevanceGroup.MyRelevanceDetail;
import cn.welravia.wisdom.city.personcenter.entity.PersonCenterEntity;
import cn.welravia.wisdom.city.personcenter.entity.PersonCenterResp;
import cn.welravia.wisdom.city.personcenter.entity.PhoneBillResp;
import cn.welravia.wisdom.city.personcenter.entity.RelevanceAddEntity;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心：按城市请求个人中心的应用行（存入 k_person_center_*&lt;城市&gt;&lt;序号&gt;，ProfileActivity 显示），话费余额，五险一金等关联应用
 */
public class PersonCenterBo {

	public static final String URL_PERSON_CENTER = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/personcenter/config";
	public static final String URL_PHONE_BILL = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/personcenter/phoneBill";
	public static final String URL_RELEVANCE_ADD = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/personcenter/relevanceAdd";
	public static final String URL_MY_RELEVANCE = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/personcenter/myRelevance";
	public static final String URL_RELEVANCE_DELETE = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/personcenter/relevanceDelete";
	public static final String URL_GOTO_MENU = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/personcenter/gotoMenu";

	/**
	 * Set only by the one-argument constructor; reqPersonCenterTask and save use it as their
	 * context.
	 */
	private Activity mActivity;

	public PersonCenterBo() {
	}

	public PersonCenterBo(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Common request path: JSON content type, a body built by JsonUtil, and the reply parsed into
	 * clazz. The delete call passes a null clazz.
	 */
	private static void post(Context context, String url, Object params, Class<?> clazz, HttpCallBack<?> callBack) {
		CommonStandardTask task = CommonStandardTask.newInstance(callBack, context, clazz);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(url, JsonUtil.toJson(params), "");
		task.execute();
	}

	/** 请求当前城市的个人中心配置 */
	public void reqPersonCenterTask() {
		// Captured before the request, so the reply is saved under the city that was asked for
		// even if the city changes while waiting.
		final String cityCode = MenuMgr.getInstance().getCityCode(mActivity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("org_code", cityCode);
		params.put("os_type", "android");
		post(mActivity, URL_PERSON_CENTER, params, PersonCenterResp.class, new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				// A failed or empty reply, or a network error, leaves the previously saved rows as
				// they were.
				if (resp.isSuccess() && resp.getObj() != null) {
					save(cityCode, ((PersonCenterResp) resp.getObj()).getData());
				}
			}

			@Override
			public void onNetWorkError() {
			}

			@Override
			public void progress(Object... obj) {
			}
		});
	}

	/**
	 * Writes the row count, then each row's fields under key + city + index. For example, city C
	 * with two rows stores k_person_center_num_sizeC = 2 and names under k_person_center_nameC0
	 * and k_person_center_nameC1.
	 */
	private void save(String org, List<PersonCenterEntity> rows) {
		Context c = mActivity;
		// A null list stores a count of 0. Entries from an earlier, longer list stay in prefs
		// beyond the new count.
		int size = rows == null ? 0 : rows.size();
		SharedPreferencesUtil.setInteger(c, "k_person_center_num_size" + org, size);
		for (int i = 0; i < size; i++) {
			PersonCenterEntity row = rows.get(i);
			// A row with no app object gets empty strings for all four app fields.
			PersonCenterEntity.PersonCenterApp app = row.getApp();
			SharedPreferencesUtil.setValue(c, "k_person_center_name" + org + i, row.getPersonal_name());
			SharedPreferencesUtil.setValue(c, "k_person_center_introduction" + org + i, row.getPersonal_introduction());
			SharedPreferencesUtil.setInteger(c, "k_person_center_is_need_login" + org + i, row.getIs_need_login());
			SharedPreferencesUtil.setValue(c, "k_person_center_special_flag" + org + i, row.getSpecial_flag());
			SharedPreferencesUtil.setValue(c, "k_person_center_app_type" + org + i, app == null ? "" : app.getApp_type());
			SharedPreferencesUtil.setValue(c, "k_person_center_url" + org + i, app == null ? "" : app.getUrl());
			SharedPreferencesUtil.setValue(c, "k_person_center_android_pkgname" + org + i,
					app == null ? "" : app.getAndroid_pkgname());
			SharedPreferencesUtil.setValue(c, "k_person_center_android_clsname" + org + i,
					app == null ? "" : app.getAndroid_clsname());
		}
	}

	/** 话费余额（accNbr 为手机号） */
	public void getPhoneBill(HttpCallBack<?> callBack, Context context, Map<String, String> params) {
		post(context, URL_PHONE_BILL, params, PhoneBillResp.class, callBack);
	}

	/** 当前用户可关联的应用（五险一金等） */
	public void getRelevanceAdd(HttpCallBack<?> callBack, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		// The signed-in mobile and the current city code are both read at call time.
		params.put("mobile", AccountMgr.getInstance().getMobile(context));
		params.put("city_code", MenuMgr.getInstance().getCityCode(context));
		post(context, URL_RELEVANCE_ADD, params, RelevanceAddEntity.class, callBack);
	}

	/** 用户（paId）已关联的账户：交通罚单、五险一金 */
	public void getRelevance(String paId, Context context, HttpCallBack<?> callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("paId", paId);
		params.put("mobile", AccountMgr.getInstance().getMobile(context));
		post(context, URL_MY_RELEVANCE, params, MyRelevanceEntity.class, callBack);
	}

	/** 删除一个关联账户 */
	public void deleteRelevance(Context context, HttpCallBack<?> callBack, String groupId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyGroupId", groupId);
		params.put("mobile", AccountMgr.getInstance().getMobile(context));
		// The account group is identified only by keyGroupId and the current mobile.
		post(context, URL_RELEVANCE_DELETE, params, null, callBack);
	}

	/**
	 * 打开关联账户所属的栏目：向服务器取该城市的栏目，成功后按菜单打开（已有账户的各字段接在wap地址之后），再回调
	 */
	public void startGotoMenu(final Activity activity, String cityCode, String itemId,
			final HttpCallBack<BaseResp> callBack, final List<MyRelevanceDetail> keys, boolean isAdd, int keyGroupId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_code", cityCode);
		params.put("item_id", itemId);
		post(activity, URL_GOTO_MENU, params, MenuResp.class, new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					MenuItem item = ((MenuResp) resp.getObj()).data;
					// Key values are appended only when keys are given and the menu has a URL;
					// otherwise the item launches unchanged.
					if (keys != null && !StringUtil.isEmpty(item.getUrl())) {
						StringBuilder url = new StringBuilder(item.getUrl());
						for (MyRelevanceDetail key : keys) {
							// The first key uses ? when the URL has none and later keys use &. URL
							// "p" with a=1 and b=2 becomes "p?a=1&b=2", and "p?x=0" becomes
							// "p?x=0&a=1&b=2". Names and values are appended as they are, with no
							// encoding.
							url.append(url.indexOf("?") < 0 ? '?' : '&').append(key.getKeyName()).append('=').append(key.getKeyValue());
						}
						item.setUrl(url.toString());
					}
					// The calling activity's title is passed to launchAPP together with the item.
					AppMgrUtils.launchAPP(activity, item, activity.getTitle().toString());
				}
				// The callback runs for failures too, after any launch.
				callBack.call(resp);
			}

			@Override
			public void onNetWorkError() {
				callBack.onNetWorkError();
			}

			@Override
			public void progress(Object... obj) {
			}
		});
	}

	/** 栏目 */
	public static class MenuResp {
		/**
		 * Holds the menu item of the gotoMenu reply; only startGotoMenu reads it.
		 */
		MenuItem data;
	}
}
