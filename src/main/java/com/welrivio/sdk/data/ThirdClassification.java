/*
 * An id and name pair for one third-level class. It has no setters, so both values stay as
 * constructed.
 */
package com.welrivio.sdk.data;

/** A third-level book class: the leaf of the class tree, opened as a paged book list. */
public class ThirdClassification {
	private String id;
	private String name;

	public ThirdClassification(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
