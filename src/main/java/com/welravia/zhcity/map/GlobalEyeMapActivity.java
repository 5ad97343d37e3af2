/*
 * Shows cameras as icons on a Baidu map and lets the user switch between three lists: all cameras,
 * the cameras returned by datebaseHelp.queryAllOrderByPuName(), and the last search results.
 * Tapping a camera starts its playback. onCreate reads the title, search flag and request from the
 * Intent, copies one shared Constant list into list, starts the map manager and draws the first
 * overlay. Each switch replaces the map's single MapOverlay with one over a different list and
 * resets isCenterOperation, so the next draw pans to the first placed camera. The overlay stores
 * pixel positions in the entities as it draws, and onTap matches taps against them. In search mode
 * an empty full list is fetched by the async task, and updateViews draws the result.
 */
package com.welravia.zhcity.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.config.R;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.welravia.zhcity.db.DatebaseHelp;
import com.welravia.zhcity.entity.GlobalEyeEntity;
import com.welravia.zhcity.entity.RequestEyeEntity;
import com.welravia.zhcity.task.AbsCommonAsyncTask;
import com.welravia.zhcity.task.AsyncUpdate;
import com.welravia.zhcity.task.AsyncUpdateType;
import com.welravia.zhcity.task.GetGlobalEyeListByTypeAndAreaTask;
import com.welravia.zhcity.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GlobalEyeMapActivity
 * @Description: 百度地图摄像头页面
 * 
 */

public class GlobalEyeMapActivity extends MapActivity implements AsyncUpdate {
	
	/**
	 * Extra keys read in onCreate. A boolean under the literal "SEARCH_KEY" is also read there,
	 * though it has no constant here.
	 */
	public static final String REQUEST_KEY = "REQUEST_KEY";
	public static final String TITLE_KEY = "TITLE_KEY";
	
	private BMapManager mBMapMan = null;
	/**
	 * Static, so one reference is shared by all instances of this activity and is replaced
	 * whenever onCreate runs.
	 */
	private static MapView mMapView = null;
	/**
	 * False means the next overlay draw animates the map to the first entity with a non-zero
	 * longitude. That draw then sets it true, so the pan happens once per list switch rather than
	 * on every redraw.
	 */
	private boolean isCenterOperation = false;
	
	private LinearLayout often_btn;
	private Button all_btn, list_btn, search_btn;
	private TextView title_tv;
	private Button mSearchBtn;
	private Button mAllBtn;
	private TextView mOftenBtn;
	private ImageButton backImageButton;
	
