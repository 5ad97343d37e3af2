/*
 * GLSurfaceView subclass with no added behaviour; both constructors only forward the context and
 * optional XML attributes to GLSurfaceView.
 */
package cn.welravia.surfingscene.tools;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GloSurfaceView extends GLSurfaceView {

	public GloSurfaceView(Context context) {
		super(context);
	}

	public GloSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
