/*
 * Adds nothing to GloSurfaceView; the two constructors let it be created in code or inflated from
 * a layout with attributes.
 */
package cn.welravia.external.tourism.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.welravia.surfingscene.tools.GloSurfaceView;

/**
 * 旧播放器（libvlc）的画面：布局里声明的GLSurfaceView。
 */
public class OldPlayer extends GloSurfaceView {

	public OldPlayer(Context context) {
		super(context);
	}

	public OldPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
