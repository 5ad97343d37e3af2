/*
 * Holds a parsed bill-application list: data is a list of BillConfig entries, each carrying an app
 * type code, its display name and a list of ResourceInfo sub-app records. BillConfig.toWcInfoList
 * turns those sub-app records into WcInfo objects, copying fields one by one, so the WcInfo side
 * never sees ResourceInfo. The TYPE_ constants give app type codes as strings.
 */
package cn.welravia.wisdom.city.mybill;

import cn.welravia.external.watercoal.entity.WcInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单应用列表响应bean
 *
 */
public class BillResp {
    /**
     * Codes are strings, not ints, so compare them with equals; == on strings tests identity.
     */
    public static final String TYPE_WC = "2";
    public static final String TYPE_TRAFFIC = "4";
    public static final String TYPE_WUXIANYIJIN = "3";

    /**
     * May be null when no data was set; getData returns it as is.
     */
    List<BillConfig> data;

    /**
     * @return the data
     */
    public List<BillConfig> getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(List<BillConfig> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every instance is bound to an enclosing BillResp. Each instance
     * is one sub-app record, and only toWcInfoList reads it here.
     */
    class ResourceInfo{
        String id;
        String his_bill_url;
        String city_code;
        String app_name;
        String app_sub_type;
        String app_sub_type_name;

        public String getApp_sub_type() {
            return app_sub_type;
        }

        public void setApp_sub_type(String app_sub_type) {
            this.app_sub_type = app_sub_type;
        }

        public String getApp_sub_type_name() {
            return app_sub_type_name;
        }

        public void setApp_sub_type_name(String app_sub_type_name) {
            this.app_sub_type_name = app_sub_type_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHis_bill_url() {
            return his_bill_url;
        }

        public void setHis_bill_url(String his_bill_url) {
            this.his_bill_url = his_bill_url;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }
    }
    /**
     * 应用配置
     *
     */
    public class BillConfig{
        String app_type;
        String app_type_name;
        /**
         * May be null or empty; toWcInfoList checks both cases before reading it.
         */
        List<ResourceInfo> sub_app_resource_list;

        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        public String getApp_type_name() {
            return app_type_name;
        }

        public void setApp_type_name(String app_type_name) {
            this.app_type_name = app_type_name;
        }

        public List<ResourceInfo> getSub_app_resource_list() {
            return sub_app_resource_list;
        }

        public void setSub_app_resource_list(List<ResourceInfo> sub_app_resource_list) {
            this.sub_app_resource_list = sub_app_resource_list;
        }

        /**
         * Returns null, not an empty list, when sub_app_resource_list is null or empty. Otherwise
         * it returns one WcInfo per ResourceInfo, in the same order; for example, two resources
         * give a two-element list.
         */
        public List<WcInfo> toWcInfoList(){
            List<WcInfo> list = null;
            if(sub_app_resource_list!=null && sub_app_resource_list.size()>0){
                list = new ArrayList<WcInfo>();
                for(ResourceInfo info : sub_app_resource_list){
                    WcInfo i = new WcInfo();
                    // id goes to app_id, and the sub-type, not the outer app_type, becomes the
                    // WcInfo app_type. his_bill_url is copied as history_bill_url.
                    // app_sub_type_name is not copied.
                    i.setApp_id(info.getId());
                    i.setApp_type(info.getApp_sub_type());
                    i.setApp_name(info.getApp_name());
                    i.setCity_code(info.getCity_code());
                    i.setHistory_bill_url(info.getHis_bill_url());
                    list.add(i);
                }
            }
            return  list;
        }
    }


}
