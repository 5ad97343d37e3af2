/*
 * Holds a mutable list of arbitrary objects; getList returns the live list itself.
 */
package cn.welravia.wisdom.city.simico.api.model;

import java.util.ArrayList;

/**
 * 首页列表中的一组条目
 */
public class ItemType {

	protected ArrayList<Object> list = new ArrayList<Object>();

	public ArrayList<Object> getList() {
		return list;
	}
}
