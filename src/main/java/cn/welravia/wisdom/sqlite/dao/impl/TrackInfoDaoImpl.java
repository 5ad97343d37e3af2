/*
 * Checks t_trackinfo for a row matching an item id, track type and category.
 */
package cn.welravia.wisdom.sqlite.dao.impl;

import android.content.Context;

import cn.welravia.sqlite.dao.impl.BaseDaoImpl;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.sqlite.dao.TrackInfoDao;
import cn.welravia.wisdom.sqlite.model.TrackInfo;
import cn.welravia.wisdom.sqlite.util.DBHelper;

public class TrackInfoDaoImpl extends BaseDaoImpl<TrackInfo> implements TrackInfoDao {
    public TrackInfoDaoImpl(Context ctx) {
        super(new DBHelper(ctx));
    }

    /**
     * 判断游玩轨迹是否存在
     *
     * @param itemId
     * @param trackType
     * @param category
     * @return
     */
    @Override
    public boolean isExist(String itemId, String trackType, String category) {
        boolean flag = false;
        // An empty item id or track type returns false with no query; category is not checked and
        // is bound as given.
        if (StringUtil.isEmpty(itemId) || StringUtil.isEmpty(trackType)) {
            return flag;
        }
        // The id column in this table is named itemId, not item_id as in the other tables.
        String sql = "select * from t_trackinfo where itemId=? and track_type=? and category=?";
        String[] selectionArgs = {itemId, trackType, category};
        flag = super.isExist(sql, selectionArgs);
        return flag;
    }
}
