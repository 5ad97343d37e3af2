/*
 * Stores and queries the user's favourite sub-applications in t_favorite, keyed by item id and,
 * for lookups, by city code. The existence check reads the current city from MenuMgr for the given
 * context, while listing takes the city code from the caller.
 */
package cn.welravia.wisdom.sqlite.dao.impl;

import android.content.Context;

import cn.welravia.sqlite.dao.impl.BaseDaoImpl;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.sqlite.dao.FavoriteDao;
import cn.welravia.wisdom.sqlite.model.FavoriteInfo;
import cn.welravia.wisdom.sqlite.util.DBHelper;

import java.util.Collections;
import java.util.List;

/**
 * 子应用收藏-Dao操作实现类
 */
public class FavoriteDaoImpl extends BaseDaoImpl<FavoriteInfo> implements FavoriteDao {

    /**
     * 构造函数
     * @param ctx
     */
    public FavoriteDaoImpl(Context ctx) {
        super(new DBHelper(ctx));
    }


    /**
     * 移除收藏的App
     *
     * @param subMenuItem
     */
    @Override
    public void removeFavoriteByItemId(SubMenuItemEntity subMenuItem) {
        if (subMenuItem != null) {
            // No city_code condition is applied, so the item is removed from every city's
            // favourites; a null item does nothing.
            String sql = "delete from t_favorite where item_id=?";
            String[] selectionArgs = {subMenuItem.getItem_id()};
            execSql(sql, selectionArgs);
        }
    }

    /**
     * 是否已经被收藏
     *
     * @param subMenuItem
     * @return
     */
    @Override
    public boolean isExist(Context ctx, SubMenuItemEntity subMenuItem) {
        boolean flag = false;
        // A null item is reported as not favourited without touching the database.
        if (subMenuItem == null) {
            return flag;
        }
        // Only the current city is checked, so an item favourited under another city returns
        // false.
        String cityCode = MenuMgr.getInstance().getCityCode(ctx);
        String sql = "select * from t_favorite where city_code=? and item_id=?";
        String[] selectionArgs = {cityCode, subMenuItem.getItem_id()};
        flag = super.isExist(sql, selectionArgs);
        return flag;
    }

    /**
     * 根据城市id获取订阅了应有
     *
     * @param cityCode
     * @return
     */
    @Override
    public List<FavoriteInfo> findByCityCode(String cityCode) {
        List<FavoriteInfo> favoriteInfoList = Collections.emptyList();
        // An empty or null city code returns an immutable empty list without querying, so callers
        // must not add to the result.
        if (StringUtil.isEmpty(cityCode)) {
            return favoriteInfoList;
        }
        String sql = "select * from t_favorite where city_code=?";
        String[] selectionArgs = {cityCode};
        favoriteInfoList = rawQuery(sql, selectionArgs);
        return favoriteInfoList;
    }


}
