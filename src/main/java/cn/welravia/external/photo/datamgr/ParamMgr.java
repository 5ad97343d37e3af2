/*
 * Keeps the photo module's session parameters in shared preferences through SharedPreferencesUtil,
 * behind one singleton, so the values outlast the process and every caller reads the same data.
 * The parameters are city codes and names, phone number, activity, subject, category, photo type,
 * share URL and a flag for hiding the top title. refreshParam writes a full set and initParam
 * blanks most of them. getCityCode and getCityName then pick either the "photo" city or the
 * "platform" city, depending on whether an activity code is stored.
 */
package cn.welravia.external.photo.datamgr;

import android.content.Context;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

public class ParamMgr extends DataManager {
    private static ParamMgr mInstance = new ParamMgr();
    public static ParamMgr getInstance() {
        if (mInstance == null) {
            mInstance = new ParamMgr();
        }
        return mInstance;
    }

    /**
     * Empties the category, subject, activity, photo type, platform city and phone number, and
     * clears the hide flag. The photo city and the share URL keep their old values, so with no
     * activity code getCityCode can still return a photo city chosen earlier.
     */
    public void initParam(Context mContext) {
        setActionCatagory(mContext, "");
        setSubjectCode(mContext, "") ;
        setActivityCode(mContext, "");
        setPhotoType(mContext, "");

        setPlatFormCityCode(mContext, "");
        setPlatFormCityName(mContext, "");

        setPhoneNumber(mContext, "");
        hideTopTitle(mContext, false);
    }
    /**
     * Writes the same city into both the platform and the photo slots. Right after this call,
     * getCityCode and getCityName return that city whichever branch they take.
     */
    public void refreshParam(Context mContext,String cityCode,String cityName, String mobile, String activityId,String actionCategory,String photoType, String shareUrl) {
        setPlatFormCityCode(mContext, cityCode);
        setPlatFormCityName(mContext, cityName);
        setPhotoCityCode(mContext, cityCode);
        setPhotoCityName(mContext, cityName);
        setPhoneNumber(mContext, mobile);
        setActivityCode(mContext, activityId);
        setActionCatagory(mContext, actionCategory);
        setPhotoType(mContext, photoType);
        setPhotoShareUrl(mContext, shareUrl);
    }

    public String getPhotoSavePath(Context context) {
        // The path is a plain join of the SD card root and two string resources, with no separator
        // added, so any slashes must come from the pieces themselves.
        return SdCardTool.getSdcardDir() + context.getString(R.string.sdcard_photo_root) + context.getString(R.string.sdcard_photo_share);
    }

    public void hideTopTitle(Context mContext,boolean isHide){
        // Stored under "k_show_top". A true value is what makes isHideTopTitle, and so updateTitle
        // in PhotoCollectFragment, hide the top bar.
        SharedPreferencesUtil.setBoolean(mContext, "k_show_top", Boolean.valueOf(isHide));
    }
    public Boolean isHideTopTitle(Context mContext){
       return SharedPreferencesUtil.getBoolean(mContext, "k_show_top");
    }
    /**
     * The result comes from the photo city when no activity code is stored and from the platform
     * city when one is. An empty pick falls back to the platform city, which changes the result
     * only in the first case. Example: activity empty, photo code empty, platform "A" gives "A".
     * Activity "X" with platform empty gives empty.
     */
    public String getCityCode(Context mContext){ //这个地方取值一定要小心，不然可能会造成数据不正确
        String cityCode;
        if (StringUtil.isEmpty(getActivityCode(mContext))) {//没有活动号，使用广告区代码。这个时候，也就是从拍客首页显示。
            cityCode = getPhotoCityCode(mContext);
        }else{//从活动页过来的，
            cityCode = getPlatFormCityCode(mContext);
        }

        if (StringUtil.isEmpty(cityCode)) {
            cityCode = getPlatFormCityCode(mContext);
        }
        return  cityCode;
    }
    /**
     * Uses the same branch and fallback as getCityCode, applied to names. If the photo code is
     * stored but its name is empty, the code comes from the photo slot while the name comes from
     * the platform slot.
     */
    public String getCityName(Context mContext){ //这个地方取值一定要小心，不然可能会造成数据不正确
        String cityName;
        if (StringUtil.isEmpty(getActivityCode(mContext))) {//没有活动号，使用广告区代码。这个时候，也就是从拍客首页显示。
            cityName = getPhotoCityName(mContext);
        }else{//从活动页过来的，
            cityName = getPlatFormCityName(mContext);
        }

        if (StringUtil.isEmpty(cityName)) {
            cityName = getPlatFormCityName(mContext);
        }
        return  cityName;
    }

