/*
 * Row model for the t_history_record table, mapped through the Table, Id and Column annotations.
 * The static converter builds an unsaved row from a menu item. It copies the item id into its own
 * column, stores the whole item as JSON in app_info so the item can be rebuilt, and stamps the
 * current time.
 */
package cn.welravia.wisdom.sqlite.model;

import cn.welravia.sqlite.annotation.Column;
import cn.welravia.sqlite.annotation.Id;
import cn.welravia.sqlite.annotation.Table;
import cn.welravia.tools.JsonUtil;
import cn.welravia.wisdom.entity.SubMenuItemEntity;

import java.util.Date;

/**
 * 历史记录
 */
@Table(name = "t_history_record")
public class HistoryRecord {
    /**
     * Primary key; converter never sets it, so a freshly converted record carries 0 here.
     */
    @Id
    @Column(name = "id")
    private int id;
    /**
     * 地区代码
     */
    @Column(length = 10, name = "city_code")
    private String city_code;

    /**
     * 功能项id
     */
    @Column(length = 20, name = "item_id")
    private String item_id;

    /**
     * 功能项信息
     */
    @Column(length = 500, name = "app_info")
    private String app_info;

    /**
     * 录入日期
     */
    @Column(length = 20, name = "insert_date")
    private String insert_date;

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }

    public String getCity_code() {
        return city_code;
    }


    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }


    public String getItem_id() {
        return item_id;
    }


    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }


    public String getApp_info() {
        return app_info;
    }


    public void setApp_info(String app_info) {
        this.app_info = app_info;
    }


    public String getInsert_date() {
        return insert_date;
    }


    public void setInsert_date(String insert_date) {
        this.insert_date = insert_date;
    }

    @Override
    public String toString() {
        return "HistoryRecord [id=" + id + ", city_code=" + city_code + ", item_id=" + item_id
                + ", app_info=" + app_info + ", insert_date=" + insert_date + "]";
    }

    /**
     * The entity must be non-null, since its item id is read and it is serialised directly;
     * cityCode is stored as given.
     */
    public static HistoryRecord converter(SubMenuItemEntity entity, String cityCode){
        HistoryRecord info = new HistoryRecord();
        
        info.setCity_code(cityCode);
        info.setItem_id(entity.getItem_id());
        info.setApp_info(JsonUtil.toJson(entity));
        // Stored as the decimal text of epoch milliseconds, not a formatted date, so sorting this
        // column as text matches time order only while the digit count stays the same.
        info.setInsert_date(String.valueOf(new Date().getTime()));
        return info;
    }

}
