/*
 * Compound view with two toggle buttons for a map screen: one turns location tracking on and off,
 * the other shows or hides cameras, both by calling into the hosting BaseRoadMapActivity.
 * enableLocation and enableCamera hold the toggle states, and the enable and disable methods keep
 * each flag and its button background in step. setActivity has to be called before any click, and
 * clicks do nothing unless the activity implements IRoadMap.
 */
package cn.welravia.road.map.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.welravia.road.R;
import cn.welravia.road.base.ui.BaseRoadMapActivity;
import cn.welravia.road.map.IRoadMap;

public class MapLocCameraView extends RelativeLayout implements
		View.OnClickListener {

	private Button locBtn;
	private Button cameraBtn;

	public boolean enableLocation;
	public boolean enableCamera;

	private Activity mActivity;

	public MapLocCameraView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapLocCameraView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		// Inflated without a parent and then added as a child, so the layout's root keeps no
		// layout parameters from the XML.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.widget_loc_camera_layout, null);
		locBtn = (Button) view.findViewById(R.id.road_map_location);
		cameraBtn = (Button) view.findViewById(R.id.road_map_camera);

		locBtn.setOnClickListener(this);
		cameraBtn.setOnClickListener(this);

		addView(view);
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// A click before setActivity throws at once rather than silently doing nothing.
		if (mActivity == null) {
			throw new NullPointerException(
					"you can call setActivity(Activity activity) at first");
		}

		int id = v.getId();
		if (id == R.id.road_map_location) {
			location();
		} else if (id == R.id.road_map_camera) {
			markCamera();
		}
	}

	private void location() {
		if (mActivity instanceof IRoadMap) {
			BaseRoadMapActivity activity = (BaseRoadMapActivity) mActivity;

			if (!enableLocation) {
				// isRequest is set before the client starts, so the next fix recentres the map. The
				// client is built here only when the screen has none yet (a road's map starts
				// without one).
				activity.isRequest = true;
				if (activity.mLocClient == null) {
					activity.location();
				} else {
					activity.mLocClient.startLocation();
				}
				enableLocBtn();
				activity.showLocTip();
			} else {
				// Turning off stops the existing location client and switches the button back to
				// its normal look.
				activity.mLocClient.stopLocation();
				disableLocBtn();
				activity.hideLocTip();
			}
		}
	}

	/**
	 * Toggles the camera overlay from the current flag; it is public, so it can also be called
	 * outside a click.
	 */
	public void markCamera() {
		if (mActivity instanceof IRoadMap) {
			BaseRoadMapActivity activity = (BaseRoadMapActivity) mActivity;
			if (!enableCamera) {
				enableCameraBtn();
				activity.showCameras();
			} else {
				disableCameraBtn();
				activity.hideCameras();
			}
		}
	}

	/**
	 * Changes only the flag and the button's look; starting location is left to the caller, which
	 * lets the activity bring the button in line with its own state.
	 */
	public void enableLocBtn() {
		enableLocation = true;
		locBtn.setBackgroundResource(R.drawable.road_map_location_pressed);
	}

	public void disableLocBtn() {
		enableLocation = false;
		locBtn.setBackgroundResource(R.drawable.road_map_location_normal);
	}

	public void enableCameraBtn() {
		enableCamera = true;
		cameraBtn.setBackgroundResource(R.drawable.road_map_camera_pressed);
	}

	public void disableCameraBtn() {
		enableCamera = false;
		cameraBtn.setBackgroundResource(R.drawable.road_map_camera_normal);
	}
}
