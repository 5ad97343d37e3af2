package cn.welravia.external.watercoal.resp;

import cn.welravia.external.watercoal.entity.WcInfo;

import java.util.ArrayList;
import java.util.List;

public class BillResp {

	public static final String TYPE_WC = "2";

	public static final String TYPE_WUXIANYIJIN = "3";
	
	public static final String TYPE_TRAFFIC = "4";
	
	List<BillConfig> data;

	public List<BillConfig> getData() {
		return data;
	}

	public void setData(List<BillConfig> data) {
		this.data = data;
	}
	
	class ResourceInfo {
		String app_name;
		String app_sub_type;
		String app_sub_type_name;
		String id;
		String his_bill_url;
		String city_code;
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
	
	public class BillConfig {
		String app_type;
		String app_type_name;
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
		public void setSub_app_resource_list(
				List<ResourceInfo> sub_app_resource_list) {
			this.sub_app_resource_list = sub_app_resource_list;
		}
		
		public List<WcInfo> toWcInfoList() {
			List<WcInfo> list = null;
			
			if (sub_app_resource_list != null && sub_app_resource_list.size() > 0) {
				list = new ArrayList<WcInfo>();
				WcInfo i;
				for (ResourceInfo info : sub_app_resource_list) {
					i = new WcInfo();
					i.setApp_id(info.getId());
					i.setApp_type(info.getApp_sub_type());
					i.setApp_name(info.getApp_name());
					i.setCity_code(info.getCity_code());
					i.setHistory_bill_url(info.getHis_bill_url());
					list.add(i);
				}
			}
			
			return list;
		}
	}
	
}
