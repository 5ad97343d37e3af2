// Stand-in for the GDT ad SDK (com.qq.e), an outside ad service: the banner is an empty view; every ad
// request is answered "no ad" (onNoAD with NO_AD) on the main thread. Only the members this app calls.
// See README "Stand-ins".
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

	/** Error code of a request that got no ad. */
	public static final int NO_AD = 501;

	private AbstractBannerADListener mListener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	/**
	 * The seconds are ignored in this stub, which loads no ads; the GDT banner rotates its ad at
	 * that interval.
	 */
	public void setRefresh(int seconds) {
	}

	public void setShowClose(boolean show) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		mListener = listener;
	}

	public void loadAD() {
		post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onNoAD(NO_AD);
				}
			}
		});
	}
}
