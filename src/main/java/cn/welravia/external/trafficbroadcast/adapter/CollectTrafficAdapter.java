/*
 * Lists the user's collected road items, binds each DataEntity into a recycled row, and lets the
 * user cancel a collection from the row's attention area. A tap picks the camera or the broadcast
 * cancel call by road_type "2". It sends the stored user position plus the item's own fields. On
 * success the item is removed from mList and from the shared TrafficManager, the owning Handler is
 * told, and the list is refreshed. A single isFinish flag is shared by all rows, so only one
 * cancel can be pending at a time. The context must be an Activity, because the loading dialog
 * casts it.
 */
package cn.welravia.external.trafficbroadcast.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.activity.TrafficBroadcastActivityNew;
import cn.welravia.external.trafficbroadcast.entity.CollectionRoadInfo;
import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.external.trafficbroadcast.util.OrderOrCancleRequest;
import cn.welravia.external.trafficbroadcast.util.TrafficManager;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.example.external_trafficbroadcast.R;

import java.util.ArrayList;
import java.util.List;

public class CollectTrafficAdapter extends BaseAdapter{
	private List<CollectionRoadInfo.DataEntity> mList = new ArrayList<CollectionRoadInfo.DataEntity>();
	
	private LayoutInflater mInflater;
	
	private TrafficManager trafficManager;
	
	private OrderOrCancleRequest request;
	
	/**
	 * User position sent with every cancel request; both values are read once in the constructor
	 * and are never refreshed afterwards.
	 */
	private String latitude;
	private String longtitude;
	
	private Context ctx;
	
	/**
	 * Guards against a second cancel tap while one is running. It is reset when the request calls
	 * back with success or failure.
	 */
	private boolean isFinish = true;
	
	private Handler mHandler;
	
	public CollectTrafficAdapter(Context context,Handler handler) {
		this.ctx = context;
		this.mHandler = handler;
		this.trafficManager = TrafficManager.getIntance();
		mInflater = LayoutInflater.from(context);
		request = new OrderOrCancleRequest(ctx);
		
		latitude = SharedPreferencesUtil.getValue(ctx,
				"KEY_LAT");
		longtitude = SharedPreferencesUtil.getValue(ctx,
				"KEY_LONG");
	}
	
