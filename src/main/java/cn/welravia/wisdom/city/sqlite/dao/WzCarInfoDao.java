/*
 * Declares the storage operations for traffic-violation records kept per plate number. It covers
 * inserting and checking records, querying by plate or by plate plus ticket code, and deleting all
 * records, one plate's records or a subset of records. It also covers updating status columns that
 * mark a plate's records as relevant, no longer new, handled or unhandled. Callers work through
 * this contract rather than against the table.
 */
package cn.welravia.wisdom.city.sqlite.dao;

import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity;
import cn.welravia.wisdom.city.sqlite.model.WzCarInfo;

import java.util.List;

public interface WzCarInfoDao {
    /**
     * 根据车牌号删除已处理完成的违章信息
     * 
     */
    public void delDealWzInfo(String carNo);

    /**
     * 删除所有的违章信息
     * */
    public void deleteAll();

    /**
     * 删除所有未关联的违章信息
     */
    public void deleteAllNoRelevance();

    /**
     * 查询所有的违章
     */
    public List<WzCarInfo> findAll();

    /**
     * 根据车牌号查询所有的违章
     */
    public List<WzCarInfo> findByCarNo(String carNo);

    /**
     * 根据车牌号和违章条子唯一码查询违章信息
     */
    public WzCarInfo findByWzBh(String carNo, String wzTzSh);

    /**
     * Returns how many violation records are stored; the implementation here loads and maps every
     * row just to count them.
     */
    public int getWzCarListSize();

    /**
     * 是否已经存在该车牌号的违章纪录
     * 
     * @return boolean
     */
    public boolean isExist(WzCarInfo wz);

    /**
     * 删除某个车牌号的违章纪录
     */
    public void remove(WZCarDBEntity wzCarEntity);

    /**
     * 保存一条违章纪录
     */
    public void save(WzCarInfo wz);

    /**
     * 清除所有的Relevance都为0
     */
    public void allIsNoRelevance();

    /**
     * 更改未处理的违章信息
     */
    public void updateNoDealWz(String carNo, String wzTzSh);

    /**
     * 将该车牌的is_new置为0
     */
    public void wzCarNoNew(String carNo);

    /**
     * 更改该车牌的Relevance为1
     */
    public void updateRelevance(WzCarInfo wzCarInfo);

    /**
     * 将该车牌的违章标记为已处理
     */
    public void updateWzDeal(String carNo);
}
