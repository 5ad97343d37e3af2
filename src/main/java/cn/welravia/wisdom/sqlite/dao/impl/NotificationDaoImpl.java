/*
 * Persists pushed notification messages in t_notification_table, tagging each row with a city code
 * and an is_new flag held as the text "true" or "false". Incoming lists go through insertAllByNew,
 * which reads the current city once and hands each message to save, where
 * NotificationTable.converter builds the row. Reads are limited to the current city from MenuMgr,
 * whereas removal and the is_new updates match by id or type across every city. Rows with msg_type
 * 2 are left out of findAllByNew and findAll but can still be fetched through findAllByMsgType.
 */
package cn.welravia.wisdom.sqlite.dao.impl;

import android.content.Context;

import cn.welravia.notify.NotificationEntity;
import cn.welravia.sqlite.dao.impl.BaseDaoImpl;
import cn.welravia.tools.Log;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.sqlite.dao.NotificationDao;
import cn.welravia.wisdom.sqlite.model.NotificationTable;
import cn.welravia.wisdom.sqlite.util.DBHelper;

import java.util.Iterator;
import java.util.List;

/**
 * 消息通知-Dao操作实现类
 */
public class NotificationDaoImpl extends BaseDaoImpl<NotificationTable> implements NotificationDao {

    /**
     * 构造函数
     * @param ctx
     */
    public NotificationDaoImpl(Context ctx) {
        super(new DBHelper(ctx));
    }

    /**
     * 返回Notification是否存在
     *
     * @param context
     * @param notice
     * @return
     */
    @Override
    public boolean isExist(Context context,NotificationEntity.Message notice) {
        boolean flag = false;
        // A null message is logged and reported as absent.
        if (notice == null) {
            Log.e("notification is null");
        } else {
            String cityCode = MenuMgr.getInstance().getCityCode(context);
            // A message counts as stored only for the current city; its id is matched against
            // item_id.
            String sql = "select * from t_notification_table where city_code=? and item_id=?";
            String[] selectionArgs = {cityCode, notice.getId()};
            flag = super.isExist(sql, selectionArgs);
        }
        return flag;
    }

    /**
     * 根据城市id在最新的消息
     *
     * @param context
     * @return
     */
    @Override
    public List<NotificationTable> findAllByNew(Context context) {
        String cityCode = MenuMgr.getInstance().getCityCode(context);
        // Flag and type are bound as strings, so is_new must hold the literal text "true" for a
        // row to count as new.
        String sql = "select * from t_notification_table where city_code=? and is_new=? and msg_type<>?";
        String[] selectionArgs = {cityCode, "true", "2"};
        return super.rawQuery(sql, selectionArgs);
    }

    /**
     * 获取所有消息数据
     *
     * @param context
     * @return
     */
    @Override
    public List<NotificationTable> findAll(Context context) {
        String cityCode =  MenuMgr.getInstance().getCityCode(context);
        // Newest first by insert_date; unlike findAllByNew this also returns rows already marked
        // old.
        String sql = "select * from t_notification_table where city_code=? and msg_type<>? order by insert_date desc";
        String[] selectionArgs = {cityCode,"2"};
        return super.rawQuery(sql, selectionArgs);
    }

    /**
     * 根据消息类型找那些所有符合消息类型的消息数据
     *
     * @param context
     * @param msgType
     * @return
     */
    @Override
    public List<NotificationTable> findAllByMsgType(Context context, String msgType) {
        String cityCode =  MenuMgr.getInstance().getCityCode(context);
        String sql = "select * from t_notification_table where city_code=? and msg_type=? order by insert_date desc";
        String[] selectionArgs = {cityCode,msgType};
        return super.rawQuery(sql, selectionArgs);
    }

    /**
     * 移除Notification
     *
     * @param notice
     */
    @Override
    public void remove(NotificationEntity.Message notice) {
        if (notice == null) {
            Log.e("Notification is null");
        } else {
            // No city condition, so rows with this message id are deleted for every city.
            String sql = "delete from t_notification_table where item_id=?";
            String[] selectionArgs = {notice.getId()};
            super.execSql(sql, selectionArgs);
        }
    }

    /**
     * 按当前城市保存消息列表
     *
     * @param context
     * @param noticeList
     */
    @Override
    public void insertAllByNew(Context context,List<NotificationEntity.Message> noticeList) {
        if(noticeList == null){
            Log.e("Notification list is null");
        }else{
            // The city is read once for the whole batch; a list of three messages with one null
            // inserts two rows, since save logs and skips the null.
            String cityCode =  MenuMgr.getInstance().getCityCode(context);
            for(Iterator<NotificationEntity.Message> it = noticeList.iterator(); it.hasNext();){
                NotificationEntity.Message notice = it.next();
                save(cityCode, notice);
            }
        }
    }

    /**
     * 根据消息类型将消息状态设置为老消息
     *
     * @param msgType
     */
    @Override
    public void updateNewByMsgType(String msgType) {
        if (StringUtil.isEmpty(msgType)) {
            Log.e("msgType is null or empty...");
        } else {
            // Marks every row of this type as old in all cities, whether or not it was new.
            String sql = "update t_notification_table set is_new=? where msg_type=?";
            String[] bindArgs = {"false", msgType};
            super.execSql(sql, bindArgs);
        }
    }

    /**
     * 根据消息id将消息状态设置为老消息
     *
     * @param itemId
     */
    @Override
    public void updateNewByItemId(String itemId) {
        if (StringUtil.isEmpty(itemId)) {
            Log.e("item id is null or null");
        } else {
            // The item id is matched across all cities.
            String sql = "update t_notification_table set is_new=? where item_id=?";
            String[] bindArgs = {"false", itemId};
            super.execSql(sql, bindArgs);
        }

    }

    /**
     * 将所有新消息状态设置为老消息
     */
    @Override
    public void updateAllNew() {
        // Only rows whose is_new is exactly "true" are rewritten, regardless of city.
        String sql = "update t_notification_table set is_new=? where is_new=?";
        String[] bindArgs = {"false", "true"};
        super.execSql(sql, bindArgs);
    }

    /**
     * 保存Notification
     *
     * @param cityCode
     * @param msg
     */
    @Override
    public void save(String cityCode, NotificationEntity.Message msg) {
        if (msg == null) {
            Log.e("notification is null");
        } else {
            // No duplicate check is made here; isExist is the separate way to test for an existing
            // row before saving.
            NotificationTable notificationTable = NotificationTable.converter(msg, cityCode);
            super.insert(notificationTable);
        }
    }
}
