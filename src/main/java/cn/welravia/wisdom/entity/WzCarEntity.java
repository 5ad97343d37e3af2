/*
 * Serializable violation-query result: the car number, a count string and the list of WzCarItem
 * entries, plus the expandMore display flag. Because expandMore is transient, Java serialization
 * drops it and it comes back false.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆违章查询结果：车牌、违章列表及其条数
 */
public class WzCarEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String MSG;
	private String carNo;
	/**
	 * This count is a separate string and is never checked against the size of carWZInfo.
	 */
	private String carWZInfoCount;
	private List<WzCarItem> carWZInfo;
	/** 列表中是否展开全部违章，只在界面上使用 */
	private transient boolean expandMore;

	public boolean isExpandMore() {
		return expandMore;
	}

	public void setExpandMore(boolean expandMore) {
		this.expandMore = expandMore;
	}

	public String getMSG() {
		return MSG;
	}

	public void setMSG(String MSG) {
		this.MSG = MSG;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarWZInfoCount() {
		return carWZInfoCount;
	}

	public void setCarWZInfoCount(String carWZInfoCount) {
		this.carWZInfoCount = carWZInfoCount;
	}

	public List<WzCarItem> getCarWZInfo() {
		return carWZInfo;
	}

	public void setCarWZInfo(List<WzCarItem> carWZInfo) {
		this.carWZInfo = carWZInfo;
	}

	/**
	 * 一条违章：罚款金额、违法行为、地点、扣分、时间、违法代码、通知书号
	 */
	public static class WzCarItem implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * WzCarItem declares no setters and no constructor arguments, so its fields stay null
		 * unless code writes the fields directly.
		 */
		private String fkje;
		private String wfxx;
		private String wzAddress;
		private String kfz;
		private String wzTime;
		private String wfdm;
		private String wztzdh;

		public String getFkje() {
			return fkje;
		}

		public String getWfxx() {
			return wfxx;
		}

		public String getWzAddress() {
			return wzAddress;
		}

		public String getKfz() {
			return kfz;
		}

		public String getWzTime() {
			return wzTime;
		}

		public String getWfdm() {
			return wfdm;
		}

		public String getWztzdh() {
			return wztzdh;
		}
	}
}
