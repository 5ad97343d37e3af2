/*
 * Row of the t_wz_car_info table for one saved vehicle in a city: plate number, last-four code,
 * vehicle type, a new-entry flag, the serialized query result and the time it was stored.
 * converter is the only builder shown. It marks the row as new, snapshots the entity as JSON and
 * stamps the current time. It leaves id at 0 and does not fill carType.
 */
package cn.welravia.wisdom.sqlite.model;

import cn.welravia.sqlite.annotation.Column;
import cn.welravia.sqlite.annotation.Id;
import cn.welravia.sqlite.annotation.Table;
import cn.welravia.tools.JsonUtil;
import cn.welravia.wisdom.entity.WzCarEntity;
import java.util.Date;

@Table(name = "t_wz_car_info")
public class WzCarInfo {

	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "car_no")
	private String carNo;

	@Column(name = "car_last4_code")
	private String carLast4Code;

	@Column(name = "car_type")
	private String carType;

	@Column(name = "city_code")
	private String cityCode;

	@Column(name = "is_new")
	private int isNew;

	@Column(name = "wzCarInfo")
	private String wzCarInfo;

	/**
	 * Epoch milliseconds stored as a decimal string rather than a number, so parse it with
	 * Long.parseLong before doing any arithmetic.
	 */
	@Column(name = "insert_date")
	private String insertDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarLast4Code() {
		return carLast4Code;
	}

	public void setCarLast4Code(String carLast4Code) {
		this.carLast4Code = carLast4Code;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public String getWzCarInfo() {
		return wzCarInfo;
	}

	public void setWzCarInfo(String wzCarInfo) {
		this.wzCarInfo = wzCarInfo;
	}

	public String getInsertDate() {
		return insertDate;
	}

	public void setInsertDate(String insertDate) {
		this.insertDate = insertDate;
	}

	/**
	 * 由查询结果生成一条未保存的车辆记录；结果整体以 JSON 存入 wzCarInfo，carWZInfoCount 带的是车架号后四位
	 */
	public static WzCarInfo converter(WzCarEntity entity, String cityCode) {
		// A null entity yields null rather than an empty row, so callers must check the result
		// before saving it.
		if (entity == null) {
			return null;
		}
		WzCarInfo info = new WzCarInfo();
		info.setCarNo(entity.getCarNo());
		info.setCarLast4Code(entity.getCarWZInfoCount());
		info.setCityCode(cityCode);
		info.setIsNew(1);
		info.setWzCarInfo(JsonUtil.toJson(entity));
		info.setInsertDate(String.valueOf(new Date().getTime()));
		return info;
	}

}
