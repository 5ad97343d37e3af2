/*
 * Supports picking a special topic: one method lists topics page by page and the other searches
 * them by keyword. Both use Config.PAGE_NUMBER items per page and parse SpecialTopicResp for the
 * constructor's callback. Neither method keeps its task, so calls are not guarded against overlap
 * and cannot be stopped from here.
 */
package cn.welravia.external.photo.bo;

import android.app.Activity;

import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.resp.SpecialTopicResp;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类描述的是： 专题选择
 * 
 */
public class SpecialTopicChooseBo extends BaseBo {

	public SpecialTopicChooseBo(Activity activity, HttpCallBack<BaseResp> icall) {
		super(activity, icall);
	}

	/**
	 * 专题列表获取
	 */
	public void querySpecialTopic(int page) {
		Map<String, String> params = new HashMap<String, String>();

		// 专题列表
		params.put("currentPage", String.valueOf(page));
		params.put("pageNumber", String.valueOf(Config.PAGE_NUMBER));
		CommonTask task = CommonTask.newInstance(icall, mActivity,
				SpecialTopicResp.class);

		task.setParams(params, Constants.URL_SPECIAL_TOPIC);
		task.execute();
	}

	/**
	 * 专题关键字搜索
	 */
	public void searchSpecialTopic(int page, String keyWord) {
		Map<String, String> params = new HashMap<String, String>();
		// 专题列表
		params.put("currentPage", String.valueOf(page));
		params.put("pageNumber", String.valueOf(Config.PAGE_NUMBER));
		// Only the page, page size and keyword are sent, with no mobile, city or subject filter,
		// unlike SearchSpecialBo, which posts to the same URL.
		params.put("key_word", keyWord);
		CommonTask task = CommonTask.newInstance(icall, mActivity,
				SpecialTopicResp.class);

		task.setParams(params, Constants.URL_SPECIAL_TOPIC_SEARCH);
		task.execute();
	}
}
