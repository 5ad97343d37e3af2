/*
 * ORMLite row for one received push message, with its id, type, city, read flag, JSON body and
 * creation time.
 */
package cn.welravia.wisdom.city.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 推送消息：msgInfo 为消息（MsgEntity）的 JSON
 */
@DatabaseTable(tableName = "t_notification_info")
public class NotificationInfo {

	/**
	 * Generated on insert; msgId is the message's own id and is kept apart from this.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	public int id;
	@DatabaseField(columnName = "msg_id")
	public String msgId;
	/** 消息类型：system 为系统公告，其余为个人消息 */
	@DatabaseField(columnName = "msg_type")
	public String msgType;
	@DatabaseField(columnName = "city_code")
	public String cityCode;
	/** 1 为未读 */
	@DatabaseField(columnName = "is_new")
	public String isNew;
	@DatabaseField(columnName = "msg_info")
	public String msgInfo;
	/**
	 * Stored as a long; the unit comes from whoever sets it.
	 */
	@DatabaseField(columnName = "create_time")
	public long createTime;

	public int getId() {
		return id;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
