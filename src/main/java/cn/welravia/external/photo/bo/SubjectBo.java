/*
 * Builds the request parameters for the photo channel's subject queries and hands each request to
 * a CommonTask. One shared instance reads the phone number, city code, action category or activity
 * code from ParamMgr at call time, so each request carries the values current when it is made.
 * Each method fills a fresh map, binds it to one service-type URL from Constants and a response
 * class, and starts the task. Results reach the caller's HttpCallBack later rather than being
 * returned.
 */
package cn.welravia.external.photo.bo;

import android.content.Context;

import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.resp.ActivitySubjectResp;
import cn.welravia.external.photo.resp.GlobalSubjectResp;
import cn.welravia.external.photo.resp.PhotoResp;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class SubjectBo extends BaseBo {

    /**
     * Only the context from the first newInstance call is stored; ParamMgr and AppHelper read from
     * it on every request.
     */
    private Context mContext;
    private static SubjectBo subjectBo;

    private SubjectBo(Context context) {
        super(null);
        mContext = context;
    }

    /**
     * Lock for the lazy creation below; the null check and the assignment both happen inside it,
     * so two threads cannot build two instances.
     */
    static Object syncObject = new Object();

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static SubjectBo newInstance(Context context) {
        synchronized (syncObject) {
            if (subjectBo == null) {
                subjectBo = new SubjectBo(context);
            }
        }
        return subjectBo;
    }

    /**
     * 搜索景点Subject
     *
     * @param currentPage
     * @param keyWord
     * @param icall
     */
    public void searchGlobalSubjectByKey(int currentPage, final String keyWord,
            HttpCallBack<BaseResp> icall) {
        String mobile = ParamMgr.getInstance().getPhoneNumber(mContext);
        String cityCode = ParamMgr.getInstance().getCityCode(mContext);
        String actionCategory = ParamMgr.getInstance().getActionCatagory(mContext);

        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", String.valueOf(currentPage));
        // pageNumber is the page size string from Config ("15"); currentPage is sent as given,
        // with no range check here.
        params.put("pageNumber", Config.PAGE_NUMBER);
        params.put("key_word", keyWord);
        // Results are requested ordered by publication date, the same order queryPhotoBySubjectId
        // asks for.
        params.put("order", "pubDate");
        params.put("mobile", mobile);
        params.put("city_code", cityCode);
        params.put("action_category", actionCategory);
        // The reply is parsed into GlobalSubjectResp, the same type queryGlobalSubject uses.
        CommonTask task = CommonTask.newInstance(icall, mActivity, GlobalSubjectResp.class);
        task.setParams(params, Constants.URL_SPECIAL_TOPIC_SEARCH);
        // Returns as soon as the task starts; success or failure arrives through icall.
        task.execute();
    }

    /**
     * 查询景点subject
     *
     * @param currentPage
     * @param icall
     */
    public void queryGlobalSubject(int currentPage, HttpCallBack<BaseResp> icall) {
        String cityCode = ParamMgr.getInstance().getCityCode(mContext);
        String actionCategory = ParamMgr.getInstance().getActionCatagory(mContext);
        Map<String, String> params = new HashMap<String, String>();
        // Appending "" yields the same decimal text as String.valueOf in the search method.
        params.put("currentPage", currentPage + "");
        params.put("pageNumber", Config.PAGE_NUMBER);
        // client_type carries the app's version name taken from the context.
        params.put("client_type", AppHelper.getVersionName(mContext));
        params.put("action_category", actionCategory);
        params.put("city_code", cityCode);

        CommonTask task = CommonTask.newInstance(icall, mActivity, GlobalSubjectResp.class);
        task.setParams(params, Constants.URL_SPECIAL_TOPIC);
        task.execute();
    }

    /**
     * 查询活动专题
     *
     * @param icall
     */
    public void queryAcitivitySubject(HttpCallBack<BaseResp> icall) {
        // The only input is the activity code saved in ParamMgr; no paging fields are sent, and
        // the reply is parsed as ActivitySubjectResp.
        String activityId = ParamMgr.getInstance().getActivityCode(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_type", AppHelper.getVersionName(mContext));
        params.put("activityId", activityId);
        CommonTask task = CommonTask.newInstance(icall, mActivity, ActivitySubjectResp.class);
        task.setParams(params, Constants.URL_SPECIAL_TOPIC_ACTIVITY);
        task.execute();
    }

    /**
     * 根据景点主题查询景点列表
     *
     * @param subjectId
     */
    public void queryPhotoBySubjectId(int currentPage, String subjectId,
            HttpCallBack<BaseResp> icall) {
        String mobile = ParamMgr.getInstance().getPhoneNumber(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", currentPage + "");
        params.put("pageNumber", Config.PAGE_NUMBER);
        params.put("mobile", mobile);
        params.put("client_type", AppHelper.getVersionName(mContext));
        // subjectId goes into the map unchanged; a HashMap accepts a null value, so no check
        // happens before the task runs.
        params.put("subjectId", subjectId);
        params.put("order", "pubDate");
        // Photos inside a subject come back as PhotoResp, not as one of the subject list types.
        CommonTask task = CommonTask.newInstance(icall, mActivity, PhotoResp.class);
        task.setParams(params, Constants.URL_SPECIAL_TOPIC_LIST);
        task.execute();
    }

}
