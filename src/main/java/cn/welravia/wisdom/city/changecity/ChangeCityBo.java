/*
 * Fetches the province and city list from the server and keeps it in two local tables, where each
 * city row points at its province row. A refresh is deleteProvinceCity followed by
 * saveProvinceList. saveProvinceList numbers provinces by insert order and can then move the
 * located city's province to the front. getOrderProvinces reads the data back in that order, with
 * cities split into normal and under-construction lists. getSearchResult queries the same city
 * table by code, name or pinyin.
 */
package cn.welravia.wisdom.city.changecity;

import android.content.Context;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.changecity.location.LocationInfoMgr;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.entity.CityEntity;
import cn.welravia.wisdom.city.entity.ProvinceEntity;
import cn.welravia.wisdom.city.entity.ProvinceListEntity;
import cn.welravia.wisdom.city.sqlite.DBManager;
import cn.welravia.wisdom.city.sqlite.model.CityListInfo;
import cn.welravia.wisdom.city.sqlite.model.ProvinceListInfo;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择：请求省份城市列表，保存到本地库（t_province_list_info、t_city_list_info），按拼音检索
 */
public class ChangeCityBo {

	/** 城市列表接口 */
	public static final String URL_CITY_LIST = "icity-api-client-other-web/v6/city/list";

	private static final String K_SELECT_CITY_NAME = "k_select_city_name";

	private Context mContext;
	/**
	 * Both DAOs come from the shared database helper and throw unchecked exceptions instead of
	 * SQLException.
	 */
	private RuntimeExceptionDao<ProvinceListInfo, Integer> provinceDao;
	private RuntimeExceptionDao<CityListInfo, Integer> cityDao;

	public ChangeCityBo(Context context) {
		mContext = context;
		provinceDao = DBManager.getHelper(context).getRuntimeExceptionDao(ProvinceListInfo.class);
		cityDao = DBManager.getHelper(context).getRuntimeExceptionDao(CityListInfo.class);
	}

	/**
	 * 请求城市列表，provinceCode 为当前城市代码的前两位（可为空）
	 */
	public void startRequestCityTask(String provinceCode, HttpCallBack<?> callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("province_code", provinceCode);
		CommonStandardTask task = CommonStandardTask.newInstance(callBack, mContext, ProvinceListEntity.class);
		task.setContentType("application/json;charset=UTF-8");
		// The server root is read at every call, unlike the UrlConfig constants, which are fixed
		// when that class loads.
		task.setParams(Config.GET_SERVER_ROOT_URL() + URL_CITY_LIST, JsonUtil.toJson(params), "");
		task.execute();
	}

