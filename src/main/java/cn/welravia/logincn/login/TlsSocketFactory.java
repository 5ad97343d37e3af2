/*
 * Adapts a JSSE SSLSocketFactory, built from a default-initialised TLS SSLContext, to Apache
 * HttpClient's LayeredSocketFactory. After every connect or layering it checks the host name
 * against HttpsURLConnection's default verifier. One shared instance is created at class load and
 * returned by getInstance, and PortalClient registers it for the https scheme.
 */
package cn.welravia.logincn.login;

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
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class TlsSocketFactory implements LayeredSocketFactory
{
    private SSLSocketFactory sslSocketFactory;
    private SSLContext sslContext;
    private static final TlsSocketFactory instance;
    
    static
    {
        instance = new TlsSocketFactory();
    }
    
    /**
     * init with null key and trust managers uses the platform defaults. If either exception
     * occurs, the fields stay null and every later socket call throws NullPointerException.
     */
    private TlsSocketFactory()
    {
        try
        {
            this.sslContext = SSLContext.getInstance("TLS");
            this.sslContext.init(null,null,new SecureRandom());
            this.sslSocketFactory = this.sslContext.getSocketFactory();
        }
        catch (NoSuchAlgorithmException e)
        {}
        catch (KeyManagementException e)
        {}
    }
    
    public static TlsSocketFactory getInstance()
    {
        return instance;
    }
    
    /**
     * Layers TLS over an already connected socket, such as a proxy tunnel, and checks the host
     * name before handing the socket back.
     */
    @Override
    public final Socket createSocket(Socket socket,String host,int port,boolean autoClose) throws IOException
    {
        SSLSocket sslsock = (SSLSocket)this.sslSocketFactory.createSocket(socket,host,port,autoClose);
        verifyHost(sslsock,host);
        return sslsock;
    }
    
    /**
     * getSession completes the handshake if needed. A name mismatch closes the socket and throws,
     * so callers never receive a socket that failed the check.
     */
    private static void verifyHost(SSLSocket sslsock,String host) throws IOException
    {
        SSLSession session = sslsock.getSession();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host,session))
        {
            sslsock.close();
            throw new SSLPeerUnverifiedException("Host name verification failed for " + host);
        }
    }
    
    @Override
    public final Socket connectSocket(Socket sock,String host,int port,InetAddress localAddress,int localPort,HttpParams params) throws IOException
    {
        if (host == null) { throw new IllegalArgumentException("Target host may not be null."); }
        if (params == null) { throw new IllegalArgumentException("Parameters may not be null."); }
        // A caller-supplied socket must be an SSLSocket, normally one from createSocket(), or the
        // cast fails.
        SSLSocket sslsock = (SSLSocket)(sock != null ? sock : createSocket());
        // Binds locally only when an address or a positive port is requested; a negative port
        // given with an address becomes 0, meaning any free port.
        if ((localAddress != null) || (localPort > 0))
        {
            if (localPort < 0)
            {
                localPort = 0;
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress,localPort);
            sslsock.bind(isa);
        }
        // Timeouts come from the HttpParams, which for clients from PortalClient.createHttpClient
        // are 10000 and 60000 ms.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host,port);
        sslsock.connect(remoteAddress,connTimeout);
        sslsock.setSoTimeout(soTimeout);
        verifyHost(sslsock,host);
        return sslsock;
    }
    
    @Override
    public final Socket createSocket() throws IOException
    {
        return (SSLSocket)this.sslSocketFactory.createSocket();
    }
    
    /**
     * Reports every socket as secure without inspecting it, since every socket this factory
     * returns is a TLS socket.
     */
    @Override
    public final boolean isSecure(Socket socket)
    {
        return true;
    }
}
