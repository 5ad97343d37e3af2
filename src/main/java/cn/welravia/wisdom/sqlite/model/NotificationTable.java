/*
 * Row model for the t_notification_table table, holding one received notification message per row.
 * The static converter copies the message id and message type into their own columns, serialises
 * the whole message to JSON in notice_info, marks the row as unread, and stamps the insert time.
 */
package cn.welravia.wisdom.sqlite.model;

import cn.welravia.notify.NotificationEntity;
import cn.welravia.sqlite.annotation.Column;
import cn.welravia.sqlite.annotation.Id;
import cn.welravia.sqlite.annotation.Table;
import cn.welravia.tools.JsonUtil;

import java.util.Date;

@Table(name = "t_notification_table")
public class NotificationTable {

    /**
     * Primary key; converter leaves it at 0.
     */
    @Id
    @Column(name = "id")
    private int id;

    /**
     * 地区代码
     */
    @Column(length = 20, name = "city_code")
    private String cityCode;

    /**
     * Filled by converter from the message's own id, so it identifies the message rather than a
     * menu item.
     */
    @Column(length = 20, name = "item_id")
    private String itemId;

    /**
     * 通知信息
     */
    @Column(length = 2000, name = "notice_info")
    private String noticeInfo;

    /**
     * 是否新消息，标识用户是否点击
     */
    @Column(length = 10, name = "is_new")
    private String isNew;

    /**
     * 消息类型
     */
    @Column(length = 10, name = "msg_type")
    private String msgType;

    /**
     * 录入日期
     */
    @Column(length = 20, name = "insert_date", type = "timestamp")
    private long insertDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(String noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * 将信息转换为数据库模型NotificationTable
     * 
     * @param msg
     * @param cityCode
     * @return
     */
    public static NotificationTable converter(NotificationEntity.Message msg, String cityCode) {
        NotificationTable notice = new NotificationTable();
        notice.setCityCode(cityCode);
        // New rows always start unread, and the flag is the text "true" rather than a boolean, so
        // any comparison against it has to use that exact string.
        notice.setIsNew("true");
        notice.setItemId(msg.getId());
        notice.setMsgType(msg.getMsgType());
        notice.setNoticeInfo(JsonUtil.toJson(msg));
        // Epoch milliseconds kept as a long, in a column declared with type timestamp.
        // HistoryRecord stores the same kind of value as text instead.
        notice.setInsertDate(new Date().getTime());
        return notice;
    }

    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

}
