/*
 * Plain data holder for one applicable resource entry on the resource application page.
 */
package cn.welravia.wisdom.city.simico.api.model;

/**
 * 资源申请页面资源数据对象
 */
public class ApplyResource  {

	public String app_sub_type;
	public int id;
	public String app_name;
	public String app_type;
	public String app_type_name;
	public String app_sub_type_name;
	public String his_bill_url;

}
