/*
 * Supplies TLS sockets to the Apache HttpClient connection layer through one shared instance. The
 * SSLContext is set up with no key or trust managers, so the platform defaults decide certificate
 * trust. Every socket, whether made by connectSocket or layered over an existing socket by
 * createSocket, is checked with the default hostname verifier before it is returned. A failed
 * check closes the socket and throws.
 */
package cn.welravia.fastlogincn.login;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class TrustAllSocketFactory
  implements LayeredSocketFactory
{
  /**
   * Built eagerly at class load, so all callers share one SSLContext.
   */
  private static final TrustAllSocketFactory instance = new TrustAllSocketFactory();
  private SSLContext sslContext;
  private SSLSocketFactory sslSocketFactory;

  public static TrustAllSocketFactory getInstance()
  {
    return instance;
  }

  private TrustAllSocketFactory()
  {
    try
    {
      this.sslContext = SSLContext.getInstance("TLS");
      // Null managers make the context use the installed default key and trust managers.
      this.sslContext.init(null, null, new SecureRandom());
      this.sslSocketFactory = this.sslContext.getSocketFactory();
      return;
    }
    catch (NoSuchAlgorithmException e)
    {
      return;
    }
    catch (KeyManagementException e)
    {
    }
  }

  @Override
  public final Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params)
    throws IOException
  {
    if (host == null)
      throw new IllegalArgumentException("Target host may not be null.");
    if (params == null)
      throw new IllegalArgumentException("Parameters may not be null.");
    SSLSocket sslSocket;
    // A socket passed in must already be an SSLSocket, as createSocket() returns; any other type
    // throws ClassCastException.
    if (socket != null)
      sslSocket = (SSLSocket)socket;
    else
      sslSocket = (SSLSocket)createSocket();
    // Binds only when an address or a positive port is given; a negative port with an address
    // becomes 0, which means any free port.
    if ((localAddress != null) || (localPort > 0))
    {
      int boundPort = localPort;
      if (localPort < 0)
        boundPort = 0;
      sslSocket.bind(new InetSocketAddress(localAddress, boundPort));
    }
    // Both timeouts come from HttpClient params, and 0 means wait without limit.
    int connectTimeout = HttpConnectionParams.getConnectionTimeout(params);
    int soTimeout = HttpConnectionParams.getSoTimeout(params);
    sslSocket.connect(new InetSocketAddress(host, port), connectTimeout);
    sslSocket.setSoTimeout(soTimeout);
    // Runs after connect because the session is needed; getSession starts the handshake if it has
    // not happened yet.
    verifyHostname(sslSocket, host);
    return sslSocket;
  }

  private static void verifyHostname(SSLSocket sslSocket, String host)
    throws IOException
  {
    if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession()))
    {
      sslSocket.close();
      throw new SSLPeerUnverifiedException("Host name '" + host + "' does not match the server certificate.");
    }
  }

  @Override
  public final Socket createSocket()
    throws IOException
  {
    // Returns an unconnected socket, which connectSocket connects later.
    return (SSLSocket)this.sslSocketFactory.createSocket();
  }

  @Override
  public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    // Layers TLS over an already-connected socket; autoClose decides whether closing this socket
    // also closes the one beneath.
    SSLSocket sslSocket = (SSLSocket)this.sslSocketFactory.createSocket(socket, host, port, autoClose);
    verifyHostname(sslSocket, host);
    return sslSocket;
  }

  @Override
  public final boolean isSecure(Socket socket)
  {
    return true;
  }
}
