/*
 * Accepts any client certificate chain, but checks server chains by passing them to the platform's
 * default X509 trust manager, which is built from the default trust store on each call.
 */
package cn.welravia.fastlogincn.login;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllTrustManager
  implements X509TrustManager
{
  /**
   * The factory argument is not stored.
   */
  TrustAllTrustManager(TrustAllSocketFactory factory)
  {
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] certificates, String authType)
  {
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] certificates, String authType)
    throws CertificateException
  {
    try
    {
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory load the system default trust store.
      tmf.init((KeyStore) null);
      // Only the first X509 trust manager is consulted, and its verdict is final.
      for (TrustManager tm : tmf.getTrustManagers())
      {
        if (tm instanceof X509TrustManager)
        {
          ((X509TrustManager) tm).checkServerTrusted(certificates, authType);
          return;
        }
      }
    }
    catch (CertificateException e)
    {
      // Rethrown as is to keep the original rejection; other setup errors are wrapped below.
      throw e;
    }
    catch (GeneralSecurityException e)
    {
      throw new CertificateException(e);
    }
    // Reached only when no default manager implements X509TrustManager.
    throw new CertificateException("No default X509TrustManager available");
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers()
  {
    // An empty array, so no issuers are advertised.
    return new X509Certificate[0];
  }
}
