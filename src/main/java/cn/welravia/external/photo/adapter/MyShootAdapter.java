/*
 * Backs a list of the user's own shots. Callers fill it with add or empty it with clear, and
 * getView binds each ShootEntity to a recycled row showing description, date, vote count, location
 * and a verification mark, with the head image and main photo loaded through two separate loaders.
 * Each row's delete button asks for confirmation, then sends a removal request through MyShootBo
 * with the callback given at construction. It drops the entity from the list straight away and
 * refreshes, so the row disappears without waiting for the server reply. Screen size is read once
 * at construction and caps the photo view.
 */
package cn.welravia.external.photo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.bo.MyShootBo;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.tools.HeadPhotoImageLoader;
import cn.welravia.external.photo.tools.PhotoImageLoader;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyShootAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ShootEntity> mData;
	PhotoImageLoader loader;
	HeadPhotoImageLoader headLoader;

	private int screenWidth = 0;
	private int screenHeight = 0;
	
	private Activity mActivity;
	/**
	 * Passed to every removal request; the adapter never reads the response itself, so the caller
	 * decides how to react to success or failure.
	 */
	private HttpCallBack<BaseResp> removeShootCallBack;

	public MyShootAdapter(Activity context,HttpCallBack<BaseResp> removeShootCallBack) {
		mInflater = (LayoutInflater) context
			.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mData = new ArrayList<ShootEntity>();

		loader = new PhotoImageLoader(context);
		headLoader = new HeadPhotoImageLoader(context);
		
		this.mActivity = context;
		this.removeShootCallBack = removeShootCallBack;
		// Screen dimensions are captured once here and no other method updates them.
		screenWidth = AppHelper.getScreenWidth(context);
		screenHeight = AppHelper.getScreenHeight(context);
	}

	/**
	 * Null or empty lists are ignored; otherwise items are appended after the existing ones, so
	 * paged results build up in order until clear is called.
	 */
	public void add(List<ShootEntity> list) {
		if (list != null && list.size() > 0) {
			synchronized (mData) {
				mData.addAll(list);
			}
		}
	}

	public void clear() {
		synchronized (mData) {
			mData.clear();
		}
	}

	public int getCount() {
		return mData.size();
	}

	@Override
	public ShootEntity getItem(int position) {
		// Positions past the end yield null instead of throwing, while a negative position still
		// reaches List.get.
		return mData.size() <= position ? null : mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder = new ItemHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.photo_my_shoot_fragment_listview_item,null);

			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.headPhoto = (ImageView) convertView.findViewById(R.id.head_photo);
			holder.location = (TextView) convertView.findViewById(R.id.location);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.verify = (TextView)convertView.findViewById(R.id.photo_verify);
			holder.mVoteCount = (TextView)convertView.findViewById(R.id.photo_comment_count);
			holder.mPhotoDelBtn = (ImageView)convertView.findViewById(R.id.photo_my_delete);
			holder.mMainLayer = (LinearLayout)convertView.findViewById(R.id.main_layer);
			holder.mLocationIcon = (ImageView)convertView.findViewById(R.id.photo_location_icon);
			
			// Set only when a row is first inflated, since recycled rows keep these limits; on a
			// 1080x1920 screen the photo is capped at 540 by 960 pixels.
			holder.photo.setMaxWidth(screenWidth / 2);
			holder.photo.setMaxHeight(screenHeight/ 2);
			convertView.setTag(holder);
			
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		final ShootEntity entity = getItem(position);
		
		// The listener is replaced on every bind, so a recycled row deletes the entity it now
		// shows, not the one it was first created for.
		holder.mPhotoDelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertBaseHelper.showConfirm(mActivity,
						R.string.photo_alert_exit_title,
						R.string.photo_remove_tip, new View.OnClickListener() {
							public void onClick(View v) {
								AlertBaseHelper.dismissAlert(mActivity);
								// The guid is sent as a string, and the local removal below
								// follows at once without waiting for the callback.
								MyShootBo.newInstance(mActivity).removeMyShoot(removeShootCallBack,String.valueOf(entity.getGuid()));
								// Removal is by equality with the captured entity, not by
								// position, so the right item is found even if earlier rows were
								// removed in the meantime.
								mData.remove(entity);
								
								MyShootAdapter.this.notifyDataSetChanged();
							}
						});
			}
		});
		
		// Empty title or date clears the previous text, so a recycled row does not show
		// another shot's value.
		if(!StringUtil.isEmpty(entity.getDesc()))
			holder.title.setText(entity.getDesc());
		else
			holder.title.setText("");
		if(!StringUtil.isEmpty(entity.getPubDate()))
			holder.time.setText(entity.getPubDate());
		else
			holder.time.setText("");
		// Concatenating with an empty string turns the count into text; a bare int passed to
		// setText would be taken as a string resource id.
		holder.mVoteCount.setText(entity.getVoteCount()+"");
		if(!StringUtil.isEmpty(entity.getLocationName())){
			holder.location.setText(entity.getLocationName());
			holder.mLocationIcon.setVisibility(View.VISIBLE);
		}else{
			holder.location.setText("");
			// INVISIBLE rather than GONE keeps the icon's space, so rows with and without a
			// location line up the same way.
			holder.mLocationIcon.setVisibility(View.INVISIBLE);
		}
		
		// The verify label shows only for shots that are not yet checked.
		if(entity.isCheck()){
			holder.verify.setVisibility(View.INVISIBLE);
		}else{
			holder.verify.setVisibility(View.VISIBLE);
		}
		
		headLoader.loadUrl(holder.headPhoto, entity.getPhotoUrl());
		loader.loadUrl(holder.photo, entity.getLink(), screenWidth, screenWidth);

		return convertView;
	}

	/**
	 * Holds a row's child views in the row's tag, so findViewById runs only when a row is
	 * inflated.
	 */
	static class ItemHolder {
		public ImageView photo;
		public ImageView headPhoto;
		public TextView verify;
		public TextView location;
		public TextView title;
		public TextView time;
		public TextView mVoteCount;
		public ImageView mPhotoDelBtn;
		
		public ImageView mLocationIcon;
		
		public LinearLayout mMainLayer;

	}
}
