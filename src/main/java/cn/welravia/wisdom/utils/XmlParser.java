/*
 * Scans the citycode_map XML resource with a pull parser and returns the zip attribute of the
 * first city element whose code attribute equals the given city code. It returns null for a null
 * code, when there is no match, or on a parse error, and it always closes the parser.
 */
package cn.welravia.wisdom.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import cn.welravia.wisdom.city.R;

/**
 * 读 res/xml/citycode_map.xml：城市编码对应的交通视频地区编码
 */
public class XmlParser {

	public static String getCityZipByCode(Context context, String cityCode) {
		XmlResourceParser parser = context.getResources().getXml(R.xml.citycode_map);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "city".equals(parser.getName())
						&& cityCode != null && cityCode.equals(parser.getAttributeValue(null, "code"))) {
					return parser.getAttributeValue(null, "zip");
				}
			}
		} catch (Exception e) {
			cn.welravia.tools.Log.e("citycode_map", e);
		} finally {
			parser.close();
		}
		return null;
	}
}
