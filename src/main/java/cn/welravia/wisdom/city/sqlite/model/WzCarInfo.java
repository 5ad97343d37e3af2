/*
 * Maps one violation row of the ORMLite table t_wz_car_info and builds such rows from server data.
 * converter takes one car entity and an item index. It fills the car number, the notice number,
 * the violation time, the whole item as JSON and the insert time, and marks the row as new and
 * refreshed. Each call yields exactly one row, so a car with several violations needs one call per
 * index.
 */
package cn.welravia.wisdom.city.sqlite.model;

import cn.welravia.wisdom.entity.WzCarEntity;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.TimeUitls;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 违章记录：一辆车的一条违章一行（没有违章的车一行，违章日期为空）。
 * flag：0 已处理或本轮未刷新，非0 本轮刷新到；is_new：1 新违章。
 */
@DatabaseTable(tableName = "t_wz_car_info")
public class WzCarInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ORMLite assigns this when the row is created; an object built in memory keeps 0 until it is
	 * stored through a DAO.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "car_no")
	private String carNo;
	@DatabaseField(columnName = "car_last4_code")
	private String carLast4Code;
	@DatabaseField(columnName = "car_type")
	private String carType;
	@DatabaseField(columnName = "wz_tz_sh")
	private String wzTzSh;
	/**
	 * converter always writes 1 here and in flag.
	 */
	@DatabaseField(columnName = "is_new")
	private int isNew;
	@DatabaseField(columnName = "flag")
	private int flag;
	@DatabaseField(columnName = "isRelevance")
	private int isRelevance;
	@DatabaseField(columnName = "wz_date")
	private String wzDate;
	@DatabaseField(columnName = "insert_date")
	private String insertDate;
	/**
	 * Full JSON of the server item, so fields that have no column of their own still travel with
	 * the row.
	 */
	@DatabaseField(columnName = "wz_car_item")
	private String wzCarItem;

	/**
	 * 服务端返回的第i条违章转成一行：新违章，本轮刷新到
	 */
	public static WzCarInfo converter(WzCarEntity entity, int i, String cityCode) {
		// i must be within the entity's violation list; an out-of-range index throws before
		// anything is built.
		WzCarEntity.WzCarItem item = entity.getCarWZInfo().get(i);
		// carType and isRelevance are not set on this path and keep their defaults.
		WzCarInfo info = new WzCarInfo();
		info.setCarNo(entity.getCarNo());
		info.setCarLast4Code(entity.getCarWZInfoCount());
		// A missing notice number becomes "" and surrounding spaces are trimmed, so rows built
		// here never store null in this column.
		info.setWzTzSh(item.getWztzdh() == null ? "" : item.getWztzdh().trim());
		info.setWzDate(item.getWzTime());
		info.setWzCarItem(JsonUtil.toJson(item));
		info.setIsNew(1);
		info.setFlag(1);
		// The insert time is taken at conversion, not when the row is written.
		info.setInsertDate(TimeUitls.getCurrentTime());
		return info;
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

	public String getWzTzSh() {
		return wzTzSh;
	}

	public void setWzTzSh(String wzTzSh) {
		this.wzTzSh = wzTzSh;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getWzDate() {
		return wzDate;
	}

	public void setWzDate(String wzDate) {
		this.wzDate = wzDate;
	}

	public String getInsertDate() {
		return insertDate;
	}

	public void setInsertDate(String insertDate) {
		this.insertDate = insertDate;
	}

	public String getWzCarItem() {
		return wzCarItem;
	}

	public void setWzCarItem(String wzCarItem) {
		this.wzCarItem = wzCarItem;
	}
}
