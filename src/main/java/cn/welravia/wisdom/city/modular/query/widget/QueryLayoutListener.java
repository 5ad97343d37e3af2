/*
 * Callback handed a query layout together with a map of string query values.
 */
package cn.welravia.wisdom.city.modular.query.widget;

import java.util.Map;

public interface QueryLayoutListener {
	void query(QueryLayout mQueryLayout, Map<String, String> queryMap);
}
