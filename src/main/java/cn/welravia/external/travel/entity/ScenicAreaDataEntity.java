/*
 * Serializable record of one scenic area, carried inside TravelExtScenicDetailsEntity.DataEntity.
 * Every field is a long, an int or a String, so the object can be written with Java serialization
 * together with its container. Accessors only copy values in and out.
 */
package cn.welravia.external.travel.entity;

import java.io.Serializable;

/**
 * 景区信息
 */
public class ScenicAreaDataEntity  implements Serializable{
	/**
	 * A primitive long, so an area whose id was never set reads as 0, not null.
	 */
	private long id; // 景区id
	private String name; //名称
	private String area_banner_url;//景区相关图片的url，可能有多个url，多个url之间用“||”分割
	/**
	 * Coordinates, distance and price are held as text. Callers must parse them, for example with
	 * Double.parseDouble on the latitude, and must handle null when the value was never set.
	 */
	private String longitude;// 景点经度
	private String latitude;// 景点纬度
	private String area_level;// 景区等级
	private String area_related_describe;//景区相关描述，包含景区概述、攻略指南等
	private String wap_url;//Wap端URL
	private String icon;//单独的图片url
	private String distance;//与当前位置的距离,单位为km
	private String ticket_price;//门票价格
	private String ticket_url;//门票购买Url
	private String strategy_url;//攻略Url
	private String hot_sale_url;//美食购物Url
	/**
	 * A primitive int, so it reads as 0 when never set, which is not the value 1 named beside it.
	 */
	private int type;//跨域标示 1 加入跨域

	/**
	 * Stays null whenever the response for an area does not include this key.
	 */
	private String yingshi_url;//此Key只在 玉镯山景区 接口返回数据
	
	
	
	

	
	/**
	 * No setter or getter splits the banner list, converts units or checks formats; the stored
	 * reference is passed through unchanged.
	 */
	public String getHot_sale_url() {
		return hot_sale_url;
	}
	public void setHot_sale_url(String hot_sale_url) {
		this.hot_sale_url = hot_sale_url;
	}
	public String getStrategy_url() {
		return strategy_url;
	}
	public void setStrategy_url(String strategy_url) {
		this.strategy_url = strategy_url;
	}
	public String getTicket_url() {
		return ticket_url;
	}
	public void setTicket_url(String ticket_url) {
		this.ticket_url = ticket_url;
	}
	public String getArea_related_describe() {
		return area_related_describe;
	}
	public void setArea_related_describe(String area_related_describe) {
		this.area_related_describe = area_related_describe;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public String getWap_url() {
		return wap_url;
	}
	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getTicket_price() {
		return ticket_price;
	}
	public void setTicket_price(String ticket_price) {
		this.ticket_price = ticket_price;
	}
	public String getArea_banner_url() {
		return area_banner_url;
	}
	public void setArea_banner_url(String area_banner_url) {
		this.area_banner_url = area_banner_url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getArea_level() {
		return area_level;
	}
	public void setArea_level(String area_level) {
		this.area_level = area_level;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getYingshi_url() {
		return yingshi_url;
	}
	public void setYingshi_url(String yingshi_url) {
		this.yingshi_url = yingshi_url;
	}
	
	
}
