/*
 * Holds one camera's data for serialization: names, flags, stream endpoints, position and display
 * text, with a getter and setter for each field. The map overlay reads longitude and latitude to
 * place a marker. While drawing, it writes the marker's pixel position back through setX and setY,
 * and it later reads those values to hit-test taps. A longitude left at its default of 0 keeps the
 * entity off the map. Only setDistance changes its input; every other setter stores the value as
 * given.
 */
package com.welravia.zhcity.entity;

import java.io.Serializable;

/**
 * @ClassName: GlobalEyeEntity
 * @Description: 摄像头实体
 * 
 */

public class GlobalEyeEntity implements Serializable{
	
	/**
	 * 摄像头名称 
	 */
	private String puname;
	
	private String acronym;
	
	/**
	 * ptzflag, isonline and playbackflag are Integer objects, not int, so their getters return
	 * null until a setter runs.
	 */
	private Integer ptzflag;
	
	/**
	 * 是否在线
	 */
	private Integer  isonline;
	
	private Integer playbackflag;
	
	
	
	/**
	 *绑定的摄像头ID 
	 */
	private String puidandchannelno;
	
	private String userid;
	
	
	/**
	 * These four endpoint strings start as null. The text fields further down start as empty
	 * strings instead.
	 */
	private String vauptzadd;
	
	
	private  String vauptzport;
	
	private  String vaurtspadd;
	
	private  String vaurtspport;
	
	 
	/**
	 * 距离，以传入值除以1000保存
	 */
	private double distance;
	
	/**
	 * 所在区域
	 */
	private String region;
	
	private String keyWord;
	
	/**
	 * 摄像头位置坐标，经度
	 */
	private double longitude = 0;
	
	/**
	 * 摄像头位置坐标，纬度
	 */
	private double latitude = 0;
	
	/**
	 * 在地图上的屏幕像素坐标
	 */
	private int x;
	/**
	 * x and y stay 0 until the map overlay draws this entity. A tap test only sees where the
	 * marker was last drawn.
	 */
	private int y;
	
	/**
	 * 摄像头位置坐标地址
	 */
	private String address = "";
	
	/**
	 * These string fields start as "", so their getters return an empty string rather than null
	 * unless a setter is given null.
	 */
	private String contentid = "";
	
	private String label = "";
	
	private String story = "";
	
	private String iconurl = "";
	
	private String instruction = "";

	private String highflag = "";
	
	private String paoramaflag = "";

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	/**
	 * A longitude of exactly 0 is what the map overlay treats as having no position, so such an
	 * entity is neither drawn nor tappable.
	 */
	public double getLongitude() {
		return longitude;
	}

	public String getAcronym() {
		return acronym;
	}

	public void setAcronym(String acronym) {
		this.acronym = acronym;
	}

	public double getDistance() {
		return distance;
	}

	/**
	 * Stores the argument divided by 1000, so setDistance(2500) makes getDistance return 2.5.
	 * Passing a getDistance result back in scales it again: 2.5 becomes 0.0025.
	 */
	public void setDistance(double distance) {
		this.distance = distance/1000;
	}

	public String getPuidandchannelno() {
		return puidandchannelno;
	}

	public void setPuidandchannelno(String puidandchannelno) {
		this.puidandchannelno = puidandchannelno;
	}

	public String getPuname() {
		return puname;
	}

	public void setPuname(String puname) {
		this.puname = puname;
	}
	
	public Integer getIsonline() {
		return isonline;
	}

	public void setIsonline(Integer isonline) {
		this.isonline = isonline;
	}

	public Integer getPlaybackflag() {
		return playbackflag;
	}

	public void setPlaybackflag(Integer playbackflag) {
		this.playbackflag = playbackflag;
	}

	public Integer getPtzflag() {
		return ptzflag;
	}

	public void setPtzflag(Integer ptzflag) {
		this.ptzflag = ptzflag;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getVauptzadd() {
		return vauptzadd;
	}

	public void setVauptzadd(String vauptzadd) {
		this.vauptzadd = vauptzadd;
	}

	public String getVauptzport() {
		return vauptzport;
	}

	public void setVauptzport(String vauptzport) {
		this.vauptzport = vauptzport;
	}

	public String getVaurtspadd() {
		return vaurtspadd;
	}

	public void setVaurtspadd(String vaurtspadd) {
		this.vaurtspadd = vaurtspadd;
	}

	public String getVaurtspport() {
		return vaurtspport;
	}

	public void setVaurtspport(String vaurtspport) {
		this.vaurtspport = vaurtspport;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getX() {
		return x;
	}

	/**
	 * Written by the map overlay on every draw with the icon's pixel position on screen.
	 */
	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getStory() {
		return story;
	}

	public void setStory(String story) {
		this.story = story;
	}

	public String getHighflag() {
		return highflag;
	}

	public void setHighflag(String highflag) {
		this.highflag = highflag;
	}

	public String getPaoramaflag() {
		return paoramaflag;
	}

	public void setPaoramaflag(String paoramaflag) {
		this.paoramaflag = paoramaflag;
	}
}
