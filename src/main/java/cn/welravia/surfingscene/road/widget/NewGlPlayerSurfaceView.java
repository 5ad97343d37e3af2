/*
 * SurfaceView subclass with no added behaviour; both constructors only forward the context and
 * optional XML attributes to SurfaceView.
 */
package cn.welravia.surfingscene.road.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class NewGlPlayerSurfaceView extends SurfaceView {

	public NewGlPlayerSurfaceView(Context context) {
		super(context);
	}

	public NewGlPlayerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