	/**
	 * Holds the list chosen in onCreate. Outside search mode, the all switch redraws from this
	 * copy.
	 */
	private List<GlobalEyeEntity> list = new ArrayList<GlobalEyeEntity>();
	private DatebaseHelp datebaseHelp;
	GetGlobalEyeListByTypeAndAreaTask globTask;
	RequestEyeEntity requestEyeEntity;
	/**
	 * Filled by onTap with the cameras under the last tap. The chooser dialog indexes into it with
	 * playSelectedGlobalEyeIndex.
	 */
	private List<GlobalEyeEntity> playGlobalEyeEntities = new ArrayList<GlobalEyeEntity>();
	private int playSelectedGlobalEyeIndex = 0;
	private String title = "";
	private boolean isSearch = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baidu_map_view);
		list.clear();
		datebaseHelp = new DatebaseHelp(this);
		Intent intent = getIntent();
		if(intent!=null){
			Bundle b = intent.getExtras();
			if(b!=null){
				if(b.containsKey(TITLE_KEY)){
					title = b.getString(TITLE_KEY);
				}
				if(b.containsKey("SEARCH_KEY")){
					isSearch = b.getBoolean("SEARCH_KEY");
				}
				if(b.containsKey(REQUEST_KEY)){
					requestEyeEntity = (RequestEyeEntity) b.getSerializable(REQUEST_KEY);
				}
			}
		}
		// Search mode starts from the last search results, otherwise from the full list. Both are
		// shared lists in Constant, and their elements are added to list rather than list being
		// replaced.
		if(isSearch){
			list.addAll(Constant.searchGlobalEyeEntities);
		}else{
			list.addAll(Constant.globalEyeEntities);
		}
		// Runs after the extras are read because it sets the title and shows or hides the search
		// switch from isSearch. init later attaches listeners to the views it looks up.
		findViews();
		// The manager is started and registered through initMapActivity before the MapView is
		// fetched. onPause and onResume stop and restart this same manager.
		mBMapMan = new BMapManager(this);
		mBMapMan.init("YOUR_BAIDU_MAP_KEY", null);
		mBMapMan.start();
		super.initMapActivity(mBMapMan);
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true);
		mMapView.setDrawOverlayWhenZooming(true);
		MapController mMapController = mMapView.getController();
		
		// The GeoPoint takes latitude first, in integer microdegrees. This start centre is
		// replaced by the first camera's position when the overlay pans.
		GeoPoint point = new GeoPoint(26074670, 119296417);
		mMapController.setCenter(point);
		mMapController.setZoom(14);
		updateMap(mMapView, list);
		init();
	}
	
	private void findViews(){
		title_tv = (TextView) findViewById(R.id.map_title);
		all_btn = (Button) findViewById(R.id.map_all_switch_btn);
		often_btn = (LinearLayout) findViewById(R.id.map_common_switch_btn);
		list_btn = (Button) findViewById(R.id.list_btn);
		title_tv.setText(title);
		search_btn = (Button) findViewById(R.id.map_search_switch_btn);

		mAllBtn = (Button) findViewById(R.id.map_all_switch_btn);
		mOftenBtn = (TextView) findViewById(R.id.map_common_btn);
		mSearchBtn = (Button) findViewById(R.id.map_search_switch_btn);
		
		// In search mode the search switch starts selected (disabled, black text) and the other
		// two are selectable. Otherwise the search switch is hidden.
		if(isSearch){
			often_btn.setEnabled(true);
			often_btn.setBackgroundResource(R.drawable.map_top_switch2_select_normal);
			all_btn.setEnabled(true);
			all_btn.setBackgroundResource(R.drawable.map_top_switch1_select_normal);
			search_btn.setEnabled(false);
			search_btn.setBackgroundResource(R.drawable.map_top_switch2_normal);
			mOftenBtn.setTextColor(Color.WHITE);
			mAllBtn.setTextColor(Color.WHITE);
			mSearchBtn.setTextColor(Color.BLACK);
		}else{
			search_btn.setVisibility(View.GONE);
		}
	}
	
	private void init() {
		backImageButton = (ImageButton) findViewById(R.id.back_ib);
		backImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		all_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In search mode the full list may not be loaded yet. An empty shared list starts
				// the fetch task, and the overlay is drawn later in updateViews.
				if(isSearch){
					if(Constant.globalEyeEntities!= null&&Constant.globalEyeEntities.size()<=0){
						globTask = new GetGlobalEyeListByTypeAndAreaTask(GlobalEyeMapActivity.this,GlobalEyeMapActivity.this, AsyncUpdateType.GET_GLOB_EYE_TASK);
						globTask.execute(requestEyeEntity);
					}else{
						if (mMapView != null) {
							isCenterOperation = false;
							MapOverlay mapOverlay = new MapOverlay(Constant.globalEyeEntities);
							mMapView.getOverlays().clear();
							mMapView.getOverlays().add(mapOverlay);
							mMapView.invalidate();
						}
					} 
				}else{
					if (mMapView != null) {
						isCenterOperation = false;
						MapOverlay mapOverlay = new MapOverlay(list);
						mMapView.getOverlays().clear();
						mMapView.getOverlays().add(mapOverlay);
						mMapView.invalidate();
					}
				}
				// Whichever branch ran, the all switch is marked as the current one. Disabling it
				// stops repeat clicks, and the other two are enabled with white text.
				often_btn.setEnabled(true);
				often_btn.setBackgroundResource(R.drawable.map_top_switch2_select_normal);
				all_btn.setEnabled(false);
				all_btn.setBackgroundResource(R.drawable.map_top_switch1_normal);
				search_btn.setEnabled(true);
				search_btn.setBackgroundResource(R.drawable.map_top_switch2_select_normal);
				mOftenBtn.setTextColor(Color.WHITE);
				mAllBtn.setTextColor(Color.BLACK);
				mSearchBtn.setTextColor(Color.WHITE);
			}
		});
		often_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMapView != null) {
					isCenterOperation = false;
					// Queries the database on every click, so the map shows the rows stored at
					// that moment.
					MapOverlay mapOverlay = new MapOverlay(datebaseHelp.queryAllOrderByPuName());
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(mapOverlay);
					mMapView.invalidate();
				}
				all_btn.setEnabled(true);
				all_btn.setBackgroundResource(R.drawable.map_top_switch1_select_normal);
				often_btn.setEnabled(false);
				often_btn.setBackgroundResource(R.drawable.map_top_switch2_normal);
				search_btn.setEnabled(true);
				search_btn.setBackgroundResource(R.drawable.map_top_switch2_select_normal);
				mOftenBtn.setTextColor(Color.BLACK);
				mAllBtn.setTextColor(Color.WHITE);
				mSearchBtn.setTextColor(Color.WHITE);
			}
		});
		
		search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (mMapView != null) {
					isCenterOperation = false;
					MapOverlay mapOverlay = new MapOverlay(Constant.searchGlobalEyeEntities);
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(mapOverlay);
					mMapView.invalidate();
				}
				all_btn.setEnabled(true);
				all_btn.setBackgroundResource(R.drawable.map_top_switch1_select_normal);
				often_btn.setEnabled(true);
				often_btn.setBackgroundResource(R.drawable.map_top_switch2_select_normal);
				search_btn.setEnabled(false);
				search_btn.setBackgroundResource(R.drawable.map_top_switch2_normal);
				mOftenBtn.setTextColor(Color.WHITE);
				mAllBtn.setTextColor(Color.WHITE);
				mSearchBtn.setTextColor(Color.BLACK);
			}
		});
		list_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onPause() {
		// Stops the map manager while the activity is paused. onResume restarts it before calling
		// super.
		mBMapMan.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mBMapMan.start();
		super.onResume();
	}
	
	/**
	 * Draws an icon for each entity with a non-zero longitude and answers taps against the
	 * positions it drew. It holds the given list by reference, so later changes to that list show
	 * up on the next draw.
	 */
	class MapOverlay extends Overlay {
		
		private List<GlobalEyeEntity> globalEyeEntities;

		public MapOverlay(List<GlobalEyeEntity> globalEyeEntities)
		{
			this.globalEyeEntities = globalEyeEntities;
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
			for (int i=0;i<globalEyeEntities.size();i++) {
				GlobalEyeEntity globalEyeEntity = globalEyeEntities.get(i);
				if (Double.compare(globalEyeEntity.getLongitude(), 0) != 0) {
					// Converts degrees to the integer microdegrees GeoPoint expects: 12.345678
					// becomes 12345678. GeoPoint takes latitude first, hence GeoPoint(y, x).
					int x = (int) (globalEyeEntity.getLongitude() * 1E6);
					int y = (int) (globalEyeEntity.getLatitude() * 1E6);
					// Pans only for the first placed entity after each reset of isCenterOperation,
					// not on every redraw.
					if (!isCenterOperation) {
						mapView.getController().animateTo(new GeoPoint(y, x));
						isCenterOperation = true;
					}
					Point point = new Point();
					mapView.getProjection().toPixels(new GeoPoint(y, x), point);
					// Saves the pixel position for onTap. The bitmap's top-left corner is drawn at
					// that point, so the icon sits below and to the right of the location.
					globalEyeEntity.setX(point.x);
					globalEyeEntity.setY(point.y);
					Bitmap bitmap = BitmapFactory.decodeResource(GlobalEyeMapActivity.this.getResources(), R.drawable.icon_qqy);
                    canvas.drawBitmap(bitmap, point.x, point.y, null);
				}
			}
		}

		/**
		 * 收集点击位置附近的摄像头，多个时弹出选择框，一个时直接播放
		 */
		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			super.onTap(p, mapView);
			// Cleared first, so a tap that hits nothing leaves the list empty and starts no
			// playback.
			playGlobalEyeEntities.clear();
			if (globalEyeEntities != null && !globalEyeEntities.isEmpty()) {
				for (GlobalEyeEntity entity : globalEyeEntities) {
					if (Double.compare(entity.getLongitude(), 0) != 0) {
						Point point = new Point();
						// The tap is converted to pixels and compared with the x and y from the
						// last draw. A hit lies within 25 pixels on both axes: a marker at (100,
						// 200) matches taps from (75, 175) to (125, 225).
						mapView.getProjection().toPixels(p, point);
						if (Math.abs(entity.getX() - point.x) <= 25
								&& Math.abs(entity.getY() - point.y) <= 25) {
							playGlobalEyeEntities.add(entity);
						}
					}
				}
			}
			// Several hits open the chooser, one hit plays directly, and no hit does nothing. The
			// tap is reported as handled in every case.
			if (playGlobalEyeEntities.size() > 1) {
				showSelectedGlobalEyeDialog();
			} else if (playGlobalEyeEntities.size() == 1) {
				Constant.goToPlay(GlobalEyeMapActivity.this, playGlobalEyeEntities.get(0));
			}
			return true;
		}
	}

	@Override
	public void updateViews(int asyncUpdateType, int result) {
		if (asyncUpdateType == AsyncUpdateType.GET_GLOB_EYE_TASK) {
			if (result == AbsCommonAsyncTask.SUCCESS) {
				Constant.globalEyeEntities.clear();
				Constant.globalEyeEntities.addAll(globTask.getResponse().getEntities());
				if (mMapView != null) {
					isCenterOperation = false;
					MapOverlay mapOverlay = new MapOverlay(Constant.globalEyeEntities);
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(mapOverlay);
					mMapView.invalidate();
				}	
			} 
		}
	}
	
	/**
	 * The same overlay swap the switches use, but isCenterOperation is reset after invalidate.
	 * That still comes before the actual draw, because invalidate only schedules it.
	 */
	private void updateMap(MapView mapView, List<GlobalEyeEntity> globalEyeEntities) {
		MapOverlay mapOverlay = new MapOverlay(globalEyeEntities);
		mapView.getOverlays().clear();
		mapView.getOverlays().add(mapOverlay);
		mapView.invalidate();
		isCenterOperation = false;
	}

	private void showSelectedGlobalEyeDialog() {
		// Reset to 0 to match the preselected first item, so pressing OK without choosing plays
		// the first camera. OK and cancel reset it again afterwards.
		playSelectedGlobalEyeIndex = 0;
		String[] strings = new String[playGlobalEyeEntities.size()];
		for (int i = 0; i < strings.length; i++) {
			// Items keep the order of playGlobalEyeEntities, so the index which passed to the
			// click handler maps directly into that list.
			strings[i] = playGlobalEyeEntities.get(i).getPuname();
		}
		new AlertDialog.Builder(this).setTitle("选择摄象头")
				.setSingleChoiceItems(strings, 0, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						playSelectedGlobalEyeIndex = which;
					}
				}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Constant.goToPlay(GlobalEyeMapActivity.this, playGlobalEyeEntities.get(playSelectedGlobalEyeIndex));
						playSelectedGlobalEyeIndex = 0;
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						playSelectedGlobalEyeIndex = 0;
					}
				}).show();
	}
	
}
