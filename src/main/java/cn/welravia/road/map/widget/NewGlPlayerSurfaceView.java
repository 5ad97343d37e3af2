package cn.welravia.road.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView subclass that adds nothing; both constructors just pass their arguments to
 * SurfaceView so it can be built in code or from XML.
 */
public class NewGlPlayerSurfaceView extends SurfaceView {
    public NewGlPlayerSurfaceView(final Context context) {
        super(context);
    }

    public NewGlPlayerSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

}
