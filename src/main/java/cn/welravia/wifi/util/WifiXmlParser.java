/*
 * Reads two bundled XML resources into lists of strings: one yields the text of each city_name
 * inside a city element, the other the text of each name inside a type element. Both methods walk
 * the pull-parser events the same way, keeping one pending value that a start tag resets and an
 * end tag appends. Results live in static lists that are cleared at the start of each call and
 * returned directly, so every caller of the same method shares one list and a later call empties
 * what an earlier caller holds.
 */
package cn.welravia.wifi.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import cn.welravia.wifi.R;
import cn.welravia.wisdom.tools.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WifiXmlParser {

	/**
	 * Filled by cityNameParser, one entry per closed city element, in document order.
	 */
	private static List<String> wifiCityName = new ArrayList<String>();

	private static List<String> wifiPhoneTypeName = new ArrayList<String>();

	public static List<String> cityNameParser(Context mContext) {
		try {
			XmlResourceParser xrp = mContext.getResources().getXml(
					R.xml.wifi_city_name);

			int event = xrp.getEventType(); // 获得第一个事件类型

			String tagName = null;
			wifiCityName.clear();// 清空wifiCityName

			while (event != XmlPullParser.END_DOCUMENT) { // 如果当前事件不等于文档结束事件

				switch (event) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG: // 如果当前节点为开始节点

					if ("city".equals(xrp.getName())) {// city开始点
						// A city element with no city_name child still adds an entry, the empty
						// string set here.
						tagName = new String();
					}

					if ("city_name".equals(xrp.getName())) {
						// nextText reads up to the matching end tag, so the following next() moves
						// past city_name.
						tagName = xrp.nextText();// 获得文本内容
					}
					break;

				case XmlPullParser.END_TAG:
					if ("city".equals(xrp.getName())) {// city结束点
						wifiCityName.add(tagName);
						tagName = null;
					}
					break;
				}
				event = xrp.next(); // 获取下一个事件类型

			}
		} catch (XmlPullParserException e) {
			// On a parse or read error, the entries gathered so far stay in the list and are
			// returned.
			Log.e(e.getMessage(), e);
		} catch (IOException e) {
			Log.e(e.getMessage(), e);
		}
		return wifiCityName;
	}

	public static List<String> pohoTypeNameParser(Context mContext) {
		try {
			XmlResourceParser xrp = mContext.getResources().getXml(
					R.xml.wifi_phone_type);

			int event = xrp.getEventType(); // 获得第一个事件类型

			String tagName = null;
			wifiPhoneTypeName.clear();// 清空wifiPhoneTypeName

			while (event != XmlPullParser.END_DOCUMENT) { // 如果当前事件不等于文档结束事件

				switch (event) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG: // 如果当前节点为开始节点

					// Same scheme as cityNameParser, with type and name in place of city and
					// city_name.
					if ("type".equals(xrp.getName())) {// type开始点
						tagName = new String();
					}

					if ("name".equals(xrp.getName())) {
						tagName = xrp.nextText();// 获得文本内容
					}
					break;

				case XmlPullParser.END_TAG:
					if ("type".equals(xrp.getName())) {// type结束点
						wifiPhoneTypeName.add(tagName);
						tagName = null;
					}
					break;
				}
				event = xrp.next(); // 获取下一个事件类型

			}
		} catch (XmlPullParserException e) {
			Log.e(e.getMessage(), e);
		} catch (IOException e) {
			Log.e(e.getMessage(), e);
		}
		return wifiPhoneTypeName;
	}
}
