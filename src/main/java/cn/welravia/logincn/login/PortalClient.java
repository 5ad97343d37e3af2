/*
 * Performs the HTTP side of a portal login and logoff using Apache HttpClient. login stores the
 * credentials in the shared static LoginInfo and starts LoginRunnable, which calls requestLogin.
 * requestLogin probes a ping URL to reach the portal's tagged page, extracts the LoginURL and
 * posts the form with a realm chosen by resolveHost. It maps the returned ResponseCode to 0, 1 or
 * 2, or returns 5 when the probe answers 404. The LogoffURL from a 200 login response is saved
 * through LoginPrefs, and logout later reads it back in requestLogoff.
 */
package cn.welravia.logincn.login;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import cn.welravia.logincn.LoginConfig;
import cn.welravia.logincn.LoginPrefs;

public final class PortalClient
{
    /**
     * Static, so every PortalClient and every login thread share one set of credentials: the
     * latest ones passed to login.
     */
    static LoginInfo loginInfo = new LoginInfo();
    /**
     * Package-private so LoginRunnable can post its result; when it is null the result is dropped.
     */
    Handler handler;
    public static int status;
    /**
     * The same Runnable is reused for every login call, and each call runs it on a fresh Thread.
     */
    private Runnable loginTask = new LoginRunnable(this);
    private Context context;
    
    static
    {
        status = 0;
    }
    
    public PortalClient(Context context,Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }
    
    public final void login(String account,String password,String area,String type)
    {
        loginInfo.setAccount(account);
        loginInfo.setPassword(password);
        loginInfo.setArea(area);
        new Thread(this.loginTask).start();
    }
    
    public final boolean logout()
    {
        return requestLogoff() ? true : false;
    }
    
