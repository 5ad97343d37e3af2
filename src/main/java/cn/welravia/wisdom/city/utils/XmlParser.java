/*
 * Reads two XML resources into lookups: a table from city code to plate letters, and a list of
 * vehicle types. Both go through read, which collects the two named attributes of every matching
 * start tag in document order.
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.entity.WzCarTypeEntry;
import cn.welravia.wisdom.tools.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取res/xml中的车辆类型表（car_type_map）和城市车牌字母表（car_citycode）
 */
public class XmlParser {

	/**
	 * 城市的车牌字母（不含省份简称）；没有时为空串
	 */
	public static String getCarTypeByCitycode(Context context, String cityCode) {
		// The resource is parsed again on every call, and the first matching code wins.
		for (String[] city : read(context, R.xml.car_citycode, "city", "code", "car")) {
			if (city[0].equals(cityCode)) {
				return city[1];
			}
		}
		return "";
	}

	/**
	 * 全部车辆类型
	 */
	public static List<WzCarTypeEntry> getWzCarTypeData(Context context) {
		List<WzCarTypeEntry> list = new ArrayList<WzCarTypeEntry>();
		// Entries keep the order of the XML file.
		for (String[] type : read(context, R.xml.car_type_map, "type", "code", "name")) {
			list.add(new WzCarTypeEntry(type[0], type[1]));
		}
		return list;
	}

	private static List<String[]> read(Context context, int xmlId, String tag, String key, String value) {
		List<String[]> rows = new ArrayList<String[]>();
		XmlResourceParser parser = context.getResources().getXml(xmlId);
		try {
			// Walks every parser event once; tags with other names are skipped.
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
					// A missing attribute is stored as null in the pair.
					rows.add(new String[] { parser.getAttributeValue(null, key), parser.getAttributeValue(null, value) });
				}
			}
		} catch (Exception e) {
			Log.e("解析xml异常:" + e);
		} finally {
			// The parser is closed on both the normal and the error path.
			parser.close();
		}
		return rows;
	}
}
