/*
 * Receives each throttled progress snapshot; Downloader calls it on its background thread.
 */
package cn.welravia.download;

import cn.welravia.http.entity.Progress;

public interface DataChangeListener<T extends Progress> {

	public void onDataUpdate(T t);

}
