package cn.welravia.wisdom.sqlite.dao;

import android.content.Context;

import cn.welravia.sqlite.dao.BaseDao;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.sqlite.model.FavoriteInfo;

import java.util.List;

/**
 * 收藏数据操作接口
 */
public interface FavoriteDao extends BaseDao<FavoriteInfo> {

    /**
     * 根据子应用id移除对应的子应用收藏数据
     * @param subMenuItem
     */
    public void removeFavoriteByItemId(SubMenuItemEntity subMenuItem);

    /**
     * 根据子应用id查询是否已经收藏
     * @param ctx
     * @param subMenuItem
     * @return
     */
    public boolean isExist(Context ctx, SubMenuItemEntity subMenuItem);

    /**
     * 根据城市id查询收藏应用
     * @param cityCode
     * @return
     */
    public List<FavoriteInfo> findByCityCode(String cityCode);

}
