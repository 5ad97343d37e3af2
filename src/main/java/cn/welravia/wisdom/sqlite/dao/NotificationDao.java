package cn.welravia.wisdom.sqlite.dao;

import android.content.Context;

import cn.welravia.notify.NotificationEntity;
import cn.welravia.sqlite.dao.BaseDao;
import cn.welravia.wisdom.sqlite.model.NotificationTable;

import java.util.List;

/**
 * 消息通知数据访问接口
 */
public interface NotificationDao extends BaseDao<NotificationTable> {

    /**
     * 是否存在
     * @param context
     * @param notice
     * @return
     */
    public boolean isExist(Context context, NotificationEntity.Message notice);

    /**
     * 查找新消息数据
     * @param context
     * @return
     */
    public List<NotificationTable> findAllByNew(Context context);


    /**
     * 根据当前城市id查找那所有消息数据
     * @param context
     * @return
     */
    public List<NotificationTable> findAll(Context context);

    /**
     * 根据当前城市和消息类型查找所有消息数据
     * @param context
     * @param msgType
     * @return
     */
    public List<NotificationTable> findAllByMsgType(Context context, String msgType);

    /**
     * 根据消息id删除
     * @param notice
     */
    public void remove(NotificationEntity.Message notice);

    /**
     * 插入数据
     * @param context
     * @param noticeList
     */
    public void insertAllByNew(Context context,List<NotificationEntity.Message> noticeList);

    /**
     * 根据消息类型将消息状态设置为老消息, 并设置is_new为false
     * @param msgType
     */
    public void updateNewByMsgType(String msgType);

    /**
     * 根据消息id将消息状态设置为老消息
     * @param id
     */
    public void updateNewByItemId(String id);

    /**
     * 将所有新消息状态设置为老消息
     */
    public void updateAllNew();

    /**
     * 保存消息
     * @param cityCode
     * @param msg
     */
    public void save(String cityCode, NotificationEntity.Message msg);
}
