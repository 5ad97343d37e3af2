/*
 * Serializable holder for the widget query reply: a list of entries, each with a widget id, a type
 * and the data-source URL the widget fetches next.
 */
package cn.welravia.wisdom.city.home.widget.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 小部件查询的返回：每个小部件的数据源地址
 */
public class CommonWidgetEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * May be null or empty. ImageHomeWidget checks both cases and reads only the first entry.
	 */
	private List<CommonWidgetData> data;

	public List<CommonWidgetData> getData() {
		return data;
	}

	public void setData(List<CommonWidgetData> data) {
		this.data = data;
	}

	public static class CommonWidgetData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String widgetId;
		private String widgetType;
		private String datasourceUrl;

		public String getWidgetId() {
			return widgetId;
		}

		public void setWidgetId(String widgetId) {
			this.widgetId = widgetId;
		}

		public String getWidgetType() {
			return widgetType;
		}

		public void setWidgetType(String widgetType) {
			this.widgetType = widgetType;
		}

		public String getDatasourceUrl() {
			return datasourceUrl;
		}

		public void setDatasourceUrl(String datasourceUrl) {
			this.datasourceUrl = datasourceUrl;
		}
	}
}
