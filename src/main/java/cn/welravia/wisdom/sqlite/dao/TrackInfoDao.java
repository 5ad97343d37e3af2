/*
 * Declares a check for whether a track row with an item id, type and category exists.
 */
package cn.welravia.wisdom.sqlite.dao;

import cn.welravia.sqlite.dao.BaseDao;
import cn.welravia.wisdom.sqlite.model.TrackInfo;

public interface TrackInfoDao extends BaseDao<TrackInfo> {
    public boolean isExist(String itemId, String trackType, String category);
}
