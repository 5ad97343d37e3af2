// Stand-in for the GDT ad SDK (com.qq.e), an outside ad service: it fetches and shows no ads. Only the
// members this app calls. See README "Stand-ins".
package com.qq.e.ads.banner;

/** Told what became of a banner's ad request. */
public abstract class AbstractBannerADListener {

	/** No ad was had; errorCode tells why. */
	public abstract void onNoAD(int errorCode);

	public abstract void onADReceiv();

	/** The user closed the banner. */
	public void onADClosed() {
	}
}
