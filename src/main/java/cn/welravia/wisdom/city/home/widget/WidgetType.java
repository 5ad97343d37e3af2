/*
 * Fixed set of widget type codes that wraps the string values found in menu data. The constructor
 * is private, so the six constants are the only instances.
 */
package cn.welravia.wisdom.city.home.widget;

/**
 * 首页小部件类型。菜单数据里的类型是字符串，所以 equals 也认同值相同的字符串（WidgetType.TEXT_WIDGET.equals("1")）。
 */
public final class WidgetType {

	/** 纯文本 */
	public static final WidgetType TEXT_WIDGET = new WidgetType("1");
	/** 图片 */
	public static final WidgetType IMAGE_WIDGET = new WidgetType("2");
	/** 违章查询 */
	public static final WidgetType TRAFFIC_WIDGET = new WidgetType("3");
	/** 旅游 */
	public static final WidgetType TRAVEL_WIDGET = new WidgetType("4");
	/** 路况视频 */
	public static final WidgetType ROAD_WIDGET = new WidgetType("5");
	/** 新闻 */
	public static final WidgetType NEWS_WIDGET = new WidgetType("6");

	private final String value;

	private WidgetType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof WidgetType) {
			return value.equals(((WidgetType) o).value);
		}
		// A non-WidgetType argument is compared with the raw value. Keep the WidgetType on the
		// left: TEXT_WIDGET.equals("1") is true, while "1".equals(TEXT_WIDGET) is false.
		return value.equals(o);
	}

	@Override
	public int hashCode() {
		// Hashes only the raw value, so two instances that are equal under equals share a hash.
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
