// Stand-in for the Umeng share SDK (com.umeng.socialize), which signs in to and posts on social platforms
// through their servers: only the members this app calls. See README "Stand-ins".
package com.umeng.socialize.bean;

/** The shared item a post belongs to, named by the service's descriptor. */
public class SocializeEntity {

	private final String mDescriptor;

	public SocializeEntity(String descriptor) {
		mDescriptor = descriptor;
	}
}
