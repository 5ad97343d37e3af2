/*
 * Sends one HTTP request over an HttpURLConnection and turns its JSON reply into a BaseResp. The
 * constructor opens and configures the connection. Callers may then write a body with setParameter
 * or convertToJSON, which write to the connection's output stream, so they come before execute.
 * execute connects, reads the reply in its declared charset, and copies the status, timestamp,
 * desc and data fields onto a fresh instance of the given response class.
 */
package cn.welravia.wisdom.http;

import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUrlConnectRequest {

    // 表单提交的编码格式
    public static final String charset = "UTF-8";
    /**
     * GET
     */
    public static final String HTTP_METHOD_GET = "get";
    /**
     * POST
     */
    public static final String HTTP_METHOD_POST = "post";

    /**
     * Opened in init; stays null if the URL is malformed or openConnection throws, since both
     * exceptions are only printed.
     */
    private HttpURLConnection httpURLConnection;
    private String method;
    private String url;
    private String contentType;
    /**
     * Response type created anew on each execute through its no-argument constructor.
     */
    private Class<? extends BaseResp> clazz;



    public HttpUrlConnectRequest(String method, String url,
            String contentType, String userAgent, Class<? extends BaseResp> clazz) {
        this.method = method;
        this.url = url;
        this.contentType = contentType;
        this.clazz = clazz;

        init(userAgent);

    }

    /**
     * Opens the connection and applies the settings; the method and content type come from the
     * fields set in the constructor.
     */
    public void init(final String userAgent) {

        try {
            URL mUrl = new URL(url);
            httpURLConnection = (HttpURLConnection) mUrl.openConnection();
            configURLSetting(method, contentType, userAgent);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reflective creation; returns null when the class cannot be accessed or instantiated, and
     * logs the cause.
     */
    private BaseResp newInstance() {
        try {
            return clazz.newInstance();
        } catch (IllegalAccessException e) {
            Log.e(e.getMessage(), e);
        } catch (InstantiationException e) {
            Log.e(e.getMessage(), e);
        }

        return null;
    }

    public BaseResp execute() {
        BaseResp resp = newInstance();

        try {
            httpURLConnection.connect();
            // Only HTTP 200 is parsed; any other code leaves the fields unset and marks the status
            // "-1".
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String result = readData(httpURLConnection.getInputStream(), charsetOf(httpURLConnection.getContentType()));
                JSONObject jsonObject = new JSONObject(result);

                // When "status" is present a plain BaseResp is used only if newInstance made none.
                if (jsonObject.has("status")) {
                    if (resp == null) {
                        resp = new BaseResp("0");
                    }
                    String status = jsonObject.getString("status");
                    // The server's "200" is normalised to "0", so {"status":"200"} yields status
                    // "0", while a value such as "500" is kept as it is.
                    if ("200".equals(status)) {
                        resp.setStatus("0");
                    } else {
                        resp.setStatus(status);
                    }
                }

                // The whole raw reply text is kept alongside the parsed fields.
                resp.setResult(result);
                if (jsonObject.has("timestamp")) {
                    resp.setTimestamp(jsonObject.getString("timestamp"));
                }

                if (jsonObject.has("desc")) {
                    String desc = jsonObject.getString("desc");
                    resp.setDesc(desc);
                }

                if (jsonObject.has("data")) {
                    String data = jsonObject.getString("data");
                    resp.setData(data);
                }

            } else {
                // Error handler
                resp.setStatus("-1");
            }
        } catch (IOException e) {
            e.printStackTrace();
            resp.setStatus("-1");
        } catch (JSONException e) {
            e.printStackTrace();
            resp.setStatus("-1");
        }

        return resp;
    }

    /**
     * Copies each map entry into one JSONObject and writes its text as the request body; a
     * JSONException is printed and nothing is written.
     */
    public void convertToJSON(Map<String, Object> paramterMap) {
        JSONObject json;
        try {
            json = new JSONObject();
            for(Map.Entry<String, Object> entry : paramterMap.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }

            setParameter(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setParameter(JSONObject json) {
        setParameter(json.toString());
    }

    /** Writes the body text as it is (e.g. URL-encoded JSON). */
    public void setParameter(String body) {
        try {
            DataOutputStream dops = new DataOutputStream(
                    httpURLConnection.getOutputStream());

            dops.write(body.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Output and input are both enabled whatever the method, and caching is off so each call
     * reaches the server.
     */
    private void configURLSetting(String method, String contentType, String userAgent) {
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setUseCaches(false);

        if(!StringUtil.isEmpty(contentType)) {
            httpURLConnection.setRequestProperty("Content-type", contentType);
        }

        if(!StringUtil.isEmpty(userAgent)) {
            httpURLConnection.setRequestProperty("User-Agent", userAgent);
        }

        try {
            // Matches only the exact constant "post"; any other value, including "POST", selects
            // GET.
            if (method.equals(HTTP_METHOD_POST)) {
                httpURLConnection.setRequestMethod("POST");
            } else {
                httpURLConnection.setRequestMethod("GET");
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        }

    }

    /**
     * The charset the response declares, GBK when it declares none.
     */
    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring("charset=".length()).trim();
                }
            }
        }
        return "GBK";
    }

    /**
     * Collects every byte in 4096-byte chunks until read returns -1, then decodes all of it at
     * once, so a multi-byte character split across two chunks still decodes correctly.
     */
    private String readData(InputStream is, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        is.close();
        return out.toString(charset);
    }
}
