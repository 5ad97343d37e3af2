package cn.welravia.external.watercoal.sqlite.dao.impl;

import android.content.Context;

import cn.welravia.external.watercoal.sqlite.DBHelper;
import cn.welravia.external.watercoal.sqlite.DBManager;
import cn.welravia.external.watercoal.sqlite.dao.AppDao;
import cn.welravia.external.watercoal.sqlite.model.AppModel;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class AppDaoImpl implements AppDao {

	private static RuntimeExceptionDao<AppModel, Integer> appDao;
	private DBHelper helper;

	public AppDaoImpl(Context context) {
		if (appDao == null) {
			helper = DBManager.getHelper(context);
			appDao = helper.getRuntimeExceptionDao(AppModel.class);
		}
	}

	@Override
	public void saveOrUpdate(AppModel app) {
		if (app == null) {
			Log.i("model is null");
		} else {
			if (isExist(app))
				update(app);
			else
				save(app);
		}
	}

	public void save(AppModel app) {
		if (app == null) {
			Log.i("AppModel is null");
		} else
			appDao.create(app);
	}

	public void update(AppModel app) {
		if (app == null) {
			Log.i("AppModel is null");
		} else {
			AppModel existApp = find(app);
			if (existApp != null) {
				app.setId(existApp.getId());
				appDao.update(app);
			}
		}
	}

	public AppModel find(AppModel app) {
		AppModel appModel = null;

		if (app == null) {
			Log.i("AppModel is null");
		} else {
			QueryBuilder<AppModel, Integer> queryBuilder = appDao
					.queryBuilder();
			try {
				Where<AppModel, Integer> where = queryBuilder.where();
				where.eq("app_id", app.getApp_id()).and()
						.eq("account_code", app.getAccount_code());
				appModel = queryBuilder.queryForFirst();
				if (appModel == null)
					appModel = null;
			} catch (SQLException e) {
				Log.i("exe sql exception :" + e);
			}
		}

		return appModel;
	}

	public boolean isExist(AppModel app) {
		boolean isExist = false;

		if (app == null) {
			Log.i("AppModel is null");
		} else {
			QueryBuilder<AppModel, Integer> queryBuilder = appDao
					.queryBuilder();
			try {
				Where<AppModel, Integer> where = queryBuilder.where();
				where.eq("app_id", app.getApp_id()).and()
						.eq("account_code", app.getAccount_code());
				AppModel existApp = queryBuilder.queryForFirst();
				if (existApp != null)
					isExist = true;
			} catch (SQLException e) {
				Log.i("exe sql exception :" + e);
			}
		}

		return isExist;
	}

	@Override
	public void remove(AppModel app) {
		if (app == null) {
			Log.i("AppModel is null");
		} else
			appDao.delete(app);
	}

	@Override
	public List<AppModel> findAll(String user) {
		List<AppModel> appList = null;
		if (StringUtil.isEmpty(user)) {
			Log.i("User is null, please ensure you are logined!");
			appList = Collections.<AppModel>emptyList();
		} else
			appList = appDao.queryForEq("mobile", user);
		return appList;
	}

}
