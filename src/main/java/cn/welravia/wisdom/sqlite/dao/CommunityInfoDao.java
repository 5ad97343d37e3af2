package cn.welravia.wisdom.sqlite.dao;

import cn.welravia.sqlite.dao.BaseDao;
import cn.welravia.wisdom.sqlite.model.CommunityInfo;

/**
 * 物业缴费信息操作接口
 */
public interface CommunityInfoDao extends BaseDao<CommunityInfo>{

}
