/*
 * Plain data holder mapped to the t_community table: an integer key id plus a community code and
 * name, each with a getter and a setter.
 */
package cn.welravia.wisdom.sqlite.model;

import cn.welravia.sqlite.annotation.Column;
import cn.welravia.sqlite.annotation.Id;
import cn.welravia.sqlite.annotation.Table;

@Table(name = "t_community")
public class CommunityInfo {

	/**
	 * Key column; an instance that was never assigned keeps Java's default of 0.
	 */
	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "community_code")
	private String communityCode;

	@Column(name = "community_name")
	private String communityName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCommunityCode() {
		return communityCode;
	}

	public void setCommunityCode(String communityCode) {
		this.communityCode = communityCode;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

}