    public void setPhoneNumber(Context mContext, String phone) {
        SharedPreferencesUtil.setValue(mContext, "k_mobile", phone);
    }

    public String getPhoneNumber(Context mContext) {
        return SharedPreferencesUtil.getValue(mContext, "k_mobile");
    }

    /**
     * 设置分享地址
     * @param mContext
     * @param url
     */
    public void setPhotoShareUrl(Context mContext, String url) {
        SharedPreferencesUtil.setValue(mContext, "k_share_url", url);
    }
    /**
     * 获取分享地址
     * @param mContext
     * @return
     */
    public String getPhotoShareUrl(Context mContext) {
        String url = SharedPreferencesUtil.getValue(mContext, "k_share_url");
        // A missing or empty stored URL falls back to the Constants server root plus a fixed page
        // name, so the result is never empty.
        if (StringUtil.isEmpty(url)) {
            url = Constants.GET_SERVER_ROOT_URL() + "readilyShare.shtml";
        }
        return url;
    }

    /**
     * 获取 活动分类编码
     * @param mContext
     * @return
     */
    public String getActionCatagory(Context mContext) {
        return  SharedPreferencesUtil.getValue(mContext, "k_photo_action_catagory");
    }

    public void setActionCatagory(Context mContext, String actionCatagory) {
        SharedPreferencesUtil.setValue(mContext, "k_photo_action_catagory", actionCatagory);
    }


    /**
     * 设置广告区代码
     * @param photoCityCode
     */
    public void setPhotoCityCode(Context mContext, String photoCityCode) {
        // Written by refreshParam and by PhotoMgr.cityNotifyDataSetChanged. getCityCode reads it
        // only while no activity code is stored.
        SharedPreferencesUtil.setValue(mContext, "k_photo_city_code", photoCityCode);
    }

    /**
     * 获取广告区代码
     * @param mContext
     * @return
     */
    public String getPhotoCityCode(Context mContext) {
        return SharedPreferencesUtil.getValue(mContext, "k_photo_city_code");
    }

    /**
     * 获取广告区名字
     * @param mContext
     * @return
     */
    public String getPhotoCityName(Context mContext) {
        return SharedPreferencesUtil.getValue(mContext, "k_photo_city_name");
    }

    public void setPhotoCityName(Context mContext, String photoCityName) {
        SharedPreferencesUtil.setValue(mContext, "k_photo_city_name", photoCityName);
    }
    /**
     * 设置客户端外传广告区代码
     * @param platCityCode
     */
    public void setPlatFormCityCode(Context mContext, String platCityCode) {
        SharedPreferencesUtil.setValue(mContext, "k_platform_city_code", platCityCode);
    }

    /**
     * 获取客户端外传广告区代码
     * @param mContext
     * @return
     */
    public String getPlatFormCityCode(Context mContext) {
        return SharedPreferencesUtil.getValue(mContext, "k_platform_city_code");
    }

    /**
     * 获取客户端外传广告区名字
     * @param mContext
     * @return
     */
    public String getPlatFormCityName(Context mContext) {
        return SharedPreferencesUtil.getValue(mContext, "k_platform_city_name");
    }

    public void setPlatFormCityName(Context mContext, String platCityName) {
        SharedPreferencesUtil.setValue(mContext, "k_platform_city_name", platCityName);
    }



    /**
     * 设置活动编号
     * @param activityId
     */
    public void setActivityCode(Context mContext, String activityId) {
        // An empty activity code, as initParam writes, sends getCityCode and getCityName to the
        // photo city. It also makes PhotoCollectFragment.updateTitle hide the top bar.
        SharedPreferencesUtil.setValue(mContext, "k_activity_id", activityId);
    }

    /**
     * 获取活动编号
     * @param mContext
     * @return
     */
    public String getActivityCode(Context mContext) {
        return SharedPreferencesUtil.getValue(mContext, "k_activity_id");
    }

    public void setSubjectCode(Context mContext, String subjectId) {
        SharedPreferencesUtil.setValue(mContext, "k_subject_id", subjectId);
    }

    public String getSubjectCode(Context mContext) {
        return SharedPreferencesUtil.getValue(mContext, "k_subject_id");
    }

    /**
     * 获取拍摄的类型
     * @param mContext
     * @return
     */
    public String getPhotoType(Context mContext) {
        return SharedPreferencesUtil.getValue(mContext, "k_photo_type");
    }

    public void setPhotoType(Context mContext, String photoType) {
        SharedPreferencesUtil.setValue(mContext, "k_photo_type", photoType);
    }

}
