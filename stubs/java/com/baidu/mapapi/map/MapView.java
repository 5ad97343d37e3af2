// Stand-in for the Baidu map SDK v2 (com.baidu.mapapi.map): the map is a plain view that loads and draws
// no map tiles. Only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Redraws the map after its overlays changed. */
	public void refresh() {
		invalidate();
	}
}
