/*
 * Callback contract receiving a Progress subtype before, during and after execution.
 */
package cn.welravia.wisdom.http;

import cn.welravia.wisdom.http.entity.Progress;

public interface ProgressListener<T extends Progress> {

    void onPreExecute(T t);

    void onProgressUpdate(T t);

    void onPostExecute(T t);
}
