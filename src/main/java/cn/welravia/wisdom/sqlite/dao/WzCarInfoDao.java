package cn.welravia.wisdom.sqlite.dao;

import cn.welravia.sqlite.dao.BaseDao;
import cn.welravia.wisdom.sqlite.model.WzCarInfo;

import java.util.List;

/**
 * 违章车辆操作接口
 */
public interface WzCarInfoDao extends BaseDao<WzCarInfo> {

    /**
     * 查找所有车辆信息
     * @return
     */
    public List<WzCarInfo> findAll();

    /**
     * 保存车辆
     * @param info
     */
    public void save(WzCarInfo info);

    /**
     * 移除车辆
     * @param wzCarInfo
     */
    public void remove(WzCarInfo wzCarInfo);

    /**
     * 查找保存的车辆数
     * @return
     */
    public int getWzCarListSize();

    /**
     * 是否存在
     * @param wzCarInfo
     * @return
     */
    public boolean isExist(WzCarInfo wzCarInfo);

    /**
     * 根据车牌号查找相应的车辆信息
     * @param carNo
     * @return
     */
    public WzCarInfo findByCarNo(String carNo);
}
