/*
 * Listener for intermediate Progress values and a final value.
 */
package cn.welravia.http;

import cn.welravia.http.entity.Progress;

public interface ProgressListener<T extends Progress> {
	void onProgressUpdate(T p);
	void onPostExecute(T p);
}
