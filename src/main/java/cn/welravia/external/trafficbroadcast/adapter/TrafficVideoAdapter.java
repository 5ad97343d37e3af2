/*
 * Lists cameras sorted by their distance from the device position saved in shared preferences,
 * with cameras that have a "0" coordinate moved to the end. Each row shows the name, a formatted
 * distance and a collected icon. Tapping the row starts road video playback, and tapping the
 * attention area adds or cancels a collection through OrderOrCancleRequest. Collected state lives
 * in geyeIdList (camera ids) and eyesIdMap (name to collection id). Both are seeded from
 * TrafficManager at construction and updated both by request callbacks and by handler messages
 * that act on the row last tapped.
 */
package cn.welravia.external.trafficbroadcast.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.activity.TrafficVideoActivity;
import cn.welravia.external.trafficbroadcast.entity.CollectionRoadInfo;
import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.external.trafficbroadcast.util.OrderOrCancleRequest;
import cn.welravia.external.trafficbroadcast.util.TrafficManager;
import cn.welravia.external.trafficbroadcast.view.CommonDialog;
import cn.welravia.surfingscene.tools.LatLngTool;
import cn.welravia.surfingscene.tools.VideoPlayerTool;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.external_trafficbroadcast.R;
import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficVideoAdapter extends BaseAdapter {
	
	private List<GlobalEyeEntity> mList = new ArrayList<GlobalEyeEntity>();
	private Context ctx;
	private LayoutInflater mInflater;

	private List<Integer> geyeIdList = new ArrayList<Integer>();// 存储已收藏摄像头ID集合
	private TrafficManager trafficManager;
	private List<CollectionRoadInfo.DataEntity> eyesCollectedList;// 已收藏摄像头集合

	private String latitude;// 纬度
	private String longtitude;// 经度
	/** Whether the device's position was found: a failed location leaves both values empty. */
	private boolean located;

	/**
	 * True while no add or cancel request is in flight; the attention tap clears it before sending
	 * and each callback sets it back.
	 */
	private boolean isFinish = true;
	/**
	 * Becomes "1" when an add reply says so, after which further adds show the VIP dialog instead
	 * of sending a request; a successful cancel resets it to "0".
	 */
	private String is_prompt = "0";
	/**
	 * Maps a camera name to its collection record id, which the cancel request needs.
	 */
	private Map<String, Integer> eyesIdMap = new HashMap<String, Integer>();

	/**
	 * Set when a row is tapped, so that TrafficManager's handler messages know which camera and
	 * list slot to update.
	 */
	private GlobalEyeEntity curEyesItem;
	private int curPosition;
	private OrderOrCancleRequest request;
	/**
	 * Read here and re-read on each attention tap; the collected icon is drawn only while it is
	 * true.
	 */
	private boolean isLogin;
	
	private Handler mHandler;

	public TrafficVideoAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.ctx = context;
		
		// The handler must exist before it is registered with TrafficManager on the next lines.
		initHandler();
		
		trafficManager = TrafficManager.getIntance();
		trafficManager.setEyesHandler(mHandler);
		request = new OrderOrCancleRequest(ctx);
		
		// Needs trafficManager assigned above, since it reads the collected list from it.
		getGeyeId();
		
		// These strings are parsed as doubles when drawing and sorting, and only when they hold a
		// position.
		latitude = SharedPreferencesUtil.getValue(context, "KEY_LAT");
		longtitude = SharedPreferencesUtil.getValue(context, "KEY_LONG");
		located = !StringUtil.isEmpty(latitude) && !StringUtil.isEmpty(longtitude) && !latitude.equals("0")
				&& !longtitude.equals("0");
		// Boolean.parseBoolean gives false for a missing value or anything other than "true", so
		// the user is treated as logged out.
		isLogin = Boolean.parseBoolean(SharedPreferencesUtil.getValue(context, "k_is_login"));
	}
	
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case TrafficManager.COLLECTED_EYES_SUCCESS:// 收藏 摄像头成功
					try {
						if (curEyesItem != null) {
							// The new collection id arrives as msg.obj, and its string form is
							// parsed; a parse failure is caught below and leaves all state
							// unchanged.
							int id = Integer.parseInt(String.valueOf(msg.obj));
							geyeIdList.add(curEyesItem.getGeyeId());
							eyesIdMap.put(curEyesItem.getPuName(), id);

							// Writes the id into the entry at the position remembered at tap time,
							// then redraws.
							GlobalEyeEntity item = getItem(curPosition);
							item.setId(id);
							mList.set(curPosition, item);
							notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case TrafficManager.CANCLE_EYES_SUCCESS:// 取消 摄像头收藏
					try {
						if (curEyesItem != null) {
							eyesIdMap.remove(curEyesItem.getPuName());
							// getGeyeId returns an Integer, so List.remove(Object) removes by value.
							geyeIdList.remove(curEyesItem.getGeyeId());
							notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
					
				}
			}
		};
	}

	/**
	 * A null list leaves the current data untouched. Otherwise mList is refilled, the
	 * "0"-coordinate entries are pulled out, the rest are sorted by distance, and the pulled
	 * entries are appended in their input order.
	 */
	public void setData(List<GlobalEyeEntity> list) {

		if (list != null) {
			clear();
			mList.addAll(list);
			// 过滤经纬度为0的地点
			List<GlobalEyeEntity> gList = resetData(list);
			// 排序
			if (mList.size() > 0) {
				// Collections.sort is stable, so entries with equal distance, including every
				// entry when the device is not located, keep their input order.
				Collections.sort(mList, new MyComparator());
			}
			// 将经纬度为0的地点放到最后
			if (gList != null && !gList.isEmpty()) {
				mList.addAll(gList);
			}

		}
	}
	
	/**
	 * 过滤出经纬度为0的地点
	 */
	private List<GlobalEyeEntity> resetData(List<GlobalEyeEntity> list){
		// An entry goes to zeroList if either coordinate is exactly "0"; it is also removed from
		// mList, which setData filled with the same entries just before.
		List<GlobalEyeEntity> zeroList = new ArrayList<GlobalEyeEntity>();
		if(list != null && !list.isEmpty()) {
			for(GlobalEyeEntity entity : list) {
				if("0".equals(entity.getLatitude()) || "0".equals(entity.getLongitude())) {
					zeroList.add(entity);
					mList.remove(entity);
				}
			}
		}
		return zeroList;
	}
	
	/**
	 * Empties mList in place; the list object itself is kept.
	 */
	public void clear() {
		if(mList != null && mList.size() > 0) {
			mList.clear();
		}
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public GlobalEyeEntity getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.traffic_video_item, null, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}		
		final GlobalEyeEntity entitiy = mList.get(position);
		viewHolder.tv_location.setText(entitiy.getPuName());
		String dis = "";
		String latString = entitiy.getLatitude();
		String lngString = entitiy.getLongitude();
		// Rows without usable coordinates, or without a device position, show an empty distance.
		if (located && !StringUtil.isEmpty(latString) && !StringUtil.isEmpty(lngString) && !latString.equals("0") && !lngString.equals("0")) {
			double lat = Double.parseDouble(latString);
			double lng = Double.parseDouble(lngString);
			double disDouble = LatLngTool.GetDistance(lat, lng, Double.parseDouble(latitude),
					Double.parseDouble(longtitude));
			// The code treats the result as metres: 850.0 shows as 850.00米 and 1534.2 as 1.53千米.
			if (disDouble <= 1000) {
				dis = String.format("%.2f", disDouble) + "米";
			} else {
				dis = String.format("%.2f", disDouble / 1000) + "千米";
			}
		}
		viewHolder.tv_distance.setText(dis);
		
		int eyeId = entitiy.getGeyeId();
		// A collected camera shows the filled icon only for a logged-in user.
		if (geyeIdList.contains(eyeId) && isLogin) {
			viewHolder.iv_attention.setImageResource(R.drawable.glo_collect_yes);
		} else {
			viewHolder.iv_attention.setImageResource(R.drawable.glo_collect_normal);
		}
		
		viewHolder.headImg.setImageResource(R.drawable.lu_kuang_shi_ping_bo_bao);
		viewHolder.tv_detail.setVisibility(View.GONE);
		// The listener is replaced on every bind so a recycled view acts on the entity and
		// position of the row it now shows.
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					curEyesItem = entitiy;
					curPosition = position;
					Intent intent = new Intent();
					intent.putExtra("k_return_title", ctx.getString(R.string.glo_road_title));
					// Requires ctx to be a TrafficVideoActivity; a failed cast or launch is caught
					// and only logged.
					VideoPlayerTool.startRoadVideoByComponent((TrafficVideoActivity)ctx, entitiy, intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		viewHolder.attentionLayout.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				try {
					// The login state is read again here so that a login made since construction
					// takes effect.
					isLogin = Boolean.parseBoolean(SharedPreferencesUtil.getValue(ctx, "k_is_login"));
					if (!isLogin) {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                		intent.setClassName(ctx, "cn.welravia.wisdom.city.personcenter.LoginActivity");
						ctx.startActivity(intent);
						return;
					} else {
						// This guard allows one request at a time; a tap while one is pending only
						// shows a toast.
						if (isFinish) {
							isFinish = false;
							// Membership in geyeIdList decides whether this tap cancels or adds.
							if (geyeIdList.contains(entitiy.getGeyeId())) {// 取消收藏
								request.orderRoadCollectCameraCancel(longtitude, latitude, entitiy
										.getLongitude(), entitiy.getLatitude(), entitiy.getPuName(),
										eyesIdMap.get(entitiy.getPuName()), entitiy.getGeyeId(), entitiy
												.getPuidAndChannelno(), new OrderOrCancleRequest.OrderBackAction() {

											@Override
											public void success(JSONObject jsonObject) {
												isFinish = true;
												// Only result_code 0 updates the local state; other
												// codes just release the guard.
												if (jsonObject.getInteger("result_code") == 0) {
													MessageUtils.showOnlyToast(ctx, "取消成功");
													is_prompt = "0";
													eyesIdMap.remove(entitiy.getPuName());
													// getGeyeId returns an Integer, so List.remove(Object)
													// removes by value.
													geyeIdList.remove(entitiy.getGeyeId());
													notifyDataSetChanged();
												}
											}

											@Override
											public void fail() {
												isFinish = true;
												MessageUtils.showOnlyToast(ctx, "取消失败");
											}

										});
							} else {
								// Once the server has flagged the limit, no add request is sent
								// and the guard is released at once.
								if (is_prompt.equals("1")) {
									CommonDialog.getIntance().createVipDialog((Activity)ctx, "10");
									isFinish = true;
								}else {
									// The whole entity is serialized to JSON and sent with the add
									// request.
									String objToJson = JsonUtil.toJson(entitiy);
									request.orderRoadCollectCameraAdd(longtitude, latitude, entitiy.getLongitude(),
											entitiy.getLatitude(), entitiy.getPuName(), entitiy.getGeyeId(), entitiy
													.getPuidAndChannelno(), objToJson, new OrderOrCancleRequest.OrderBackAction() {

												@Override
												public void success(JSONObject jsonObject) {
													isFinish = true;
													if (jsonObject.getInteger("result_code") == 0) {

														// The data field is read as a string and parsed
														// again; it carries is_prompt and the new collection
														// id.
														String dataStr = jsonObject.getString("data");
														JSONObject object = JSON.parseObject(dataStr);
														is_prompt = object.getString("is_prompt");
														if (is_prompt.equals("1")) {
															CommonDialog.getIntance().createVipDialog((Activity)ctx, "10");
															MessageUtils.showOnlyToast(ctx, ctx.getString(R.string.custom_traffic_vip_msg));
															isFinish = true;
														}else {
															// Records the id in both lookups and writes it into
															// the tapped entry so the row redraws as collected.
															geyeIdList.add(entitiy.getGeyeId());
															eyesIdMap.put(entitiy.getPuName(), object.getInteger("id"));
															GlobalEyeEntity item = getItem(position);
															item.setId(object.getInteger("id"));
															mList.set(position, item);
															MessageUtils.showOnlyToast(ctx, "收藏成功");
															notifyDataSetChanged();
														}
													}else {
														MessageUtils.showOnlyToast(ctx, "收藏失败");	
													}
												}

												@Override
												public void fail() {
													isFinish = true;
													MessageUtils.showOnlyToast(ctx, "收藏失败");
												}
											});
								}
							}
						}else {
							MessageUtils.showOnlyToast(ctx, "歇会吧！");
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A request that failed to start releases the guard here; one that started
					// releases it in its callback.
					isFinish = true;
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		private RelativeLayout itemLayout;
		private LinearLayout attentionLayout;
		private TextView tv_location;
		private TextView tv_detail;
		private TextView tv_distance;
		private ImageView iv_attention;
		private ImageView headImg;
		public ViewHolder(View view){
			itemLayout = (RelativeLayout)view.findViewById(R.id.itemLayout);
			attentionLayout = (LinearLayout)view.findViewById(R.id.attentionLayout);
			tv_location = (TextView)view.findViewById(R.id.tv_location);
			tv_detail = (TextView)view.findViewById(R.id.tv_detail);
			tv_distance = (TextView)view.findViewById(R.id.tv_distance);
			iv_attention = (ImageView)view.findViewById(R.id.iv_attention);
			headImg = (ImageView)view.findViewById(R.id.headImg);
		}
	}

	/**
	 * 获取已收藏的摄像头集合
	 */
	private void getGeyeId() {
		// Rebuilds both lookups from TrafficManager's collected list; geye_id is converted with
		// Integer.valueOf so that contains() checks in getView match the entity ids.
		eyesCollectedList = trafficManager.getEyesList();
		if (geyeIdList != null && geyeIdList.size() > 0) {
			geyeIdList.clear();
		}
		if (eyesIdMap != null && eyesIdMap.size() > 0) {
			eyesIdMap.clear();
		}

		// 有收藏摄像头
		if (eyesCollectedList != null && eyesCollectedList.size() > 0) {
			for (CollectionRoadInfo.DataEntity entity : eyesCollectedList) {
				geyeIdList.add(Integer.valueOf(entity.getGeye_id()));
				eyesIdMap.put(entity.getTitle(), entity.getId());
			}
		}

		Log.e("fmj1", "已收藏摄像头列表大小==========" + geyeIdList.size());
	}
	
	/**
	 * Orders entries by distance from the device, ascending. An empty coordinate counts as "0",
	 * and a "0" coordinate or a missing device position gives a distance of 0. Example: with the
	 * device located, a camera with an empty latitude (distance 0) sorts ahead of one 300 metres
	 * away.
	 */
	class MyComparator implements Comparator<GlobalEyeEntity> {

		@Override
		public int compare(GlobalEyeEntity a, GlobalEyeEntity b) {
			double aDistance = 0;
			double bDistance = 0;

			String aLatString = a.getLatitude();
			String aLngString = a.getLongitude();
			String bLatString = b.getLatitude();
			String bLngString = b.getLongitude();
			
			if (StringUtil.isEmpty(aLatString))
				aLatString = "0";
			if (StringUtil.isEmpty(aLngString))
				aLngString = "0";
			if (StringUtil.isEmpty(bLatString))
				bLatString = "0";
			if (StringUtil.isEmpty(bLngString))
				bLngString = "0";
			// a，经纬度都不为0时，才计算距离
			if (!aLatString.equals("0") && !aLngString.equals("0") && located) {
				double lat = Double.parseDouble(aLatString);
				double lng = Double.parseDouble(aLngString);
				aDistance = LatLngTool.GetDistance(lat, lng,
						Double.parseDouble(latitude), Double.parseDouble(longtitude));
			}
			
			// b ，经纬度都不为0时，才计算距离
			if (!bLatString.equals("0") && !bLngString.equals("0") && located) {
				double lat = Double.parseDouble(bLatString);
				double lng = Double.parseDouble(bLngString);
				bDistance = LatLngTool.GetDistance(lat, lng,
						Double.parseDouble(latitude), Double.parseDouble(longtitude));
			}

			// Compares directly instead of casting a difference to int, so a gap of 0.4 still
			// yields -1 or 1 rather than 0.
			return aDistance == bDistance ? 0 : aDistance - bDistance > 0 ? 1 : -1;
		}

	}
	
	/**
	 * show progress dialog
	 */
	public void showProgressBar(String message) {
		// Casts ctx to Activity, so the adapter must have been built with an Activity context.
		LoadingDialog.getDialog((Activity)ctx).setMessage(message).show();
	}
	
	/**
	 * hide progress dialog
	 */
	public void hideProgressBar() {
		LoadingDialog.getDialog((Activity)ctx).cancel();
	}

}
