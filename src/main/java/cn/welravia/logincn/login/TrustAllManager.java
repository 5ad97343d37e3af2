/*
 * Server chains are passed to the first X509TrustManager from a default-algorithm
 * TrustManagerFactory initialised with the platform key store, and lookup failures are converted
 * to CertificateException.
 */
package cn.welravia.logincn.login;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * An X509TrustManager that checks server chains against the platform's default trust store. Its
 * constructor ignores the factory argument.
 */
final class TrustAllManager implements X509TrustManager
{
    TrustAllManager(TlsSocketFactory factory)
    {}
    
    /**
     * Returns without examining the chain, so no client chain is rejected.
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] chain,String authType)
    {}
    
    @Override
    public final void checkServerTrusted(X509Certificate[] chain,String authType)
        throws CertificateException
    {
        try
        {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers())
            {
                if (tm instanceof X509TrustManager)
                {
                    ((X509TrustManager) tm).checkServerTrusted(chain,authType);
                    // Only the first X509TrustManager is consulted; any exception it throws passes
                    // through the catch below unchanged.
                    return;
                }
            }
        }
        catch (CertificateException e)
        {
            throw e;
        }
        catch (GeneralSecurityException e)
        {
            // Algorithm or key store errors are wrapped, so callers only ever see
            // CertificateException.
            throw new CertificateException(e);
        }
        // Reached only when the factory supplies no X509TrustManager.
        throw new CertificateException("No default X509TrustManager available");
    }
    
    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        // Reports an empty array, not the default manager's issuers.
        return new X509Certificate[0];
    }
}
