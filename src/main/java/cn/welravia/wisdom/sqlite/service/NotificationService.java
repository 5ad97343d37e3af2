/*
 * Lazily created singleton facade whose methods pass straight through to one static
 * NotificationDao, built from the Context first given to getInstance. It adds no checks or
 * conversions of its own. Null handling, duplicate detection and how the read flag is updated are
 * all decided by the DAO implementation.
 */
package cn.welravia.wisdom.sqlite.service;

import android.content.Context;

import cn.welravia.notify.NotificationEntity;
import cn.welravia.wisdom.sqlite.dao.NotificationDao;
import cn.welravia.wisdom.sqlite.dao.impl.NotificationDaoImpl;
import cn.welravia.wisdom.sqlite.model.NotificationTable;

import java.util.List;

public class NotificationService {
    private static NotificationService noticeService;
    private static NotificationDao noticeDao;

    private NotificationService(Context ctx) {
        if (noticeDao == null) {
            noticeDao = new NotificationDaoImpl(ctx);
        }
    }

    public static NotificationService getInstance(Context ctx) {
        if (noticeService == null) {
            noticeService = new NotificationService(ctx);
        }
        return noticeService;
    }

    public boolean isExist(Context context, NotificationEntity.Message msg) {
        return noticeDao.isExist(context, msg);
    }

    /**
     * 查询所有new字段为true的信息
     * 
     * @param context
     * @return
     */
    public List<NotificationTable> findAllByNew(Context context) {
        return noticeDao.findAllByNew(context);
    }

    public List<NotificationTable> findAll(Context context) {
        return noticeDao.findAll(context);
    }
    
    
    public List<NotificationTable> findAllByMsgType(Context context,String msgType){
        return noticeDao.findAllByMsgType(context, msgType);
    }
    

    public void remove(NotificationEntity.Message item) {
        this.noticeDao.remove(item);
    }

    /**
     * Hands the whole message list to the DAO in one call. No city code is passed on this path,
     * unlike save below.
     */
    public void insertAllByNew(Context context, List<NotificationEntity.Message> tbList) {
        noticeDao.insertAllByNew(context, tbList);
    }

    /**
     * 根据信息类型修改消息为已查阅
     * 
     * @param msgType
     */
    public void updateNewByMsgType(String msgType) {
        noticeDao.updateNewByMsgType(msgType);
    }

    public void updateNewByItemId(String itemId) {
        noticeDao.updateNewByItemId(itemId);
    }

    /**
     * Takes no message type or item id, unlike the two update methods above.
     */
    public void updateAllNew() {
        noticeDao.updateAllNew();
    }

    /**
     * The caller supplies the city code, which insertAllByNew does not accept as an argument.
     */
    public void save(String cityCode, NotificationEntity.Message item) {
        noticeDao.save(cityCode, item);
    }
}
