/*
 * Lazily created singleton that wraps one shared favorites DAO and converts between menu items and
 * stored favorite rows. Adding a favorite first sends a report, then stores the item tagged with
 * the current city code from MenuMgr. Reading back by city parses each row's stored JSON into a
 * menu item again. The DAO sits in a static field and is built from the Context of the first
 * getInstance call; later Context arguments do not replace it.
 */
package cn.welravia.wisdom.sqlite.service;

import android.content.Context;

import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.sqlite.dao.impl.FavoriteDaoImpl;
import cn.welravia.wisdom.sqlite.model.FavoriteInfo;
import cn.welravia.wisdom.utils.ReportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteService {
    private static FavoriteService favoriteService;
    private static FavoriteDaoImpl favoriteDao;

    private FavoriteService(Context ctx) {
        if (favoriteDao == null) {
            favoriteDao = new FavoriteDaoImpl(ctx);
        }
    }

    public static FavoriteService getInstance(Context ctx) {
        if (favoriteService == null) {
            favoriteService = new FavoriteService(ctx);
        }
        return favoriteService;
    }

    /**
     * Returns true when the DAO insert gives a row id of 0 or more. It returns false for a null
     * item or an insert result of -1 or less.
     */
    public boolean add2Favorite(Context ctx, SubMenuItemEntity item) {
        if (item == null) {
            return false;
        }

        // 发送收藏上报
        ReportUtil.sendFavoriteReport(ctx, item.getItem_id());

        // The report above is sent before this insert, so it goes out even when the insert then
        // fails.
        if (this.favoriteDao
                .insert(FavoriteInfo.converter(item,
                        MenuMgr.getInstance().getCityCode(ctx))) > -1L) {
            return true;
        }
        return false;

    }

    /**
     * 检测是否已收藏
     * 
     * @param ctx
     * @param item
     * @return true 已收藏
     */
    public boolean isExist(Context ctx, SubMenuItemEntity item) {
        return this.favoriteDao.isExist(ctx, item);
    }

    /**
     * 将单个功能项从收藏中删除
     * 
     * @param item
     */
    public void removeFavorite(SubMenuItemEntity item) {
        this.favoriteDao.removeFavoriteByItemId(item);
    }

    /**
     * 根据地区代码查找收藏列表
     * 
     * @param cityCode
     * @return
     */
    public List<SubMenuItemEntity> findByCityCode(String cityCode) {
        List<SubMenuItemEntity> subMenulist = new ArrayList<SubMenuItemEntity>();
        List<FavoriteInfo> favInfoList = this.favoriteDao.findByCityCode(cityCode);

        // A missing or empty result yields Collections.emptyList(), which is immutable, so callers
        // must not add to the returned list in that case.
        if (favInfoList == null || favInfoList.size() == 0) {

            subMenulist = Collections.emptyList();

        } else {

            SubMenuItemEntity entity;

            for (FavoriteInfo favInfo : favInfoList) {
                String appInfo = favInfo.getAppinfo();
                // Rows with empty app_info are skipped, so the result can be shorter than the
                // number of stored favorites.
                if (StringUtil.isEmpty(appInfo)) {
                    continue;
                }
                entity = JsonUtil.toObject(favInfo.getAppinfo(), SubMenuItemEntity.class);
                subMenulist.add(entity);
            }

        }
        return subMenulist;
    }

}
