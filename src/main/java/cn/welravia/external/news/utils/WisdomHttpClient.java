/*
 * Sends HTTP requests and hands back the reply. get, post and postWithFile each build a fresh
 * Apache DefaultHttpClient with a 20 s connect and 60 s read timeout and pass the reply body's
 * stream to a Response. They rethrow the two timeout exceptions to the caller; any other problem
 * is logged and they return null. sendPost instead uses HttpURLConnection to upload a raw text/xml
 * body and returns the reply as a string. No state is kept between calls, so each request opens
 * its own client.
 */
package cn.welravia.external.news.utils;

import cn.welravia.external.news.httpclient.Response;
import cn.welravia.tools.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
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
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class WisdomHttpClient {

    public static final String TAG = "CustomHttpClient";

    /**
     * Builds the query string from params, strips spaces, then issues a blocking GET. The result
     * is null when url is null, when the reply has no entity, or when a non-timeout I/O error
     * occurs.
     */
    public Response get(String url, List<NameValuePair> params)
            throws SocketTimeoutException, ConnectTimeoutException {
        Response result = null;
        HttpClient mHttpClient = new DefaultHttpClient();
        // Values are in milliseconds: 20000 caps connection setup at 20 s, and SO_TIMEOUT 60000
        // caps each wait for incoming data at 60 s.
        mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                20000);
        mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                60000);
        if (url != null) {
            try {
                if (params != null) {
                    for (int i = 0; i < params.size(); i++) {
                        // Each parameter is URL-encoded as UTF-8 and appended; the first one opens the
                        // query with "?" unless the URL already has one, and the rest use "&".
                        if (-1 != url.indexOf("?")) {
                            url = url + "&" + URLEncoder.encode(params.get(i).getName(), "UTF-8")
                                    + "=" + URLEncoder.encode(params.get(i).getValue(), "UTF-8");
                        } else {
                            url = url + "?" + URLEncoder.encode(params.get(i).getName(), "UTF-8")
                                    + "=" + URLEncoder.encode(params.get(i).getValue(), "UTF-8");
                        }

                    }
                }
                // Strips every space left in the full URL (encoded parameter values hold none)
                // before it is parsed by HttpGet.
                url = url.replace(" ","");
                HttpGet mHttpGet = new HttpGet(url);
                HttpResponse mHttpResponse = null;
                mHttpResponse = mHttpClient.execute(mHttpGet);
                if (mHttpResponse != null) {
                    HttpEntity httpEntity = mHttpResponse.getEntity();
                    if (httpEntity != null) {
                        result = new Response(httpEntity.getContent());
                    } else {
                        Log.w("entity is null!");
                    }
                } else {
                    Log.w("httpresponse is null!");
                }
            } catch (SocketTimeoutException s) {
                // Both timeout types extend IOException, so these catches must stay ahead of the
                // IOException catch or the code will not compile. Rethrowing them lets callers
                // tell a timeout apart from other failures, which only yield null.
                throw s;
            } catch (ConnectTimeoutException c) {
                throw c;
            } catch (ClientProtocolException e) {
                // ClientProtocolException is an IOException too; like any other I/O error here it
                // is only printed and leaves result null.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.w("url is null!");
        }
        return result;
    }

    /**
     * Sends params as a multipart/form-data POST, each value as a text part in the device's
     * default charset; timeouts, null handling and the result work as in get.
     */
    public Response post(String url, List<NameValuePair> params)
            throws SocketTimeoutException, ConnectTimeoutException {
        // Created before the url check, so with null or empty params the POST still goes out with
        // a multipart body that has no parts.
        MultipartEntity builder = new MultipartEntity();
        Response result = null;
        HttpClient mHttpClient = new DefaultHttpClient();
        mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                20000);
        mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                60000);
        if (url != null) {
            // A url that HttpPost cannot parse raises IllegalArgumentException, which none of the
            // catches below handle.
            HttpPost mHttpPost = new HttpPost(url);
            try {
                if (params != null) {
                    for (int i = 0; i < params.size(); i++) {
                        builder.addPart(
                                params.get(i).getName(),
                                new StringBody(params.get(i).getValue(), Charset
                                        .defaultCharset()));
                    }
                }
                mHttpPost.setEntity(builder);
                HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
                if (mHttpResponse != null) {
                    HttpEntity httpEntity = mHttpResponse.getEntity();
                    if (httpEntity != null) {
                        result = new Response(httpEntity.getContent());
                    } else {
                        Log.w("entity is null!");
                    }
                } else {
                    Log.w("httpresponse is null!");
                }
            } catch (SocketTimeoutException s) {
                throw s;
            } catch (ConnectTimeoutException c) {
                throw c;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.w("url is null!");
        }

        return result;
    }

    /**
     * Sends the same multipart POST as post, plus the file as one more part named fileName after
     * all text parts. When fileBody is null, only the text parts are sent.
     */
    public Response postWithFile(String url, List<NameValuePair> params, String fileName, FileBody fileBody)
            throws SocketTimeoutException, ConnectTimeoutException {
        MultipartEntity builder = new MultipartEntity();
        Response result = null;
        HttpClient mHttpClient = new DefaultHttpClient();
        mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                20000);
        mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                60000);
        if (url != null) {
            HttpPost mHttpPost = new HttpPost(url);
            try {
                if (params != null) {
                    for (int i = 0; i < params.size(); i++) {
                        builder.addPart(
                                params.get(i).getName(),
                                new StringBody(params.get(i).getValue(), Charset
                                        .defaultCharset()));
                    }
                }
                if (fileBody != null) {
                    builder.addPart(fileName, fileBody);
                }
                mHttpPost.setEntity(builder);
                HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
                if (mHttpResponse != null) {
                    HttpEntity httpEntity = mHttpResponse.getEntity();
                    if (httpEntity != null) {
                        result = new Response(httpEntity.getContent());
                    } else {
                        Log.w("entity is null!");
                    }
                } else {
                    Log.w("httpresponse is null!");
                }
            } catch (SocketTimeoutException s) {
                throw s;
            } catch (ConnectTimeoutException c) {
                throw c;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.w("url is null!");
        }

        return result;
    }

    /**
     * Streams all of in as the request body, then on status 200 returns the reply read as UTF-8.
     * The stream in is read to its end but not closed here, so the caller still owns it.
     */
    public String sendPost(URL url, InputStream in) {
        HttpURLConnection conn = null;
        OutputStreamWriter out = null;
        BufferedReader in1 = null;
        StringBuffer reString = new StringBuffer();
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("content-type", "text/xml");
            OutputStream out1 = conn.getOutputStream();
            // Copies in 1024-byte chunks until read returns -1. When each read fills the buffer, a
            // 3000-byte stream goes out as writes of 1024, 1024 and 952 bytes.
            final int BUFFER_SIZE = 1024;
            byte[] buf = new byte[BUFFER_SIZE];
            try {
                int size = 0;
                while ((size = in.read(buf)) != -1) {
                    out1.write(buf, 0, size);
                }
            } catch (IOException e) {
                // A failed read or write is only logged; the request still goes ahead with
                // whatever body was already written.
                Log.e(e.toString());
            } finally {
                try {
                    out1.close();
                } catch (IOException e) {
                    Log.e(e.toString());
                }
            }
            // getResponseCode sends the request if it has not gone out yet and blocks until the
            // status line arrives. Any status other than 200 skips reading the body.
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                in1 = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "utf-8"));
                String str;
                // readLine drops line breaks, so a reply of "<a>\n<b>" comes back as "<a><b>".
                while ((str = in1.readLine()) != null) {
                    reString.append(str);
                }
            } else {
                // Returns a fixed error message instead of a body; callers can tell it apart only
                // by comparing the text.
                return "连接异常，请稍后再试！";
            }
        } catch (IOException e) {
            // On I/O failure whatever was read so far is returned
            Log.e(e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                // Releases the connection on every path, including the early return for a non-200
                // status.
                conn.disconnect();
            }
            if (in1 != null) {
                try {
                    in1.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Logs the whole reply at error level before returning it. If nothing was read, the reply
        // is an empty string.
        Log.e(reString.toString());
        return  reString.toString();
    }
}
