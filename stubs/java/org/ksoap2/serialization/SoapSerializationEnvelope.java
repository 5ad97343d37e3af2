// Stand-in for ksoap2-android (not served by Maven Central): only the members this app calls. See README
// "Stand-ins".
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/** Writes the request as a SOAP 1.1 envelope and reads the answer's body into bodyIn. */
public class SoapSerializationEnvelope {

	public boolean dotNet;
	public Object bodyIn;
	private SoapObject bodyOut;

	/**
	 * The version is ignored: write always uses the SOAP 1.1 envelope namespace.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/** The request envelope. */
	public String write() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body>");
		sb.append("<n0:").append(bodyOut.name).append(" xmlns:n0=\"").append(bodyOut.namespace).append("\">");
		for (PropertyInfo p : bodyOut.properties) {
			sb.append('<').append(p.name).append('>').append(escape(String.valueOf(p.value)))
					.append("</").append(p.name).append('>');
		}
		sb.append("</n0:").append(bodyOut.name).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	/** Reads the answer: each text element inside the body's first element becomes one value. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, "UTF-8");
		SoapObject body = null;
		int depth = 0;
		String text = null;
		for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
			if (e == XmlPullParser.START_TAG) {
				depth++;
				if (depth == 3) {
					body = new SoapObject(parser.getNamespace(), parser.getName());
				}
				text = null;
			} else if (e == XmlPullParser.TEXT) {
				text = parser.getText();
			} else if (e == XmlPullParser.END_TAG) {
				if (depth == 4 && body != null) {
					PropertyInfo p = new PropertyInfo();
					p.setName(parser.getName());
					p.setValue(text == null ? "" : text);
					body.addProperty(p);
				}
				text = null;
				depth--;
			}
		}
		// A Fault under the body is read like any answer, with its text children becoming values;
		// ksoap2 gives a SoapFault in bodyIn instead.
		bodyIn = body;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