	/**
	 * A null list is ignored and the old contents stay. This method does not call
	 * notifyDataSetChanged, so the caller must refresh the view itself.
	 */
	public void setData(List<CollectionRoadInfo.DataEntity> list){
		if(list != null){
			if(mList != null && mList.size() > 0){
				mList.clear();
			}
			mList.addAll(list);
		}
	}
	

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public CollectionRoadInfo.DataEntity getItem(int position) {
		// Out-of-range positions throw from List.get rather than returning null.
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		  ViewHolder viewHolder = null;
		  if(null == convertView) {
			  // Inflated only when no recycled view is offered; the holder stored in the tag
			  // spares later findViewById lookups.
			  convertView = mInflater.inflate(R.layout.traffic_video_item, null, false);
			  viewHolder = new ViewHolder(convertView);
			  convertView.setTag(viewHolder);
		  }
		  else {
			  viewHolder = (ViewHolder)convertView.getTag();  
		  }
		  
		  // The entity is captured by the click listener below, so a later removal drops the item
		  // this row had when it was bound.
		  final CollectionRoadInfo.DataEntity entitiy  = mList.get(position);
		  
		  if(!StringUtil.isEmpty(entitiy.getDistance())){
			  // The distance is shown with a kilometre suffix, for example "3.2" becomes "3.2千米".
			  // The view is hidden when the distance is empty.
			  viewHolder.tv_distance.setText(entitiy.getDistance()+"千米");
			  viewHolder.tv_distance.setVisibility(View.VISIBLE);
		  }
		  else{
			  viewHolder.tv_distance.setVisibility(View.GONE);
		  }
		  
		  // Title and detail are cleared when empty, so a recycled row does not keep the previous
		  // item's text.
		  if(!StringUtil.isEmpty(entitiy.getTitle()))
			  viewHolder.tv_location.setText(entitiy.getTitle());
		  else
			  viewHolder.tv_location.setText("");
		  if(!StringUtil.isEmpty(entitiy.getDetail()))
			  viewHolder.tv_detail.setText(entitiy.getDetail());
		  else
			  viewHolder.tv_detail.setText("");
		  
		  // Every row here is a collected item, so the icon is always set to the collected state.
		  viewHolder.iv_attention.setImageResource(R.drawable.glo_collect_yes);
		  viewHolder.tv_time.setVisibility(View.VISIBLE);
		  viewHolder.tv_time.setText(entitiy.getInterval_time());
		  //视频和播报区分
		  if("2".equals(entitiy.getRoad_type())){
			  // Video items ("2") always use the video image, whatever their status.
			  viewHolder.headImg.setBackgroundResource(R.drawable.lu_kuang_shi_ping_bo_bao);
		  }
		  else{
			  String roadStatus = entitiy.getStatus();
			  // Only status "1" and "3" have their own image. Any other value, including null,
			  // falls to the last image.
			  if("1".equals(roadStatus)){
				  viewHolder.headImg.setBackgroundResource(R.drawable.iv_shunchang_bg);
			  }
			  else if("3".equals(roadStatus)){
				  viewHolder.headImg.setBackgroundResource(R.drawable.iv_yongdu_bg);
			  }
			  else{
				  viewHolder.headImg.setBackgroundResource(R.drawable.iv_huanman_bg);
			  }
		  }
		  
		  // A new listener is set on each bind, so a recycled row always acts on the entity it
		  // currently shows.
		  viewHolder.attentionLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// isFinish is shared by all rows, so a tap on any row is refused while another
				// row's cancel is still pending.
				if(!isFinish){
					MessageUtils.showOnlyToast(ctx, "歇会吧");
				}
				else{
					// Set before the request and cleared when it calls back, so a tap during the
					// call is blocked.
					isFinish = false;
					showProgressBar("");
					
					if("2".equals(entitiy.getRoad_type())){
						//视频取消收藏请求
						request.orderRoadCollectCameraCancel(
								longtitude,
								latitude, 
								String.valueOf(entitiy.getLng()),
								String.valueOf(entitiy.getLat()), 
								entitiy.getTitle(), 
								entitiy.getId(), 
								entitiy.getGeye_id(), 
								entitiy.getPuid(), 
								new OrderOrCancleRequest.OrderBackAction() {
									@Override
									public void success(JSONObject result) {
										isFinish = true;
										hideProgressBar();
										// Only result_code 0 removes the item. Any other code
										// closes the dialog and changes nothing, with no toast.
										if(result.getInteger("result_code") == 0){
								    		 // Removes the captured item, so earlier removals do
								    		 // not shift which row is dropped.
								    		 mList.remove(entitiy);
								    		 // The camera branch removes from the eyes list in
								    		 // TrafficManager. The broadcast branch below uses
								    		 // removeRoadItem instead.
								    		 trafficManager.removeEyesItem(entitiy);
								    		 MessageUtils.showOnlyToast(ctx, "取消成功");
								    		 // This message tells the owning handler a collection was
								    		 // cancelled.
								    		 mHandler.sendEmptyMessage(TrafficBroadcastActivityNew.MSG_COLLECT_CANCELLED);
								    		 notifyDataSetChanged();
								    	}
									}

									@Override
									public void fail() {
										isFinish = true;
										hideProgressBar();
										MessageUtils.showOnlyToast(ctx, "取消失败");
									}
						});
					}
					else{
						//播报取消收藏请求
						request.orderRoadCollectCancel(longtitude, latitude,
								String.valueOf(entitiy.getLng()),
								String.valueOf(entitiy.getLat()),
								entitiy.getTitle(), Long.parseLong(String.valueOf(entitiy.getId())), 
								new OrderOrCancleRequest.OrderBackAction() {
									
									@Override
									public void success(JSONObject result) {
										 // Unlike the camera branch, this success path removes the
										 // item without checking any result code.
										 isFinish = true;
										 hideProgressBar();
										 mList.remove(entitiy);
										 trafficManager.removeRoadItem(entitiy);
										 mHandler.sendEmptyMessage(TrafficBroadcastActivityNew.MSG_COLLECT_CANCELLED);
										 MessageUtils.showOnlyToast(ctx, "取消成功");
										 notifyDataSetChanged();
										
									}
									
									@Override
									public void fail() {
										// On failure the flag is reset and the list is left
										// untouched, so the user can tap again.
										isFinish = true;
										hideProgressBar();
										MessageUtils.showOnlyToast(ctx, "取消失败");
									}
									 
									 
								 });
					}
				
					
				}
				
			}
		});
		  
		  
		return convertView;
	}
	
	
	/**
	 * 显示进度条
	 * 
	 */
	public void showProgressBar(String msg) {
		// getDialog is called with the same Activity here and in hideProgressBar. A context that
		// is not an Activity throws ClassCastException at the cast.
		LoadingDialog.getDialog((Activity) ctx).setMessage(msg).show();

	}

	/**
	 * 隐藏进度条
	 * 
	 */
	public void hideProgressBar() {
		LoadingDialog.getDialog((Activity) ctx).cancel();
	}

	
	
	/**
	 * Caches the row's child views so that getView only looks them up once per inflated row.
	 */
	class ViewHolder{
		private LinearLayout attentionLayout;
		private ImageView headImg;
		private TextView tv_location;
		private TextView tv_detail;
		private TextView tv_time;
		private TextView tv_distance;
		private ImageView  iv_attention;
		
		 public ViewHolder(View view)
		{
			 attentionLayout = (LinearLayout)view.findViewById(R.id.attentionLayout);
			 headImg = (ImageView)view.findViewById(R.id.headImg);
			 tv_location = (TextView)view.findViewById(R.id.tv_location);
			 tv_detail = (TextView)view.findViewById(R.id.tv_detail);
			 tv_time = (TextView)view.findViewById(R.id.tv_time);
			 tv_distance = (TextView)view.findViewById(R.id.tv_distance);
			 iv_attention = (ImageView)view.findViewById(R.id.iv_attention);
		}
	}
	

}
