// Stand-in for ksoap2-android (not served by Maven Central): only the members this app calls. See README
// "Stand-ins".
package org.ksoap2.serialization;

/** A named request parameter. */
public class PropertyInfo {

	public static final Class<?> STRING_CLASS = String.class;

	String name;
	Object value;

	/**
	 * The type is ignored here, while ksoap2 uses it when it writes the parameter.
	 */
	public void setType(Object type) {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
