package cn.welravia.external.watercoal.sqlite.service;

import android.content.Context;

import cn.welravia.external.watercoal.sqlite.dao.AppDao;
import cn.welravia.external.watercoal.sqlite.dao.impl.AppDaoImpl;
import cn.welravia.external.watercoal.sqlite.model.AppModel;

import java.util.List;

public class AppService {

	static final Object sInstanceSync = new Object();
	private static AppService appService;
	private static AppDao appDao;

	private AppService(Context context) {
		if (appDao == null)
			appDao = new AppDaoImpl(context);
	}

	/**
	 * 获取服务实例
	 */
	public static AppService getInstance(Context context) {
		synchronized (sInstanceSync) {
			if (appService == null) {
				appService = new AppService(context);
			}
		}
		return appService;
	}

	/**
	 * 更新或保存
	 */
	public void saveOrUpdate(AppModel app) {
		appDao.saveOrUpdate(app);
	}

	/**
	 * 删除指定app
	 */
	public void remove(AppModel app) {
		appDao.remove(app);
	}

	/**
	 * 查找所有app<br>
	 * mobile 为查询条件用户手机号
	 * 
	 * @param mobile
	 */
	public List<AppModel> findAll(String mobile) {
		return appDao.findAll(mobile);
	}

}
