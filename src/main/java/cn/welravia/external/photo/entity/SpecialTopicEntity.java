/*
 * Serializable record for one subject entry, with private fields reached only through plain
 * getters and setters; the subject response classes carry lists of it.
 */
package cn.welravia.external.photo.entity;

import java.io.Serializable;

public class SpecialTopicEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private long id;
	private String subjectName;
	private String userName;
	/**
	 * isUse and orderNum are held as text, so sorting by orderNum as strings puts "10" before "9".
	 */
	private String isUse;
	private String createTime;
	private String orderNum;
	private String imageUrl;
	public long getId() {
		return id;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public String getUserName() {
		return userName;
	}
	public String getIsUse() {
		return isUse;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	
	

}
