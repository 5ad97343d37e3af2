// Stand-in for ksoap2-android (not served by Maven Central): only the members this app calls. See README
// "Stand-ins".
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** A SOAP call (namespace, method and parameters) or the body of an answer (its values in order). */
public class SoapObject {

	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo info) {
		properties.add(info);
		return this;
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	public int getPropertyCount() {
		return properties.size();
	}
}
