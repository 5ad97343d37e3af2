/*
 * Runs a configured HttpRequest on a background AsyncTask thread, then passes the result to the
 * subclass's response() and releases the request.
 */
package cn.welravia.http;

import android.os.AsyncTask;

public abstract class HttpRequestAsync extends AsyncTask<Void, Void, Response> {

	HttpRequest mHttpRequest;
	String url;
	
	public HttpRequestAsync(HttpRequest httpRequest){
		mHttpRequest = httpRequest;
	}
	/**
	 * The url is stored before execute() so doInBackground can read it; an AsyncTask can be
	 * executed only once.
	 */
	public void request(String url) {
		this.url = url;
		execute();
	}

	@Override
	final protected void onPreExecute() {

	}

	@Override
	final protected Response doInBackground(Void... params) {
		return mHttpRequest.execute(url);
	}

	@Override
	final protected void onPostExecute(Response result) {
		response(result);
		mHttpRequest.release();
	}

	public abstract void response(Response resp);
}
