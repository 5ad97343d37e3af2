/*
 * ORMLite row of t_remember_info holding a user name, password and update time, with a
 * database-generated id; callers use the public fields directly.
 */
package cn.welravia.wisdom.city.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_remember_info")
public class RememberInfo {

    @DatabaseField(generatedId = true, columnName = "id")
    public int id;
    @DatabaseField(columnName = "user_name")
    public String userName;
    @DatabaseField(columnName = "password")
    public String password;
    @DatabaseField(columnName = "update_time")
    public Long updateTime;

}
