/*
 * Static HTTP helpers for GET and form POST requests that return text or bitmaps, for file
 * download, multipart upload, and persistence of session cookies. Every request except uploadFile
 * goes through one lazily built HttpClient and one HttpContext holding a shared cookie store, so
 * cookies set by one response go out on later requests. save writes that store to cookies.xml
 * under Configure.getRootdir(), load parses the same file, and deleteCookieFile removes it.
 * destroyHttpClient and destroyHttpContext drop the shared objects so the next request rebuilds
 * them. Each Asyn method only starts a worker thread.
 */
package com.welrivio.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.welrivio.sdk.interf.OnHttpImageRequestResult;
import com.welrivio.sdk.interf.OnHttpRequestResult;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlSerializer;

public class Http {
	private static final String TAG = "Http";
	
	private static final int MSG_HTTP_RESULT = 0;
	private static final int MSG_HTTP_IMAGE_RESULT = 1;
	
	/**
	 * Shared by the request context and by save. getCookieStore creates it on demand and
	 * destroyHttpContext sets it to null.
	 */
	static CookieStore cookieStore;
	
	/**
	 * Built once by getHttpClient and reset by destroyHttpClient. Both methods are synchronized on
	 * the class, so they do not interleave.
	 */
	static private HttpClient httpClient = null;
	static private HttpContext httpContext = null;
	static Handler handler = new HttpHandler();
	
