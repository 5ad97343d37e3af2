// Stand-in for the GDT ad SDK (com.qq.e), an outside ad service: it fetches and shows no ads. Only the
// members this app calls. See README "Stand-ins".
package com.qq.e.ads.banner;

/** Banner sizes. */
public enum ADSize {
	BANNER
}
