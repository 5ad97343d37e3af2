/*
 * Base for pages fetched over HTTP. loadFromHttp starts an asynchronous request with the page
 * itself as the callback. onHttpRequestResult strips HTML comments from the reply, stores it, and
 * then calls the subclass's parse and validity. Subclasses supply parsing, validity checks and
 * local load/save, and loading is true between the request and its callback.
 */
package com.welrivio.sdk.data.cmread;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.welrivio.sdk.interf.OnHttpRequestResult;
import com.welrivio.sdk.util.Http;

public abstract class Page implements OnHttpRequestResult {
	protected String content;
	protected boolean loading;
	protected String url;
	protected int index = 0;
	protected String nextUrl;
	protected String prevUrl;

	public Page(int index) {
		this.setIndex(index);
	}

	public Page(String url, int index) {
		this.setUrl(url);
		this.setIndex(index);
	}

	protected abstract boolean LoadFromLocal();

	public String getContent() {
		return content;
	}

	public int getIndex() {
		return index;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public String getPrevUrl() {
		return prevUrl;
	}

	public String getUrl() {
		return url;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isLogin() {
		return false;
	}

	public boolean isOrder() {
		return false;
	}

	public boolean loadFromHttp() {
		if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
			content = null;
			Http.httpRequestAsyn(url, this);
			loading = true;
			return true;
		} else {
			return false;
		}
	}

	public void onHttpRequestResult(Bitmap result) {
		loading = false;
	}

	@Override
	public void onHttpRequestResult(String result) {
		loading = false;
		boolean ok;
		// On a null result, loading is still cleared but content stays null (loadFromHttp cleared
		// it), and parse is skipped.
		if (result != null) {
			ok = true;
		} else {
			ok = false;
		}
		if (ok) {
			result = Http.removeHtmlComment(result);
			setContent(result);
			parse();
			// The result of validity is discarded here.
			validity();
		}
	}

	protected abstract void parse();

	public void setContent(String content) {
		this.content = content;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public void setPrevUrl(String prevUrl) {
		this.prevUrl = prevUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	protected abstract boolean validity();

	public abstract void writeToFile();
}
