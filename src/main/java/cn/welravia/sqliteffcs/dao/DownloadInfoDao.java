/*
 * Adds two lookups of a DownloadInfo by its key to the generic DAO operations.
 */
package cn.welravia.sqliteffcs.dao;

import cn.welravia.sqlite.dao.BaseDao;
import cn.welravia.sqliteffcs.model.DownloadInfo;

public interface DownloadInfoDao extends BaseDao<DownloadInfo> {

	public DownloadInfo findByKey(String key);
	public DownloadInfo loadByKey(String key);
	
}
