/*
 * Serializable value object that names one item of a download batch by cid, name and index.
 * Equality and hashing cover all three fields, so instances can serve as set members or map keys.
 */
package com.welrivio.sdk.data;

import java.io.Serializable;

public class DownLoadBatchModel implements Serializable{

	private static final long serialVersionUID = 1L;
	private String cid;
	private String name;
	private int index;
    public DownLoadBatchModel() {
		super();
	}
	public DownLoadBatchModel(String cid, String name, int index) {
		super();
		this.cid = cid;
		this.name = name;
		this.index = index;
	}
	/**
	 * Two models are equal when their cid values are equal or both null, their name values are
	 * equal or both null, and their index matches.
	 */
	@Override
	public boolean equals(Object object) {
		
		if(this==object) {
			return true;
		}
		if(object==null) {
			return false;
		}
		if(getClass()!=object.getClass()) {
			return false;
		}
		DownLoadBatchModel other=(DownLoadBatchModel) object;
		if(cid==null) {
			if(other.cid!=null) {
				return false;
			}
		}else if(!cid.equals(other.cid)){
			return false;
		}
		if(index!=other.index) {
			return false;
		}
		if(name==null) {
			if(other.name!=null) {
				return false;
			}
		}else if(!name.equals(other.name)) {
			return false;
		}
		return true;
	}
	public String getCid() {
		return cid;
	}
	public int getIndex() {
		return index;
	}
	public String getName() {
		return name;
	}
	/**
	 * Combines the same three fields as equals with the 31-multiplier scheme, counting a null
	 * string as 0, so equal models hash alike; e.g. null cid and name with index 5 give
	 * 31*(31*(31*1+0)+5)+0 = 29946.
	 */
	@Override
	public int hashCode() {
		final int prime=31;
		int result=1;
		 result = prime * result + ((cid == null) ? 0 : cid.hashCode());
		 result = prime * result + index;
		 result = prime * result + ((name == null) ? 0 : name.hashCode());
         return result;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		return "DownLoadBatchModel [cid=" + cid + ", name=" + name + ", index="
				+ index + "]";
	}
	
}
