/*
 * Reads the result XML held since construction with a pull parser, and copies the text of the
 * respCode and respDesc elements into a new UnionResultData.
 */
package com.welravia.paypassage.parser;

import android.util.Xml;

import com.welravia.paypassage.data.UnionResultData;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * 解析银联插件返回的结果报文，取 respCode 和 respDesc 两个节点。
 */
public class UnionResultParser {

	private String mXml;

	public UnionResultParser(String xml) {
		mXml = xml;
	}

	public UnionResultData resultParser() throws Exception {
		UnionResultData data = new UnionResultData();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(mXml));
		// Walks every event up to the end of the document, so a repeated element overwrites the
		// earlier value and a missing respCode leaves 0.
		for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
			if (e == XmlPullParser.START_TAG) {
				if ("respCode".equals(parser.getName())) {
					// Text that is not a number throws NumberFormatException out of resultParser.
					data.setRespCode(Integer.parseInt(parser.nextText().trim()));
				} else if ("respDesc".equals(parser.getName())) {
					data.setRespDesc(parser.nextText());
				}
			}
		}
		return data;
	}
}
