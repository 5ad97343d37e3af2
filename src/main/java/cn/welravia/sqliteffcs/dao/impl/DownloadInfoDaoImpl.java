/*
 * Implements the download-record DAO on BaseDaoImpl and opens a new FfcsDBHelper for each
 * instance. Both key lookups run a raw query and return the first matching row, or null when no
 * row matches.
 */
package cn.welravia.sqliteffcs.dao.impl;

import android.content.Context;

import cn.welravia.download.DownloadStatus;
import cn.welravia.sqlite.dao.impl.BaseDaoImpl;
import cn.welravia.sqliteffcs.FfcsDBHelper;
import cn.welravia.sqliteffcs.dao.DownloadInfoDao;
import cn.welravia.sqliteffcs.model.DownloadInfo;

import java.util.List;

public class DownloadInfoDaoImpl  extends BaseDaoImpl<DownloadInfo> implements DownloadInfoDao{

	public DownloadInfoDaoImpl(Context context) {
		super(new FfcsDBHelper(context));
	}

	@Override
	public DownloadInfo loadByKey(String key) {
		// Matches any row with this key, whatever its status.
		String rsql = "select * from t_download_information where key=?";
		String[] selectionArgs = new String[]{key};
		
		List<DownloadInfo> downloadInfoList = rawQuery(rsql, selectionArgs);
		if(downloadInfoList != null && downloadInfoList.size() > 0){
			return downloadInfoList.get(0);
		}else {
			return null;
		}
	}

	@Override
	public DownloadInfo findByKey(String key) {
		String rsql = "select * from t_download_information where key=? and status=?";
		// Only rows whose status equals the LOADING flag match; the flag is turned into a string
		// because rawQuery takes its arguments as a String array.
		String[] selectionArgs = new String[]{key, DownloadStatus.LOADING.getFlag() + ""};
		
		List<DownloadInfo> downloadInfoList = rawQuery(rsql, selectionArgs);
		if(downloadInfoList != null && downloadInfoList.size() > 0){
			return downloadInfoList.get(0);
		}else {
			return null;
		}
	}
	
}
