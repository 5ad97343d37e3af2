/*
 * Reads and checks browsing-history rows in t_history_record, whose app_info column holds a JSON
 * copy of a sub-application entry. findAll turns those rows back into SubMenuItemEntity objects,
 * newest first, while isExist limits its check to the current city from MenuMgr.
 */
package cn.welravia.wisdom.sqlite.dao.impl;

import android.content.Context;

import cn.welravia.sqlite.dao.impl.BaseDaoImpl;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.sqlite.dao.HistoryRecordDao;
import cn.welravia.wisdom.sqlite.model.HistoryRecord;
import cn.welravia.wisdom.sqlite.util.DBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 历史纪录-Dao操作实现类
 */
public class HistoryRecordDaoImpl extends BaseDaoImpl<HistoryRecord> implements HistoryRecordDao {

    /**
     * 构造函数
     * @param ctx
     */
    public HistoryRecordDaoImpl(Context ctx) {
        super(new DBHelper(ctx));
    }

    /**
     * 判断历史记录是否存在
     * @param subMenuItem
     * @return
     */
    @Override
    public boolean isExist(Context context,SubMenuItemEntity subMenuItem) {
        boolean flag = false;
        // A null item yields false; otherwise a row must match both the context's current city
        // code and the item id.
        if(null != subMenuItem){
            String sql = "select * from t_history_record where city_code=? and item_id=?";
            String cityCode = MenuMgr.getInstance().getCityCode(context);
            String[] selectionArgs = {cityCode,subMenuItem.getItem_id()};
            flag = super.isExist(sql, selectionArgs);
        }
        return flag;
    }

    /**
     * 获取历史轨迹列表数据
     *
     * @return
     */
    @Override
    public List<SubMenuItemEntity> findAll() {
        List<SubMenuItemEntity> subMenuItemEntityList = new ArrayList<SubMenuItemEntity>();
        // All rows and columns with no filter, ordered by insert_date descending so the latest
        // visit comes first.
        List<HistoryRecord> historyRecordList = super.find(null, null, null, null, null,
                "insert_date desc", null);
        if (historyRecordList != null) {
            for (Iterator<HistoryRecord> iterator = historyRecordList.iterator(); iterator.hasNext();) {
                HistoryRecord historyRecord = iterator.next();
                String appInfo = historyRecord.getApp_info();
                // Rows with empty app_info are skipped, so the result can be shorter than the row
                // count: three rows with one empty app_info give two entries.
                if (!StringUtil.isEmpty(appInfo)) {
                    SubMenuItemEntity tempSubMenuItem = JsonUtil.toObject(appInfo, SubMenuItemEntity.class);
                    subMenuItemEntityList.add(tempSubMenuItem);
                }
            }
        }else{
            // A null query result becomes an immutable empty list, unlike the mutable ArrayList
            // returned otherwise.
            subMenuItemEntityList = Collections.emptyList();
        }
        return subMenuItemEntityList;
    }
}
