/*
 * Wraps a LinkedList of Shoot objects so the whole list can be serialized or passed as one value.
 * The setter stores the caller's list itself.
 */
package cn.welravia.external.nd.shoot.entity;

import cn.welravia.external.shoot.entity.Shoot;

import java.io.Serializable;
import java.util.LinkedList;

public class ShootEntity implements Serializable {
	private static final long serialVersionUID = 8101493899075688322L;
	private LinkedList<Shoot> list;

	public LinkedList<Shoot> getList() {
		return list;
	}

	public void setList(LinkedList<Shoot> list) {
		this.list = list;
	}

}
