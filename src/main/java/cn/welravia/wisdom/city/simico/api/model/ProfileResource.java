/*
 * Public-field holder for one profile row. index is not set by the constructor and starts at 0;
 * the other fields are stored as passed in.
 */
package cn.welravia.wisdom.city.simico.api.model;

/**
 * “我”页面的一行：id、名称、右侧提示、图标地址、红点数
 */
public class ProfileResource {

	public String id;
	public String name;
	public String tip;
	public String bitmap;
	public int count;
	public int size;
	public int index;

	public ProfileResource(String id, String name, String tip, String bitmap, int count, int size) {
		this.id = id;
		this.name = name;
		this.tip = tip;
		this.bitmap = bitmap;
		this.count = count;
		this.size = size;
	}
}
