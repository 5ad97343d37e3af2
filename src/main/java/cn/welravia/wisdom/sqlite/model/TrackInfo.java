/*
 * Record for the t_trackinfo table: an item identifier, a track type and a category under an
 * integer key, with only getters and setters.
 */
package cn.welravia.wisdom.sqlite.model;

import cn.welravia.sqlite.annotation.Column;
import cn.welravia.sqlite.annotation.Id;
import cn.welravia.sqlite.annotation.Table;

@Table(name = "t_trackinfo")
public class TrackInfo {

	@Id
	@Column(name = "id")
	private int id;

	/**
	 * This column name is camel-case, itemId, unlike the underscore-separated names around it, so
	 * raw queries must use that exact spelling.
	 */
	@Column(name = "itemId")
	private String itemId;

	@Column(name = "track_type")
	private String trackType;

	@Column(name = "category")
	private String category;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getTrackType() {
		return trackType;
	}

	public void setTrackType(String trackType) {
		this.trackType = trackType;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}
