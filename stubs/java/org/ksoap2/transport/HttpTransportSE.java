// Stand-in for ksoap2-android (not served by Maven Central): only the members this app calls. See README
// "Stand-ins".
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/** Posts the envelope to the service over HTTP and reads the answer back into it. */
public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(20000);
		c.setReadTimeout(20000);
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("SOAPAction", soapAction);
		c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		OutputStream out = c.getOutputStream();
		out.write(envelope.write().getBytes("UTF-8"));
		out.close();
		// An error status, such as 500 for a SOAP fault, ends in the IOException from
		// getInputStream, so the fault is never parsed as ksoap2 would parse it.
		InputStream in = c.getInputStream();
		try {
			envelope.parse(in);
		} finally {
			in.close();
			c.disconnect();
		}
	}
}
