/*
 * Calls two operations, login and getMDN, on the SOAP service whose namespace and endpoint come
 * from WebServiceConfig. Each method builds a request with positional string arguments, wraps it
 * in a SOAP 1.1 envelope and posts it over HTTP. The methods share only the two constants read at
 * class load. Errors are printed and swallowed, so callers learn of failure from the return value:
 * null from login, an empty list from queryMdn.
 */
package cn.welravia.fastlogincn.login;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import cn.welravia.fastlogincn.WebServiceConfig;

/**
 * WebService接口调用类
 * 
 */
public final class LoginSoapClient {

	/**
	 * Read once when the class initialises, so later changes in WebServiceConfig are not seen.
	 */
	private static final String namespace = WebServiceConfig.getNamespace();

	private static final String endpointUrl = WebServiceConfig.getServiceUrl();

	public LoginSoapClient() {
	}

	/**
	 * 通知服务端用户登陆
	 */
	public static String login(String username, String itemcode, String account) {
		// Stays null unless both the call and reading the reply succeed.
		String result = null;
		SoapObject soapObject_request = new SoapObject(namespace, "login");

		// Arguments are sent as arg0, arg1 and arg2 in this order, matched to username, itemcode
		// and account.
		PropertyInfo p0 = new PropertyInfo();
		p0.setType(PropertyInfo.STRING_CLASS);
		p0.setName("arg0");
		p0.setValue(username);
		soapObject_request.addProperty(p0);

		PropertyInfo p1 = new PropertyInfo();
		p1.setType(PropertyInfo.STRING_CLASS);
		p1.setName("arg1");
		p1.setValue(itemcode);
		soapObject_request.addProperty(p1);

		PropertyInfo p2 = new PropertyInfo();
		p2.setType(PropertyInfo.STRING_CLASS);
		p2.setName("arg2");
		p2.setValue(account);
		soapObject_request.addProperty(p2);

		// 110 is the ksoap2 value for SOAP 1.1, and dotNet false keeps the default non-.NET
		// parameter encoding.
		SoapSerializationEnvelope envolope = new SoapSerializationEnvelope(
				110);
		envolope.dotNet = false;
		envolope.setOutputSoapObject(soapObject_request);
		HttpTransportSE transport = new HttpTransportSE(endpointUrl);
		try {
			// The SOAP action is the namespace and operation name joined with no separator.
			transport.call(namespace + "login", envolope);
			SoapObject response = (SoapObject) envolope.bodyIn;
			// Only the first property of the reply is kept, as a string; a reply with no
			// properties throws here and the method returns null.
			result = response.getProperty(0).toString();
			String msg = "longin ok: result=" + result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}



	/**
	 * 查询用户号码
	 */
	public static List<String> queryMdn(String userinfo) {
		// Created before the call, so any failure returns an empty list rather than null.
		List<String> result = new ArrayList<String>();
		SoapObject soapObject_request = new SoapObject(namespace, "getMDN");
		PropertyInfo pi = new PropertyInfo();
		pi.setType(PropertyInfo.STRING_CLASS);
		pi.setName("arg0");
		pi.setValue(userinfo);
		soapObject_request.addProperty(pi);
		SoapSerializationEnvelope envolope = new SoapSerializationEnvelope(
				110);
		envolope.dotNet = false;
		envolope.setOutputSoapObject(soapObject_request);
		HttpTransportSE transport = new HttpTransportSE(endpointUrl);
		try {
			transport.call(namespace + "getMDN", envolope);
			SoapObject response = (SoapObject) envolope.bodyIn;
			// Each top-level reply property becomes one entry in order; for example, a reply with
			// two properties gives a two-element list.
			int nums = response.getPropertyCount();
			for (int i = 0; i < nums; i++) {
				result.add(response.getProperty(i).toString());
			}
			String msg = "getMDN: result=" + result.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
