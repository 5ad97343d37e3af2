/*
 * Gives DAO access to CommunityInfo rows, relying entirely on the inherited base operations over a
 * database helper built from the context.
 */
package cn.welravia.wisdom.sqlite.dao.impl;

import android.content.Context;

import cn.welravia.sqlite.dao.impl.BaseDaoImpl;
import cn.welravia.wisdom.sqlite.model.CommunityInfo;
import cn.welravia.wisdom.sqlite.util.DBHelper;

/**
 * 物业缴费信息-Dao操作实现类
 */
public class CommunityInfoDaoImpl extends BaseDaoImpl<CommunityInfo> {

    /**
     * 构造函数
     * @param ctx
     */
    public CommunityInfoDaoImpl(Context ctx) {
        // Each instance builds its own DBHelper from the given context.
        super(new DBHelper(ctx));
    }


}