	/** 删除本地的省份和城市 */
	public void deleteProvinceCity() {
		try {
			// Cities are removed before provinces, since each city row refers to a province row.
			cityDao.deleteBuilder().delete();
			provinceDao.deleteBuilder().delete();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void saveProvinceList(final List<ProvinceEntity> provinces) {
		saveProvinceList(provinces, null);
	}

	/**
	 * 按服务端顺序保存省份和城市；有定位城市时，定位城市所在省份排在最前
	 */
	public void saveProvinceList(final List<ProvinceEntity> provinces, CityEntity location) {
		if (provinces == null) {
			return;
		}
		// All inserts run as one batch task; the location ordering below runs only after the batch
		// has finished.
		provinceDao.callBatchTasks(new java.util.concurrent.Callable<Void>() {
			@Override
			public Void call() {
				for (ProvinceEntity province : provinces) {
					ProvinceListInfo info = new ProvinceListInfo();
					info.setProvinceName(province.getProvinceName());
					info.setIsZXS(province.getIsZXS());
					provinceDao.create(info);
					// The id is known only after create, so sort is set to it in a second update.
					// This keeps server order: the first province inserted gets the lowest id.
					info.setSort(info.getId());
					provinceDao.update(info);
					saveCities(info, province.getCities());
					// Under-construction cities go into the same table with their is_build value,
					// which getOrderProvinces later uses to split them out again.
					saveCities(info, province.getBuildCities());
				}
				return null;
			}
		});
		if (location != null) {
			updateInsertDate(location, provinces);
		}
	}

	private void saveCities(ProvinceListInfo province, List<CityEntity> cities) {
		if (cities == null) {
			return;
		}
		for (CityEntity city : cities) {
			CityListInfo info = new CityListInfo();
			info.setCityCode(city.getCity_code());
			info.setCityName(city.getCity_name());
			info.setPinyin(city.getPinyin());
			info.setSortKey(city.getSort_key());
			info.setIsBuild(city.getIs_build());
			info.setAlterMsg(city.getAlter_msg());
			info.setProvince(province);
			cityDao.create(info);
		}
	}

	/**
	 * 本地保存的省份（按 sort 排序）及其城市；没有数据时返回空列表
	 */
	public List<ProvinceEntity> getOrderProvinces() {
		List<ProvinceEntity> result = new ArrayList<ProvinceEntity>();
		try {
			List<ProvinceListInfo> infos = provinceDao.queryBuilder().orderBy("sort", true).query();
			for (ProvinceListInfo info : infos) {
				ProvinceEntity province = ProvinceEntity.convert(info);
				List<CityEntity> cities = new ArrayList<CityEntity>();
				List<CityEntity> buildCities = new ArrayList<CityEntity>();
				// Cities are read per province in insert order. Rows with is_build "1" go to
				// buildCities and all others go to cities.
				List<CityListInfo> rows = cityDao.queryBuilder().orderBy("id", true).where()
						.eq("province_id", info.getId()).query();
				for (CityListInfo row : rows) {
					if ("1".equals(row.getIsBuild())) {
						buildCities.add(CityEntity.converter(row));
					} else {
						cities.add(CityEntity.converter(row));
					}
				}
				province.setCities(cities);
				province.setBuildCities(buildCities);
				result.add(province);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return result;
	}

	/** 定位失败：省份恢复服务端顺序 */
	public void updateInitInsertDate() {
		// Sets every province back to its insert order, undoing any earlier reordering.
		provinceDao.updateRaw("update t_province_list_info set sort = id");
	}

	/** 定位成功：定位城市所在的省份排到最前 */
	public void updateInsertDate(CityEntity location, List<ProvinceEntity> provinces) {
		// Resets first, so a province moved by an earlier location result is no longer at the
		// front.
		updateInitInsertDate();
		if (location == null || StringUtil.isEmpty(location.getCity_code())) {
			return;
		}
		List<CityListInfo> rows = cityDao.queryForEq("city_code", location.getCity_code());
		if (rows != null && rows.size() > 0 && rows.get(0).getProvince() != null) {
			// Sort 0 ranks ahead of provinces whose sort is a positive id. For example, ids 1, 2,
			// 3 with the located city in province 3 give sorts 1, 2, 0 and the order 3, 1, 2. Only
			// the first matching city row is used.
			provinceDao.updateRaw("update t_province_list_info set sort = 0 where id = ?",
					String.valueOf(rows.get(0).getProvince().getId()));
		}
	}

	/**
	 * 本地检索：数字按城市代码前缀，汉字按城市名，字母按全拼或首字母前缀
	 */
	public List<CityListInfo> getSearchResult(String condition) {
		// Empty input gives null, not an empty list.
		if (StringUtil.isEmpty(condition)) {
			return null;
		}
		String like = condition + "%";
		try {
			// Digits are matched as a code prefix, so "32" finds every city code starting with 32.
			if (StringUtil.isDigitsOnly(condition)) {
				return cityDao.queryBuilder().where().like("city_code", new SelectArg(like)).query();
			}
			if (StringUtil.containCn(condition)) {
				// Chinese input is matched anywhere in the name; "京" becomes "%京%".
				return cityDao.queryBuilder().where().like("city_name", new SelectArg("%" + like)).query();
			}
			// Letters are lower-cased and matched as a prefix of either the full pinyin or
			// sort_key, so "NJ" becomes "nj%"; results are ordered by pinyin. The pattern is
			// always passed through SelectArg as a bound argument.
			String lower = like.toLowerCase();
			return cityDao.queryBuilder().orderBy("pinyin", true).where().like("pinyin", new SelectArg(lower)).or()
					.like("sort_key", new SelectArg(lower)).query();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** 定位城市 */
	public CityEntity getLocationInfo() {
		// The in-memory value held by LocationInfoMgr, which is null until a location result has
		// been set in this process, or after a failure.
		return LocationInfoMgr.getInstance().getCityEntity();
	}

	public String getSelectCityName() {
		return SharedPreferencesUtil.getValue(mContext, K_SELECT_CITY_NAME);
	}

	public void setSelectCityName(String name) {
		SharedPreferencesUtil.setValue(mContext, K_SELECT_CITY_NAME, name);
	}
}
