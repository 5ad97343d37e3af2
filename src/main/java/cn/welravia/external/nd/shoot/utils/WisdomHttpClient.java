/*
 * Sends HTTP requests for the shoot feature and hands back the reply. The get, post and
 * postWithFile methods each build a fresh Apache DefaultHttpClient with a 20-second connect and
 * 60-second read timeout, send the request, and wrap the response body's input stream in a
 * Response. They return null when the URL is null, when the reply has no body, or when a protocol
 * or I/O error occurs, but they rethrow socket and connect timeouts as exceptions. sendPost
 * instead uses HttpURLConnection to stream a raw XML body and collects the reply as one string. No
 * state is kept between calls, so the methods can be called in any order.
 */
package cn.welravia.external.nd.shoot.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class WisdomHttpClient {

	public static final String TAG = "CustomHttpClient";

	public WisdomHttpClient() {
	}

	/**
	 * Percent-encodes a query name or value as UTF-8, so a space becomes '+'. A null argument
	 * becomes the text "null" through String.valueOf, and if UTF-8 were unsupported the raw text
	 * is returned unencoded.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(s);
		}
	}

	public Response get(String url, List<NameValuePair> params) throws SocketTimeoutException, ConnectTimeoutException, HttpHostConnectException {

		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse;
		Response resp = null;

		// Both values are milliseconds: 20 s to establish the connection, 60 s waiting for data on
		// it.
		httpClient.getParams().setParameter("http.connection.timeout", 20000);
		httpClient.getParams().setParameter("http.socket.timeout", 60000);
		
		// A null URL is only logged, and the caller gets null rather than an exception.
		if (url == null) {
			Log.w(TAG, "url is null!");
			return resp;
		}
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				if(-1 != url.indexOf("?")) {
					url += "&" + encode(params.get(i).getName()) + "=" + encode(params.get(i).getValue());
				} else {
					url += "?" + encode(params.get(i).getName()) + "=" + encode(params.get(i).getValue());
				}
			}
		}
		try {
			// Strips literal spaces, which can only come from the caller's base URL because
			// encoded parameters carry '+' instead; HttpGet rejects a URI that contains raw
			// spaces.
			url = url.replace(" ", "");
			HttpGet httpGet = new HttpGet(url);
			httpResponse = httpClient.execute(httpGet);
			if (httpResponse != null) {
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					// The body stream is passed to Response without being read here.
					InputStream in = httpEntity.getContent();
					resp = new Response(in);
				} else
					Log.w(TAG, "entity is null!");
			} else
				Log.w(TAG, "httpresponse is null!");
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (ConnectTimeoutException e) {
			throw e;
		} 
		catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resp;
	}

	/**
	 * Sends every pair as a text part of a multipart/form-data body rather than in the URL,
	 * encoding values in the platform default charset.
	 */
	public Response post(String url, List<NameValuePair> params) throws SocketTimeoutException, ConnectTimeoutException {
		Response resp = null;
		MultipartEntity entity;
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse;

		entity = new MultipartEntity();
		Charset chars = Charset.defaultCharset();
		httpClient.getParams().setParameter("http.connection.timeout", 20000);
		httpClient.getParams().setParameter("http.socket.timeout", 60000);
		
		if (url == null) {
			Log.w(TAG, "url is null!");
			return resp;
		}
		HttpPost httpPost = new HttpPost(url);
		try {
			if (params != null) {
				for (int i = 0; i < params.size(); i++)
					entity.addPart(params.get(i).getName(), new StringBody(params.get(i).getValue(), chars));
			}
			httpPost.setEntity(entity);
			httpResponse = httpClient.execute(httpPost);
			if (httpResponse != null) {
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					InputStream in = httpEntity.getContent();
					resp = new Response(in);
				} else
					Log.w(TAG, "entity is null!");
			} else
				Log.w(TAG, "httpresponse is null!");
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (ConnectTimeoutException e) {
			throw e;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resp;
	}
	/**
	 * Builds the same multipart body as post, then adds the file part after the text parts under
	 * the field name fileName; with a null file the request is identical to post.
	 */
	public Response postWithFile(String url, List<NameValuePair> params, String fileName, FileBody file) throws SocketTimeoutException, ConnectTimeoutException {
		Response resp = null;
		MultipartEntity entity;
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse;

		entity = new MultipartEntity();
		Charset chars = Charset.defaultCharset();
		httpClient.getParams().setParameter("http.connection.timeout", 20000);
		httpClient.getParams().setParameter("http.socket.timeout", 60000);
		if (url == null) {
			Log.w(TAG, "url is null!");
			return resp;
		}
		HttpPost httpPost = new HttpPost(url);
		try {
			if (params != null) {
				for (int i = 0; i < params.size(); i++)
					entity.addPart(params.get(i).getName(), new StringBody(params.get(i).getValue(), chars));
			}
			if(file != null){
				entity.addPart(fileName, file);
			}
			httpPost.setEntity(entity);
			httpResponse = httpClient.execute(httpPost);
			if (httpResponse != null) {
				HttpEntity httpEntity = httpResponse.getEntity();
				if (httpEntity != null) {
					InputStream in = httpEntity.getContent();
					resp = new Response(in);
				} else
					Log.w(TAG, "entity is null!");
			} else
				Log.w(TAG, "httpresponse is null!");
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (ConnectTimeoutException e) {
			throw e;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resp;
	}
	
	/**
	 * Posts the bytes of in as an XML body and returns the reply lines joined without separators,
	 * e.g. a reply "<a>\n<b/>\n</a>" yields "<a><b/></a>". The caller keeps ownership of in: it is
	 * read to the end but never closed here.
	 */
	public String sendPost(URL url, InputStream in) {

		HttpURLConnection connection = null;
		OutputStreamWriter writer = null;
		BufferedReader reader = null;
		StringBuffer results = new StringBuffer();
		
		String line = "";
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Charsert", "UTF-8");
			connection.setRequestProperty("content-type", "text/xml");
			// Getting the output stream opens the connection, so every request property must be
			// set before this point.
			OutputStream out = connection.getOutputStream();
			
			// Copies the body in 1 KB chunks; a read failure is only logged, and the request is
			// still sent with whatever was copied.
			byte[] s = new byte[1024];
			try {
				int len;
				while((len = in.read(s)) != -1)
					out.write(s, 0, len);
			} 
			catch (IOException ex) {
				Log.d(TAG, "" + ex);
			} 
			finally {
				try {
					// Closing the output stream completes the request body before the response
					// code is read.
					out.close();
				} 
				catch (IOException ex) {
					Log.d(TAG, "" + ex);
				}
			}

			// Any status other than 200 returns a fixed message string in place of the reply body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "连接异常，请稍后再试！";

			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
			while ((line = reader.readLine()) != null)
				results.append(line);// response表示收到的返回消息
		} 
		catch (IOException ex) {
			Log.d("IOException", "" + ex);
		}
		finally {
			if (writer != null) {
				try {
					writer.close();
				} 
				catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			// Disconnect runs on every path, including the early non-200 return.
			if (connection != null)
				connection.disconnect();
			
			if(reader != null){
				try {
					reader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		Log.d(TAG, results.toString());
		return results.toString();
	}
}
