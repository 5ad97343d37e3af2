/*
 * Holds a list of menu items in its public data field.
 */
package cn.welravia.wisdom.city.simico.activity.search.entity;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.List;

public class SearchEntity {
	public List<MenuItem> data;
}
