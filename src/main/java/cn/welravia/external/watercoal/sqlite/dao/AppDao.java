package cn.welravia.external.watercoal.sqlite.dao;

import cn.welravia.external.watercoal.sqlite.model.AppModel;

import java.util.List;

public interface AppDao {
	/**
	 * 更新或保存
	 * @param app 待保存或更新的app对象
	 */
	public void saveOrUpdate(AppModel app);
	
	/**
	 * 删除指定app
	 * @param app
	 */
	public void remove(AppModel app);
	
	/**
	 * 查找所有app<br>
	 * mobile 为查询条件用户手机号
	 * @param mobile
	 */
	public List<AppModel> findAll(String mobile);
}
