/*
 * Serializable bean for one organisation node: numeric orgId and orgPid, a code, a name, and a
 * boolean end.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

public class Community implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * int fields default to 0 when not set, which cannot be told apart from a real id of 0.
	 */
	private int orgId;
	private String orgCode;
	private int orgPid;
	private String orgName;
	/**
	 * Defaults to false until set; isEnd and setEnd are its bean accessors, so its property name
	 * is end.
	 */
	private boolean end;

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public int getOrgPid() {
		return orgPid;
	}

	public void setOrgPid(int orgPid) {
		this.orgPid = orgPid;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

}
