/*
 * ORMLite row recording whether a menu's red dot was read, together with the red-dot time it was
 * read at.
 */
package cn.welravia.wisdom.city.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 菜单小红点已读记录：菜单的红点时间变化后红点重新显示
 */
@DatabaseTable(tableName = "t_redpot_info")
public class RedPotInfo {

	/**
	 * id = true makes menu_id the primary key, so each menu has at most one row.
	 */
	@DatabaseField(id = true, columnName = "menu_id")
	public String menuId;
	@DatabaseField(columnName = "is_read")
	public boolean read;
	/**
	 * Kept so a later, different time for the same menu can be told apart from the one already
	 * read.
	 */
	@DatabaseField(columnName = "red_record_time")
	public String redRecordTime;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getRedRecordTime() {
		return redRecordTime;
	}

	public void setRedRecordTime(String redRecordTime) {
		this.redRecordTime = redRecordTime;
	}
}
