/*
 * Plain holder for the four text labels of a parent row in an expandable list. Each field has only
 * a getter and a setter, with no checks, so a field stays null until it is set.
 */
package cn.welravia.external.travel.entity;

/**
 * 扩展ListView的父项的实体类
 */
public class ExpandableListGroupDataEntity {
	private String about;// 关于
	private String tourism_guide;// 旅游资讯
	private String tourism_ticket;// 旅游门票
	private String hot_sale;//美食购物
	
	
	public String getAbout() {
		return about;
	}
	public void setAbout(String about) {
		this.about = about;
	}
	public String getTourism_guide() {
		return tourism_guide;
	}
	public void setTourism_guide(String tourism_guide) {
		this.tourism_guide = tourism_guide;
	}
	public String getTourism_ticket() {
		return tourism_ticket;
	}
	public void setTourism_ticket(String tourism_ticket) {
		this.tourism_ticket = tourism_ticket;
	}
	public String getHot_sale() {
		return hot_sale;
	}
	public void setHot_sale(String hot_sale) {
		this.hot_sale = hot_sale;
	}
	
}
