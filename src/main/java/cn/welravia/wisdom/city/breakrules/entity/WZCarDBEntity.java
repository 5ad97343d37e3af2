/*
 * Serializable data holder for one vehicle's violation lookup: plate number, brand, the last four
 * engine-number digits, a list of per-violation detail records, and int flag, update-time and
 * count fields. Getters and setters store and return values as they are, with no checks, so unset
 * strings and the list stay null and the ints stay 0.
 */
package cn.welravia.wisdom.city.breakrules.entity;

import java.io.Serializable;
import java.util.List;

/** 数据库查询违章的实体
 * 
 */
public class WZCarDBEntity implements Serializable{
	/**
	 * Serialized entities only read back while this value stays the same, so changing it breaks
	 * any previously stored form.
	 */
	private static final long serialVersionUID = -3306736038190414712L;
	private String carNo; // 车牌号码
	private String carType; // 车品牌
	private String carLast4Code; // 发动机号后4位
	/**
	 * The getter returns this same list object, so a caller that edits the returned list changes
	 * this entity's data.
	 */
	private List<WzCarDetail> wzCarInfoList;
	private int isNew;
	private String updateTime;
	private int count;
	
	public String getCarLast4Code() {
		return carLast4Code;
	}
	public String getCarNo() {
		return carNo;
	}
	public String getCarType() {
		return carType;
	}
	public int getCount() {
		return count;
	}
	public int getIsNew() {
		return isNew;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public List<WzCarDetail> getWzCarInfoList() {
		return wzCarInfoList;
	}
	public void setCarLast4Code(String carLast4Code) {
		this.carLast4Code = carLast4Code;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setWzCarInfoList(List<WzCarDetail> wzCarInfoList) {
		this.wzCarInfoList = wzCarInfoList;
	}
	
	/**
	 * A non-static inner class: each detail is tied to an enclosing WZCarDBEntity and must be
	 * created through one, as entity.new WzCarDetail(). Serializing a detail also writes its
	 * enclosing entity, so the outer class has to stay Serializable as well.
	 */
	public class WzCarDetail implements Serializable{
		private static final long serialVersionUID = 4965790405211569831L;
		private String wzAction;
		private String wzAddress;
		private String wzBh;
		private String wzTime;
		/**
		 * Points and the fine amount are kept as strings, and nothing here parses them as numbers.
		 */
		private String wzPoints;
		private String fineMonery;
		private String wzTzSh;
		private String insertTime; 
		private int isNewWZ;
		  
		public String getFineMonery() {
			return fineMonery;
		}
		public String getInsertTime() {
			return insertTime;
		}
		public int getIsNewWZ() {
			return isNewWZ;
		}
		public String getWzAction() {
			return wzAction;
		}
		public String getWzAddress() {
			return wzAddress;
		}
		public String getWzBh() {
			return wzBh;
		}
		public String getWzPoints() {
			return wzPoints;
		}
		public String getWzTime() {
			return wzTime;
		}
		public String getWzTzSh() {
			return wzTzSh;
		}
		public void setFineMonery(String fineMonery) {
			this.fineMonery = fineMonery;
		}
		public void setInsertTime(String insertTime) {
			this.insertTime = insertTime;
		}
		public void setIsNewWZ(int isNewWZ) {
			this.isNewWZ = isNewWZ;
		}
		public void setWzAction(String wzAction) {
			this.wzAction = wzAction;
		}
		public void setWzAddress(String wzAddress) {
			this.wzAddress = wzAddress;
		}
		public void setWzBh(String wzBh) {
			this.wzBh = wzBh;
		}
		public void setWzPoints(String wzPoints) {
			this.wzPoints = wzPoints;
		}
		public void setWzTime(String wzTime) {
			this.wzTime = wzTime;
		}
		public void setWzTzSh(String wzTzSh) {
			this.wzTzSh = wzTzSh;
		}
	}
	
}
