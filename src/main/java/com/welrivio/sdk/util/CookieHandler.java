package com.welrivio.sdk.util;

import java.text.SimpleDateFormat;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads cookies.xml, as Http.save writes it (cookie elements with domain, name, value, path and
 * an optional expiryDate), back into Http's cookie store.
 */
class CookieHandler extends DefaultHandler {
	/**
	 * Collects the text of the current element, which a SAX parser may hand over in several
	 * characters calls.
	 */
	private final StringBuilder text = new StringBuilder();
	private String domain;
	private String name;
	private String value;
	private String path;
	private String expiryDate;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if ("cookie".equals(qName)) {
			// Clears the previous cookie's fields, so a cookie that leaves out a field never
			// inherits it from the one before.
			domain = name = value = path = expiryDate = null;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String t = text.toString();
		if ("domain".equals(qName)) {
			domain = t;
		} else if ("name".equals(qName)) {
			name = t;
		} else if ("value".equals(qName)) {
			value = t;
		} else if ("path".equals(qName)) {
			path = t;
		} else if ("expiryDate".equals(qName)) {
			expiryDate = t;
		} else if ("cookie".equals(qName) && name != null) {
			BasicClientCookie cookie = new BasicClientCookie(name, value);
			cookie.setDomain(domain);
			cookie.setPath(path);
			if (expiryDate != null) {
				try {
					// The date must read like 2020-01-31 24:00:00, where kk counts hours from 1 to
					// 24. A date in any other form is printed and skipped, and the cookie is still
					// added without an expiry.
					cookie.setExpiryDate(new SimpleDateFormat("yyyy-MM-dd kk:mm:ss").parse(expiryDate));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Http.getCookieStore().addCookie(cookie);
		}
		// Resetting here as well keeps the whitespace between child elements out of the next
		// element's text.
		text.setLength(0);
	}
}
