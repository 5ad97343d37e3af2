package cn.welravia.logincn.login;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * An X509TrustManager whose checks return without throwing, so it accepts any chain. Its
 * constructor ignores the factory argument.
 */
final class TrustAllManager implements X509TrustManager
{
    TrustAllManager(TlsSocketFactory factory)
    {}
    
    @Override
    public final void checkClientTrusted(X509Certificate[] chain,String authType)
    {}
    
    @Override
    public final void checkServerTrusted(X509Certificate[] chain,String authType)
    {}
    
    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        return new X509Certificate[0];
    }
}