	/**
	 * Deletes the saved cookies file now.
	 */
	public static void deleteCookieFile() {
		try {
			String rootdir = Configure.getRootdir();
			String filename = "cookies.xml";
			// This is the same rootdir/cookies.xml path that save writes and load reads. The
			// cookies held in memory are not touched.
			String path = rootdir + File.separator + filename;
			File file = new File(path);
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public synchronized static void destroyHttpClient() {
		if (httpClient != null) {
			// Shutting down the connection manager closes its pooled connections. The next
			// getHttpClient call builds a fresh client with the same settings.
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}
	
	public static void destroyHttpContext() {
		// Acts only when a context exists. The cookie store is dropped with it, so getHttpContext
		// later binds a new empty BasicCookieStore, and cookies not yet saved are lost.
		if (httpContext != null) {
			if (cookieStore != null) {
				cookieStore = null;
			}
			httpContext = null;
		}
	}
	
	/**
	 * 下载文件
	 * @param url  下载路径
	 * @param filename 本地存储路径
	 * @return  是否下载成功
	 */
	public static boolean downloadFile(String url, String filename) {
		// Returns true only once the whole body has been copied to filename.
		boolean result = false;
		Log.i(TAG, "downloadFile(): " + url + ", filename: " + filename);
		
		try {
			HttpUriRequest request = new HttpGet(url);
			request.setHeader("Accept-Language","zh-CN");
			request.setHeader("Accept","application/xml,application/vnd.wap.xhtml+xml,application/zip;q=0.9,text/plain;q=0.8,image/png,*/*");
			request.setHeader("User-Agent","zhangwei1.0");
			
			HttpClient httpClient = Http.getHttpClient();
			HttpContext httpContext = Http.getHttpContext();
			HttpResponse response = httpClient.execute(request, httpContext);
			
			HttpEntity responseEntity = response.getEntity();
			// Any status other than 200 yields false. Consuming the entity first lets the
			// connection go back to the pool.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				responseEntity.consumeContent();
				return result;
			}
			// BufferedHttpEntity reads the entire body into memory before any byte is written to
			// the file.
			HttpEntity httpEntity = new BufferedHttpEntity(responseEntity);
			
			
			InputStream inputStream = httpEntity.getContent();
			// The file is created or truncated, and the data is copied in 8 KB chunks.
			DataOutputStream output = new DataOutputStream(new FileOutputStream(filename));
			
			int len = 8192;
			byte[] buf = new byte[len];
			while (true) {
				int read = inputStream.read(buf);
				if (read == -1) {
					break;
				}
				output.write(buf, 0, read);
			}
			output.close();
			inputStream.close();
			
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static Bitmap downloadImage(String url, String filename) {
		// 对 URL 最后一段进行编码
		int pos = url.lastIndexOf("/");
		if (pos != -1) {
			String item = url.substring(pos + 1);
			try {
				item = URLEncoder.encode(item, "UTF-8");
				url = url.substring(0, pos + 1) + item;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		Log.i(TAG, "httpRequestImage(): " + url);
		
		Bitmap bitmap = null;
		try {
			HttpUriRequest request = new HttpGet(url);
			request.setHeader("Accept-Language","zh-CN");
			request.setHeader("Accept","application/xml,application/vnd.wap.xhtml+xml;q=0.9,text/plain;q=0.8,image/png,*/*");
			request.setHeader("User-Agent","zhangwei1.0");
			
			HttpClient httpClient = Http.getHttpClient();
			HttpContext httpContext = Http.getHttpContext();
			HttpResponse response = httpClient.execute(request, httpContext);
			
			HttpEntity responseEntity = response.getEntity();
			// The status code is not inspected. Whatever body arrives is saved to filename and
			// then decoded.
			HttpEntity httpEntity = new BufferedHttpEntity(responseEntity);
			InputStream inputStream = httpEntity.getContent();
			DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(filename));
			
			int len = 8192;
			byte[] buf = new byte[len];
			
			while (true) {
				int read = inputStream.read(buf);
				if (read == -1) {
					break;
				}
				outputStream.write(buf, 0, read);
			}
			inputStream.close();
			outputStream.close();
			
			// The bitmap is decoded from the saved file because the copy consumed the response
			// stream. decodeStream returns null when the bytes are not a decodable image.
			FileInputStream fileInputStream = new FileInputStream(filename);
			bitmap = BitmapFactory.decodeStream(fileInputStream);
			fileInputStream.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		
		return bitmap;
	}
	
	public static CookieStore getCookieStore() {
		// Created lazily and then shared. getHttpContext attaches this same instance to the
		// request context.
		if (cookieStore == null) {
			cookieStore = new BasicCookieStore();
		}
		return cookieStore;
	}
	
	public synchronized static HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams httpParams = new BasicHttpParams();
			// The ConnManagerParams timeout is the wait for a pooled connection (10 s), with at
			// most 10 connections per route. The connect and socket-read timeouts are 60 s each.
			ConnManagerParams.setTimeout(httpParams, 10000);
			ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			// The compatibility cookie policy accepts loosely formatted cookies. Circular
			// redirects are allowed, so a redirect chain that revisits a URL is still followed.
			httpParams.setParameter("http.protocol.cookie-policy", "compatibility");
			httpParams.setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
			
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Only plain HTTP on port 80 and HTTPS on port 443 are registered, so a URL with any
			// other scheme fails when the request is executed.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			
			ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
			// Called once, on the new and still empty pool. It sets up no recurring eviction of
			// idle connections.
			threadSafeClientConnManager.closeIdleConnections(30, TimeUnit.SECONDS);
			
			httpClient = new DefaultHttpClient(threadSafeClientConnManager, httpParams);
		}
		return httpClient;
	}
	
	private static HttpContext getHttpContext() {
		// Built on first use around the shared cookie store. Every request below executes with
		// this context, so HttpClient reads cookies from that one store and stores new ones into
		// it.
		if (httpContext == null) {
			cookieStore = getCookieStore();
			
			httpContext = new BasicHttpContext();
			httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		}
		return httpContext;
	}
	
	/**
	 * Sends nameValuePairs as a UTF-8 form body. Returns the response text for status 200 or 302,
	 * and null for any other status or on any exception.
	 */
	public static String httpPost(String url, List nameValuePairs) {
		Log.i(TAG, "httpPost(): " + url);
		
		try {
			HttpPost httpPost = new HttpPost(url);
			StringBuilder sb = new StringBuilder(100);
			sb.append("application/xml,");
			sb.append("application/vnd.wap.xhtml+xml,");
			sb.append("application/xhtml+xml,");
			sb.append("text/html;q=0.9,");
			sb.append("text/plain;q=0.8,");
			sb.append("image/png,*/*;q=0.5,");
			sb.append("uc/145,");
			sb.append("plugin/1,");
			sb.append("alipay/un");

			// Only this method and httpRequest ask for gzip; the image methods do not.
			httpPost.setHeader("Accept-Encoding", "gzip");
			httpPost.setHeader("Accept-Language","zh-CN, en-US");
			httpPost.setHeader("Accept", sb.toString());
			
			httpPost.setHeader("User-Agent","zhangwei1.0");
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			
			HttpClient httpClient = Http.getHttpClient();
			HttpContext httpContext = Http.getHttpContext();
			HttpResponse response = httpClient.execute(httpPost, httpContext);
			
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity httpEntity = response.getEntity();
			if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
				final Header header = response.getFirstHeader("Content-Encoding");
				String contentEncoding = header == null ? null : header.getValue();
				// The request asked for gzip, so when the response reports Content-Encoding gzip,
				// the body is unzipped here and decoded as UTF-8.
				if (contentEncoding != null && contentEncoding.contains("gzip")) {
					InputStream instream = httpEntity.getContent();
					GZIPInputStream gzipInputStream = new GZIPInputStream(new BufferedInputStream(instream));
					InputStreamReader inputStreamReader = new InputStreamReader(gzipInputStream, "utf-8");
					int len = 8 * 1024;
					char[] cs = new char[len];
					StringBuffer sBuffer = new StringBuffer();
					while (true) {
						int read = inputStreamReader.read(cs);
						// read returns -1 once the gzip stream is exhausted, which ends the loop.
						if (read <= 0) {
							break;
						}
						sBuffer.append(cs, 0, read);
					}
					
					inputStreamReader.close();
					gzipInputStream.close();
					instream.close();
					return sBuffer.toString();
				}
				// UTF-8 is only the fallback charset, used when the response does not declare one.
				String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);
				httpEntity.consumeContent();
				return value;
			} else {
				// Consuming the entity releases the connection before null is returned.
				httpEntity.consumeContent();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void httpPostAsyn(OnHttpRequestResult requestResult, String url, List nameValuePairs) {
		// Starts an AsyncPostThread with the arguments and returns at once. The callback comes
		// first here but last in httpPostImageAsyn.
		AsyncPostThread asyncPostThread = new AsyncPostThread(url, nameValuePairs, requestResult);
		asyncPostThread.start();
	}
	
	
	/**
	 * No gzip is requested, so the body can go straight to BitmapFactory. Returns null for a
	 * status other than 200 or 302, on an exception, or when the bytes do not decode.
	 */
	public static Bitmap httpPostImage(String url, List nameValuePairs) {
		Log.i(TAG, "httpPostImage(): " + url);
		try {
			
			HttpPost httpPost = new HttpPost(url);
			StringBuilder sb = new StringBuilder(100);
			sb.append("application/xml,");
			sb.append("application/vnd.wap.xhtml+xml,");
			sb.append("application/xhtml+xml,");
			sb.append("text/html;q=0.9,");
			sb.append("text/plain;q=0.8,");
			sb.append("image/png,*/*;q=0.5,");
			sb.append("uc/145,");
			sb.append("plugin/1,");
			sb.append("alipay/un");

			httpPost.setHeader("Accept-Language","zh-CN, en-US");
			httpPost.setHeader("Accept", sb.toString());
			
			httpPost.setHeader("User-Agent","zhangwei1.0");
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			
			HttpClient httpClient = Http.getHttpClient();
			HttpContext httpContext = Http.getHttpContext();
			HttpResponse response = httpClient.execute(httpPost, httpContext);
			
			int statusCode = response.getStatusLine().getStatusCode();
			Log.i(TAG, "httpPostImage(): " + statusCode);
			
			HttpEntity httpEntity = response.getEntity();
			if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
				InputStream instream = httpEntity.getContent();
				Bitmap bitmap = BitmapFactory.decodeStream(instream);
				instream.close();
				httpEntity.consumeContent();
				return bitmap;
			} else {
				httpEntity.consumeContent();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void httpPostImageAsyn(String url, List nameValuePairs, OnHttpImageRequestResult requestResult) {
		AsyncPostImageThread asyncPostImageThread = new AsyncPostImageThread(url, nameValuePairs, requestResult);
		asyncPostImageThread.start();
	}
	
	/**
	 * GET counterpart of httpPost, with the same gzip handling and the same 200-or-302 success
	 * rule. It also logs the body it returns.
	 */
	public static String httpRequest(String url) {
		Log.i(TAG, "httpRequest(): " + url);
		try {
			HttpUriRequest request = new HttpGet(url);
			
			StringBuilder sb = new StringBuilder(100);
			sb.append("application/xml,");
			sb.append("application/vnd.wap.xhtml+xml;q=0.9,");
			sb.append("text/plain;q=0.8,");
			sb.append("image/png,*/*");
			
			request.setHeader("Accept-Encoding", "gzip");
			request.setHeader("Accept-Language","zh-CN");
			request.setHeader("Accept", sb.toString());
			request.setHeader("User-Agent","zhangwei1.0");
			
			HttpClient httpClient = Http.getHttpClient();
			HttpContext httpContext = Http.getHttpContext();
			HttpResponse response = httpClient.execute(request, httpContext);
			
			int statusCode = response.getStatusLine().getStatusCode();
			HttpEntity httpEntity = response.getEntity();
			if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
				System.out.println("请求成功了");
				final Header header = response.getFirstHeader("Content-Encoding");
				String contentEncoding = header == null ? null : header.getValue();
				if (contentEncoding != null && contentEncoding.contains("gzip")) {
					InputStream instream = httpEntity.getContent();
					GZIPInputStream gzipInputStream = new GZIPInputStream(new BufferedInputStream(instream));
					InputStreamReader inputStreamReader = new InputStreamReader(gzipInputStream, "utf-8");
					
					int len = 8 * 1024;
					char[] cs = new char[len];
					StringBuffer sBuffer = new StringBuffer();
					while (true) {
						int read = inputStreamReader.read(cs);
						if (read <= 0) {
							break;
						}
						sBuffer.append(cs, 0, read);
					}
					
					inputStreamReader.close();
					gzipInputStream.close();
					System.out.println("是gzip的数据return了。");
					
					instream.close();
					System.out.println("返回的数据位："+sBuffer.toString());
					return sBuffer.toString();
				}
				String value = EntityUtils.toString(httpEntity, HTTP.UTF_8);
				
				Log.i(TAG, "httpGet(): " + value);
				
				httpEntity.consumeContent();
				return value;
			} else {
				System.out.println("请求失败了");
				httpEntity.consumeContent();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void httpRequestAsyn(String url, OnHttpRequestResult requestResult) {
		// Starts an AsyncGetThread for the URL and callback and returns without waiting.
		AsyncGetThread asyncGetThread = new AsyncGetThread(url, requestResult);
		asyncGetThread.start();
	}
	
	public static Bitmap httpRequestImage(String url) {
		// 对 URL 最后一段进行编码
		int pos = url.lastIndexOf("/");
		// Same last-segment encoding as downloadImage. The body is buffered in memory and decoded
		// without being saved, and the status code is not inspected.
		if (pos != -1) {
			String item = url.substring(pos + 1);
			try {
				item = URLEncoder.encode(item, "UTF-8");
				url = url.substring(0, pos + 1) + item;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		Log.i(TAG, "httpRequestImage(): " + url);
		
		Bitmap bitmap = null;
		try {
			HttpUriRequest request = new HttpGet(url);
			
			StringBuilder sb = new StringBuilder(100);
			sb.append("application/xml,");
			sb.append("application/vnd.wap.xhtml+xml;q=0.9,");
			sb.append("text/plain;q=0.8,");
			sb.append("image/png,*/*");
			
			request.setHeader("Accept-Language","zh-CN");
			request.setHeader("Accept", sb.toString());
			
			request.setHeader("User-Agent","zhangwei1.0");
			
			HttpClient httpClient = Http.getHttpClient();
			HttpContext httpContext = Http.getHttpContext();
			HttpResponse response = httpClient.execute(request, httpContext);
			
			HttpEntity responseEntity = response.getEntity();
			HttpEntity httpEntity = new BufferedHttpEntity(responseEntity);
			InputStream instream = httpEntity.getContent();
			bitmap = BitmapFactory.decodeStream(instream);
			instream.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		
		return bitmap;
	}
	
	public static void httpRequestImageAsyn(String url, OnHttpImageRequestResult requestResult) {
		// Starts an AsyncImageThread for the URL and callback and returns without waiting.
		AsyncImageThread asyncImageThread = new AsyncImageThread(url, requestResult);
		asyncImageThread.start();
	}
	
	public static void init() {
	}
	
	/**
	 * Returns true only when cookies.xml exists and CookieHandler parses it without an exception.
	 * A missing file returns false without parsing.
	 */
	public static boolean load() {
		boolean result = false;
		
		String rootdir = Configure.getRootdir();
		String filename = "cookies.xml";
		String path = rootdir + File.separator + filename;
		File file = new File(path);
		
		if (file.isFile()) {
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			try {
				SAXParser parser = saxParserFactory.newSAXParser();
				DefaultHandler handler = new CookieHandler();
				parser.parse(file, handler);
				result = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				file.delete();
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Removes each complete "<!--" to "-->" span, searching again from the start after each cut.
	 * An opener with no closer stops the loop and is kept. For example, "a<!--x-->b<!--c" gives
	 * "ab<!--c", and "<!--a<!--b-->c-->" ends at the first closer, giving "c-->". Null or empty
	 * input is returned unchanged.
	 */
	public static String removeHtmlComment(String contentExclaimation) {
		String content = contentExclaimation;
		if (!TextUtils.isEmpty(content)) {
			final String begin = "<!--";
			final String end = "-->";
			
			int pos1 = contentExclaimation.indexOf(begin);
			while (pos1 != -1) {
				int pos2 = contentExclaimation.indexOf(end, pos1 + begin.length());
				if (pos2 == -1) {
					break;
				} else {
					String head = contentExclaimation.substring(0, pos1);
					String tail = contentExclaimation.substring(pos2 + end.length());
					contentExclaimation =  head + tail;
					pos1 = contentExclaimation.indexOf(begin);
				}
			}
			content = contentExclaimation;
		}
		return content;
	}
	
	public static boolean save() {
		boolean saved = false;
		
		// No store yet, or no cookie list, counts as success because there is nothing to write.
		if (cookieStore == null) {
			return true;
		}
		// Expired cookies are purged from the live store itself, not only left out of the file.
		cookieStore.clearExpired(new Date());
		List<Cookie> cookies = cookieStore.getCookies();
		if (cookies == null) {
			return true;
		}
		
		String rootdir = Configure.getRootdir();
		File dir = new File(rootdir);
		// mkdir creates only the last directory level. If the root's parent is missing, the root
		// stays missing and the file write below fails.
		if (!dir.exists()) {
			dir.mkdir();
		}
		
		XmlSerializer serializer = android.util.Xml.newSerializer();
		StringWriter writer = new StringWriter();
		// kk is the 1-24 hour field, so times in the midnight hour are written with hour 24.
		DateFormat dateFormart = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			
			// The XML is built in a StringWriter first. If serialization throws, save returns
			// false before the file is opened, leaving any earlier cookies.xml intact.
			serializer.startTag(null, "cookies");
			Iterator<Cookie> iterator = cookies.iterator();
			
			while (iterator.hasNext()) {
				// Each cookie becomes a cookie element with domain, name, value and path children
				// in that order, plus expiryDate when one is set.
				Cookie cookie = iterator.next();
				serializer.startTag(null, "cookie");
			
				serializer.startTag(null, "domain");
				serializer.text(cookie.getDomain());
				serializer.endTag(null, "domain");
				
				serializer.startTag(null, "name");
				serializer.text(cookie.getName());
				serializer.endTag(null, "name");
				
				serializer.startTag(null, "value");
				serializer.text(cookie.getValue());
				serializer.endTag(null, "value");
				
				serializer.startTag(null, "path");
				serializer.text(cookie.getPath());
				serializer.endTag(null, "path");
				
				
				Date expiryDate = cookie.getExpiryDate();
				
				// Session cookies have no expiry date, so they are written without an expiryDate
				// element.
				if (expiryDate != null) {
					serializer.startTag(null, "expiryDate");
					serializer.text(dateFormart.format(expiryDate));
					serializer.endTag(null, "expiryDate");
				}
				
				serializer.endTag(null, "cookie");
			}
				
			serializer.endTag(null, "cookies");
			serializer.endDocument();
			
		} catch (Exception e) {
			e.printStackTrace();
			saved = false;
			return saved;
		}
		
		try {
			String filename = rootdir + File.separator + "cookies.xml";
			// The file is overwritten. A write failure is swallowed and shows only as a false
			// result.
			FileOutputStream fileOutputStream = new FileOutputStream(filename);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
			outputStreamWriter.write(writer.toString());
			outputStreamWriter.close();
			fileOutputStream.close();
			saved = true;
		} catch (Exception e) {
		}
		
		return saved;
	}
	
	/**
	 * Posts the file at filePath as a single multipart/form-data part through its own
	 * HttpURLConnection, so the shared client and cookie store are not used. Returns true once the
	 * response has been read without an exception.
	 */
	public static boolean uploadFile(String urlStr, String filePath) {
		boolean result = false;
		
		final String newLine = "\r\n";
        final String boundaryPrefix = "--";
        final String boundary = "PIASDFOLSKDF";
        
        try {
            // 统一资源
            URL url = new URL(urlStr);
            // 连接类的父类，抽象类
            URLConnection urlConnection = url.openConnection();
            // http的连接类
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
            
            // 设置是否从httpUrlConnection读入，默认情況下是true;
            httpURLConnection.setDoInput(true);
            // Output must be enabled to send a body. Caching is off so each upload reaches the
            // server.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            // The boundary declared here must match the delimiter lines written into the body
            // below.
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;"+"boundary="+boundary);
            
            DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
            StringBuilder sb = new StringBuilder();
            // The body is "--PIASDFOLSKDF", a CRLF, the Content-Disposition line, an empty line,
            // the raw file bytes, a CRLF, and then the closing "--PIASDFOLSKDF--" line.
            sb.append(boundaryPrefix).append(boundary).append(newLine);
            sb.append("Content-Disposition: form-data; name=\"data[ClientHistory][record]\";filename=\"history.xml\"");
            sb.append(newLine);
            
            sb.append(newLine);
            
            // writeBytes keeps only the low byte of each char, which is exact for this ASCII
            // header text.
            dos.writeBytes(sb.toString());
            
            FileInputStream inputStream = new FileInputStream(filePath);
            
            int len = 8 * 1024;
            byte[] buf = new byte[len];
            
            while (true) {
                int read = inputStream.read(buf);
                if (read == -1) {
                	break;
                }
                dos.write(buf, 0, read);
            }
            // This CRLF ends the file part before the closing delimiter.
            dos.writeBytes(newLine);
            
            dos.writeBytes(boundaryPrefix + boundary + boundaryPrefix + newLine);
            inputStream.close();
            
            dos.flush();
            // getInputStream sends the request and throws for a status of 400 or above, which
            // makes the method return false. Otherwise the response body is drained byte by byte.
            InputStream is =  httpURLConnection.getInputStream();
            StringBuffer sBuffer = new StringBuffer();
            while(true) {
            	int read = is.read();
            	if (read != -1) {
            		sBuffer.append((char)read);
            	} else {
            		break;
            	}
            	
            }
            dos.close();
            is.close();
            httpURLConnection.disconnect();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
	}
	
}