    /**
     * Returns 5 when the probe URL answers 404, 0 or 1 when the portal's ResponseCode is 50 or
     * 100, and 2 for any other code, any non-200 response or any exception. It blocks for up to
     * several HTTP round trips.
     */
    final int requestLogin(String username,String password,String area)
    {
        boolean available = true;
        String loginURL = "";
        DefaultHttpClient httpClient = null;
        try
        {
            httpClient = createHttpClient();
            HttpGet hostGet = new HttpGet(LoginConfig.getGooglePingUrl());
            HttpResponse response = httpClient.execute(hostGet);
            // A 404 from the probe is reported as code 5 before any portal parsing; any other
            // non-200 status retries once with the Baidu URL.
            if (response.getStatusLine().getStatusCode() == 404) { return 5; }
            if (response.getStatusLine().getStatusCode() != 200)
            {
                hostGet = new HttpGet(LoginConfig.getBaiduUrl());
                response = httpClient.execute(hostGet);
            }
            if (response.getStatusLine().getStatusCode() == 200)
            {
                String responseText = EntityUtils.toString(response.getEntity());
                if (!responseText.contains(LoginConfig.getWispParamRoot()))
                {
                    String wisprURL = LoginConfig.getGatewayUrl();
                    Pattern refreshPattern = Pattern.compile("<meta\\s+http-equiv\\s*=\\s*\"\\s*refresh\\s*\"\\s*content\\s*=\\s*\".+?url=(.+?)\\s*\"",Pattern.CASE_INSENSITIVE);
                    Matcher m = refreshPattern.matcher(responseText);
                    if (m.find())
                    {
                        wisprURL = m.group(1);
                    }
                    hostGet = new HttpGet(wisprURL);
                    response = httpClient.execute(hostGet);
                    responseText = EntityUtils.toString(response.getEntity());
                }
                // The LoginURL is the text between the first opening tag and the first closing
                // tag. If the closing tag is missing, indexOf gives -1, substring throws, and the
                // catch below turns this into code 2.
                String sTagBegin = new String("<LoginURL>");
                String sTagEnd = new String("</LoginURL>");
                int iTagBegin = responseText.indexOf(sTagBegin);
                loginURL = responseText.substring(iTagBegin + sTagBegin.length(),responseText.indexOf(sTagEnd));
            }
            else
            {
                available = false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            available = false;
        }
        if (available)
        {
            try
            {
                // Throws NullPointerException for an area with no map entry; that lands in the
                // catch below and yields code 2.
                String host = resolveHost(username,area);
                HttpPost loginPost = new HttpPost(loginURL);
                List pairs = new ArrayList();
                pairs.add(new BasicNameValuePair(LoginConfig.getUserNameKey(),username + "@" + host));
                pairs.add(new BasicNameValuePair(LoginConfig.getPasswordKey(),password));
                pairs.add(new BasicNameValuePair(LoginConfig.getButtonKey(),"Login"));
                pairs.add(new BasicNameValuePair(LoginConfig.getFnameKey(),"0"));
                pairs.add(new BasicNameValuePair(LoginConfig.getOriginatingServerKey(),LoginConfig.getBaiduUrl()));
                loginPost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
                HttpResponse response = httpClient.execute(loginPost);
                if (response.getStatusLine().getStatusCode() == 200)
                {
                    String responseText = EntityUtils.toString(response.getEntity());
                    String sTagBegin = new String("<ResponseCode>");
                    String sTagEnd = new String("</ResponseCode>");
                    int iTagBegin = responseText.indexOf(sTagBegin);
                    String testResult = responseText.substring(iTagBegin + sTagBegin.length(),responseText.indexOf(sTagEnd));
                    sTagBegin = new String("<LogoffURL>");
                    sTagEnd = new String("</LogoffURL>");
                    iTagBegin = responseText.indexOf(sTagBegin);
                    // The logoff address is stored statically and persisted before the result code
                    // is examined. It is therefore updated even when the login is refused, as long
                    // as the tags parse.
                    LoginPrefs.logoffAddress = responseText.substring(iTagBegin + sTagBegin.length(),responseText.indexOf(sTagEnd));
                    LoginPrefs.setLogoffAddress(context,LoginPrefs.logoffAddress);
                    if (testResult.equals("50")) { return 0; }
                    if (testResult.equals("100")) { return 1; }
                    return 2;
                }
                else
                {
                    available = false;
                }
            }
            catch (Exception e)
            {
                available = false;
            }
        }
        if (!available) { return 2; }
        return 0;
    }
    
    /**
     * Fetches the logoff URL saved by the last login and returns true only when its ResponseCode
     * is 150. Every exception, including one from a missing address or an unparsable body, yields
     * false.
     */
    private boolean requestLogoff()
    {
        String sCode = "";
        LoginPrefs.logoffAddress = LoginPrefs.getLogoffAddress(context);
        DefaultHttpClient httpClient = null;
        String responseText = null;
        boolean result = false;
        try
        {
            httpClient = createHttpClient();
            HttpGet HTTPGet = new HttpGet(LoginPrefs.logoffAddress);
            HttpResponse response = httpClient.execute(HTTPGet);
            responseText = EntityUtils.toString(response.getEntity());
            String sTagBegin = new String("<ResponseCode>");
            String sTagEnd = new String("</ResponseCode>");
            int iTagBegin = responseText.indexOf(sTagBegin);
            sCode = responseText.substring(iTagBegin + sTagBegin.length(),responseText.indexOf(sTagEnd));
            if (sCode.equals("150"))
            {
                result = true;
            }
        }
        catch (ClientProtocolException e)
        {}
        catch (IOException e)
        {}
        catch (Exception e)
        {}
        return result;
    }
    
    /**
     * Chooses the realm. An 11-character username starting with 1 whose characters are all ASCII
     * digits selects cwHosts; anything else selects wlanHosts. So 1 followed by ten digits goes to
     * cw, while a 10-digit name or one containing a letter goes to wlan.
     */
    private static String resolveHost(String username,String area)
    {
        boolean nonumber = false;
        List numbers = new ArrayList();
        numbers.add("0");
        numbers.add("1");
        numbers.add("2");
        numbers.add("3");
        numbers.add("4");
        numbers.add("5");
        numbers.add("6");
        numbers.add("7");
        numbers.add("8");
        numbers.add("9");
        if (username.length() == 11 && username.substring(0,1).equals("1"))
        {
            nonumber = false;
            for (int i = 0; i < 11; i++)
            {
                if (!numbers.contains(username.substring(i,i + 1)))
                {
                    nonumber = true;
                    break;
                }
            }
        }
        else
        {
            nonumber = true;
        }
        if (!nonumber) { return HostMap.cwHosts.get(area)
                .toString(); }
        return HostMap.wlanHosts.get(area).toString();
    }
    
    /**
     * A new client and connection manager is built for each request: 10 s connect timeout, 60 s
     * read timeout, redirects followed, plain HTTP on port 80 and HTTPS through TlsSocketFactory
     * on 443.
     */
    private static DefaultHttpClient createHttpClient()
    {
        BasicHttpParams HTTPParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(HTTPParams,10000);
        HttpConnectionParams.setSoTimeout(HTTPParams,60000);
        HttpClientParams.setRedirecting(HTTPParams,true);
        HttpProtocolParams.setUserAgent(HTTPParams,"CDMA+WLAN");
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http",PlainSocketFactory.getSocketFactory(),80));
        registry.register(new Scheme("https",TlsSocketFactory.getInstance(),443));
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(HTTPParams,registry);
        return new DefaultHttpClient(manager,HTTPParams);
    }
}
