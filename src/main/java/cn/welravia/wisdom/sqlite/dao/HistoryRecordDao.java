package cn.welravia.wisdom.sqlite.dao;

import android.content.Context;

import cn.welravia.sqlite.dao.BaseDao;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.sqlite.model.HistoryRecord;

import java.util.List;

/**
 * 历史轨迹返回接口
 */
public interface HistoryRecordDao extends BaseDao<HistoryRecord> {

    /**
     * 根据子应用id查询是否存在
     * @param context
     * @param subMenuItemEntity
     * @return
     */
    public boolean isExist(Context context, SubMenuItemEntity subMenuItemEntity);

    /**
     * 找打所有历史轨迹
     * @return
     */
    public List<SubMenuItemEntity> findAll();
}
