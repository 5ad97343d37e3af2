/*
 * Replaces the Baidu map's default my-location marker with a bitmap from the asset icon_my.png,
 * drawn centred on the current fix, plus a translucent circle sized to the fix's reported
 * accuracy. The constructor loads the bitmap and builds the circle's paint. The MyLocationOverlay
 * base calls drawMyLocation to render. setMyLoactionImage swaps in another bitmap. Exceptions are
 * logged rather than thrown, so a failed load leaves the marker undrawn instead of crashing the
 * map.
 */
package cn.welravia.surfingscene.road.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

import cn.welravia.wisdom.tools.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;

import java.io.InputStream;

public class LocationOverlay extends MyLocationOverlay {

	private Bitmap bitmap;
	private Paint paint;

	public LocationOverlay(Context context, MapView mapView) {
		super(context, mapView);
		try {
			InputStream inputStream = context.getAssets().open("icon_my.png");
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			paint = new Paint();
			// Alpha 35 of 255 gives a faint blue fill, so the map stays visible under the accuracy
			// circle.
			paint.setARGB(35, 0, 0, 0x80);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setAntiAlias(true);
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	@Override
	protected void drawMyLocation(Canvas canvas, MapView mapView,
			Location lastFix, GeoPoint myLocation

			, long when) {
		try {
			// Skips drawing when there is no location or when the bitmap is missing or already
			// recycled.
			if ((myLocation != null) && (bitmap != null)
					&& (!bitmap.isRecycled())) {
				Point point = mapView.getProjection().toPixels(myLocation, null);

				// Subtracting half the size centres the icon: a 40x40 bitmap at pixel (200,300)
				// gets its top-left at (180,280).
				int iconLeft = point.x - bitmap.getWidth() / 2;
				int iconTop = point.y - bitmap.getHeight() / 2;
				canvas.drawBitmap(bitmap, iconLeft, iconTop, null);

				if (lastFix.hasAccuracy()) {
					float radius = lastFix.getAccuracy();
					// Accuracy is in metres and is converted to screen pixels at the current zoom,
					// so the circle shrinks or grows with zoom.
					float mRadius = mapView.getProjection()
							.metersToEquatorPixels(radius);
					canvas.drawCircle(point.x, point.y, mRadius, paint);
				}
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	/**
	 * 设置定位图片
	 * 
	 * @param bitmap
	 */
	public void setMyLoactionImage(Bitmap bitmap) {
		// The old bitmap is recycled only when a non-null replacement is passed; passing null just
		// clears the field, which stops drawing.
		if (bitmap != null) {
			if (!this.bitmap.isRecycled()) {
				this.bitmap.recycle();
				this.bitmap = null;
			}
		}
		this.bitmap = bitmap;
	}

}
