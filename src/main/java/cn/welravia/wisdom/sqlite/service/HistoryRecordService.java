/*
 * Lazily created singleton over a static history-record DAO, built from the first Context passed
 * to getInstance. Items are added to history at most once, as judged by the DAO's existence check,
 * and each stored item is tagged with the current city code.
 */
package cn.welravia.wisdom.sqlite.service;

import android.content.Context;

import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.sqlite.dao.impl.HistoryRecordDaoImpl;
import cn.welravia.wisdom.sqlite.model.HistoryRecord;

import java.util.List;

/**
 * 历史记录service
 */
public class HistoryRecordService {
    private static HistoryRecordService historyRecordService;
    private static HistoryRecordDaoImpl historyRecordDao;

    private HistoryRecordService(Context context) {
        if (historyRecordDao == null) {
            historyRecordDao = new HistoryRecordDaoImpl(context);
        }
    }

    public static HistoryRecordService getInstance(Context context) {
        if (historyRecordService == null) {
            historyRecordService = new HistoryRecordService(context);
        }
        return historyRecordService;
    }

    /**
     * 添加单个功能项到历史记录表
     * 
     * @param context
     * 
     * @param item
     * @return true 成功添加
     */
    public boolean add2HistoryRecord(Context context, SubMenuItemEntity item) {

        if (item == null) {
            return false;
        }

        // 如果数据表中已经存在该记录。
        if (historyRecordDao.isExist(context, item)) {
            // An item already present is neither re-inserted nor given a new timestamp, and the
            // caller gets false here just as for a failed insert.
            return false;
        }

        String cityCode = MenuMgr.getInstance().getCityCode(context);
        HistoryRecord record = HistoryRecord.converter(item, cityCode);

        // Any insert result above -1 counts as success.
        if (historyRecordDao.insert(record) > -1L) {
            return true;
        }
        return false;

    }

    /**
     * Returns menu items straight from the DAO; this class does no JSON parsing on this path.
     */
    public List<SubMenuItemEntity> findAll() {

        return historyRecordDao.findAll();
    }

}
