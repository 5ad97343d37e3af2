/*
 * Stand-in for the afinal library's download callback (net.tsz.afinal), which no served package provides:
 * only the members the app calls. The app's own CityDownloader does the download and calls these.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
