/*
 * Serializable bean holding three strings, region, street and community, each with a plain getter
 * and setter and null until set.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

public class CommunityInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String region;
	private String street;
	private String community;

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

}
