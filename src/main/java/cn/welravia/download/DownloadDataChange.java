/*
 * Persists download progress through DownloadInfoService. Each update either creates a LOADING
 * record for a new key or refreshes the stored one, and the record of a finished download is then
 * removed.
 */
package cn.welravia.download;

import android.content.Context;

import cn.welravia.http.entity.Progress;
import cn.welravia.sqliteffcs.model.DownloadInfo;
import cn.welravia.sqliteffcs.service.DownloadInfoService;

/**
 * 监听进度变化
 */
public class DownloadDataChange implements DataChangeListener<Progress>{
	
	/**
	 * 下载服务
	 */
	private DownloadInfoService service;
	
	public DownloadDataChange(Context mContext) {
		service=DownloadInfoService.getInstance(mContext);
	}

	@Override
	public void onDataUpdate(Progress progress) {
		if (progress != null) {
			String key = progress.getKey();
			String url = progress.getUrl();
			int total = progress.getTotal();
			int completeSize = progress.getCompleteSize();
			String fileName = progress.getFileName();
			String fileDir = progress.getFileDir();
			DownloadInfo info=service.loadByKey(key);
			if (info==null) {
				info=new DownloadInfo();
				info.setCompleteSize(completeSize);
				info.setKey(key);
				info.setFileSize(total);
				info.setUrl(url);
				info.setFileName(fileName);
				info.setFileDir(fileDir);
				info.setStatus(DownloadStatus.LOADING.getFlag());
				service.save(info);
			}else{
				info.setCompleteSize(completeSize);
				info.setKey(key);
				info.setFileSize(total);
				info.setUrl(url);
				info.setFileName(fileName);
				info.setFileDir(fileDir);
				// Example: total 1000 and completeSize 1000 mark the record SUCCESS before it is
				// updated.
				if (completeSize>=total) {
					info.setStatus(DownloadStatus.SUCCESS.getFlag());
				}
				service.update(info);
			}
			//下完删除
			if (info.getCompleteSize()>=info.getFileSize()&&info.getId()!=null) {
				// Deleting needs a database id, so a finished record is removed only when it
				// carries one.
				service.delete(info.getId());
			}
		}
		
	}

	
	
}
