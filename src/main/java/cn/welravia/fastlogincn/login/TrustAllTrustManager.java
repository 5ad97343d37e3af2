package cn.welravia.fastlogincn.login;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllTrustManager
  implements X509TrustManager
{
  TrustAllTrustManager(TrustAllSocketFactory factory)
  {
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] certificates, String authType)
  {
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] certificates, String authType)
  {
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers()
  {
    return new X509Certificate[0];
  }
}
