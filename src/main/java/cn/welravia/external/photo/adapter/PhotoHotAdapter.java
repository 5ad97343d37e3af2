/*
 * Binds a list of photo entities to rows that show a thumbnail, a vote count and a collect count,
 * and lets the user open a detail screen or toggle vote and collect on each photo. getView reuses
 * rows through a Holder kept in the view tag, then picks one of four styling methods per row; each
 * sets an icon, a text color and a click listener carrying the opposite action. The vote and
 * collect listeners fire a request, change the entity locally at once and refresh the list. A
 * failed response reverts the entity, refreshes again, dismisses popWin if it is set and shows an
 * error toast. setData must run before the list is first asked for its count, since the list field
 * starts null.
 */
package cn.welravia.external.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.activity.PhotoDetailActivity;
import cn.welravia.external.photo.bo.CommonBo;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.fragment.PhotoHotFragment;
import cn.welravia.external.photo.tools.PhotoImageLoader;
import cn.welravia.external.photo.tools.PopTool;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;

import java.util.Collections;
import java.util.List;

/**
 * 图片集合
 * 
 */
public class PhotoHotAdapter extends BaseAdapter {

	/**
	 * Inflation, image loading and resource lookups use the application context; toasts use the
	 * activity.
	 */
	private Context context;
	/**
	 * The detail screen is started from this fragment, so its result arrives at the fragment
	 * rather than the activity.
	 */
	private Fragment mFragment;
	private Activity activity;
	private LayoutInflater mInflater;
	private List<PhotoEntity> list;
	public PhotoImageLoader photoImageLoader;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Set to the tapped row's position just before the detail screen starts; it is public and not
	 * read inside this adapter.
	 */
	public int clickPosition = 0;
	/**
	 * Not assigned in this class; the failure callbacks dismiss it only when other code has set
	 * it.
	 */
	public PopupWindow popWin;

	public PhotoHotAdapter(Activity activity, Fragment fragment) {
		this.mFragment = fragment;
		this.activity = activity;
		this.context = activity.getApplicationContext();
		photoImageLoader = new PhotoImageLoader(context);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Screen size is read once here and passed to every image load as the target bounds.
		screenWidth = AppHelper.getScreenWidth(activity);
		screenHeight = AppHelper.getScreenHeight(activity);
	}

	/**
	 * A null argument becomes an immutable empty list, so getCount returns 0. A non-null list is
	 * kept by reference, so later changes to it show after notifyDataSetChanged.
	 */
	public void setData(List<PhotoEntity> data) {
		if (data != null) {
			list = data;
		} else {
			list = Collections.emptyList();
		}
	}

	public void clearImageCache() {
		if (photoImageLoader != null) {
			photoImageLoader.clearMemeryCache();
		}
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if setData has not been called yet.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a photo when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Any exception while binding is logged and swallowed, and whatever convertView holds at
		// that point is returned, possibly null or half bound.
		try {
			final PhotoEntity entity = list.get(position);
			Holder holder;
			// A row is inflated only when no recycled view is given; the Holder stored as its tag
			// spares repeated findViewById calls on reuse.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.photo_list_item_hot,
						parent, false);
				holder = new Holder();
				holder.photo = (ImageView) convertView
						.findViewById(R.id.image_photo);
				holder.ding = (TextView) convertView.findViewById(R.id.ding_count);
				holder.collect = (TextView) convertView.findViewById(R.id.collect_count);
				holder.dingIcon = (ImageView) convertView.findViewById(R.id.ding_icon);
				holder.collectIcon = (ImageView) convertView.findViewById(R.id.collect_icon);
				holder.dingLayout = (LinearLayout) convertView.findViewById(R.id.ding_layout);
				holder.collectLayout = (LinearLayout) convertView.findViewById(R.id.collect_layout);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Caps the width at a third of the screen, e.g. 360 px on a 1080 px wide screen.
			holder.photo.setMaxWidth(AppHelper.getScreenWidth(context) / 3);
			holder.photo.setMaxHeight(AppHelper.getScreenHeight(context));
			
			String url = entity.thumbnail;
			
			photoImageLoader.loadUrl(holder.photo, url,screenWidth, screenHeight);
			// A fresh listener is set on every bind because a recycled view must point at the
			// current entity and position.
			holder.photo.setOnClickListener(new OnImageClickListener(entity, position));
			

			int votecount = entity.voteCount;
			String voteCount = votecount + "";
			// Counts above 999 are capped for display: 1000 shows as "999+", while 999 shows as
			// "999".
			if (votecount > 999) {
				voteCount = "999+";
			}
			int collectcount = entity.collectCount;
			String collectCount = collectcount + "";
			if (collectcount > 999) {
				collectCount = "999+";
			}
			holder.ding.setText(voteCount);
			holder.collect.setText(collectCount);
			boolean isVote = entity.isVote;
			boolean isCollect = entity.isCollect;
			//点赞 
			if (isVote) {
				// Each branch installs the reverse action: a voted row gets a cancel listener, an
				// unvoted row an add listener; the collect pair below works the same way.
				isVote(entity, holder);
			} else {
				unVote(entity, holder);
			}
			//收藏
			if (isCollect) {
				isCollect(entity, holder);
			} else {
				unCollect(entity, holder);
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
		return convertView;
	}

	/**
	 * 取消赞
	 * 
	 * @param entity
	 * @param holder
	 */
	private void unVote(PhotoEntity entity, Holder holder) {
		holder.dingIcon.setImageResource(R.drawable.photo_hot_praise_normal);
		holder.ding.setTextColor(context.getResources().getColor(
				R.color.gray_dddddd));
		// true makes the next tap add a vote.
		holder.dingLayout.setOnClickListener(new DingClickListener(entity, true));
	}

	/**
	 * 已经顶了
	 * 
	 * @param entity
	 * @param holder
	 */
	private void isVote(PhotoEntity entity, Holder holder) {
		holder.dingIcon.setImageResource(R.drawable.photo_hot_praise_down);
		holder.ding.setTextColor(context.getResources().getColor(
				R.color.brown_c97f00));
		// false makes the next tap cancel the vote.
		holder.dingLayout.setOnClickListener(new DingClickListener(entity, false));
	}
	
	/**
	 * 还原未收藏
	 * 
	 * @param entity
	 * @param holder
	 */
	private void unCollect(PhotoEntity entity, Holder holder) {
		holder.collectIcon.setImageResource(R.drawable.photo_hot_collect_normal);
		holder.collect.setTextColor(context.getResources().getColor(
				R.color.gray_dddddd));
		holder.collectLayout.setOnClickListener(new CollectClickListener(entity,true));
	}
	
	/**
	 * 已经收藏
	 * 
	 * @param entity
	 * @param holder
	 */
	private void isCollect(PhotoEntity entity, Holder holder) {
		holder.collectIcon.setImageResource(R.drawable.photo_hot_collect_down);
		holder.collect.setTextColor(context.getResources().getColor(
				R.color.brown_c97f00));
		holder.collectLayout.setOnClickListener(new CollectClickListener(entity,false));
	}

	/**
	 * Caches the child views of one row; one instance lives in each row's tag.
	 */
	final static class Holder {

		private ImageView photo;
		private TextView ding;
		private TextView collect;
		private ImageView dingIcon;
		private ImageView collectIcon;
		private LinearLayout dingLayout;
		private LinearLayout collectLayout;
	}

	/**
	 * 显示详情
	 *
	 */
	class OnImageClickListener implements View.OnClickListener {

		private PhotoEntity entity;
		private int position;

		public OnImageClickListener(PhotoEntity entity, int position) {
			this.entity = entity;
			this.position = position;
		}

		@Override
		public void onClick(final View v) {
			clickPosition = position;
			Intent i = new Intent(context, PhotoDetailActivity.class);
			i.putExtra("key_shoot_entity", entity); // 实体
			i.putExtra("k_return_title", context.getString(R.string.photo_hot));
			// The request code comes from PhotoHotFragment, so the fragment can tell this result
			// apart from others.
			mFragment.startActivityForResult(i, PhotoHotFragment.TO_DETIA);
		}
	}
	
	/**
	 * 操作点赞事件
	 *
	 */
	class DingClickListener implements View.OnClickListener {
		
		private PhotoEntity entity;
		/**
		 * Fixed at construction; after a tap the refresh rebinds the row with a listener of the
		 * opposite kind.
		 */
		private boolean isDing;
		
		DingClickListener(PhotoEntity entity,boolean isDing){
			this.entity = entity;
			this.isDing = isDing;
		}

		@Override
		public void onClick(View v) {
			//包括添加和取消两种操作
			if(isDing){
				// The request is sent, then the count changes locally without waiting for the
				// reply. Example: count 5, tap gives 6 with a "+1" pop; a failed response runs
				// dingCut, giving 5 again.
				CommonBo.newInstance(context).addVote(new HttpCallBack<BaseResp>(){

					@Override
					public void call(BaseResp response) {
						if(!response.isSuccess()){
							//不成功则还原
							dingCut();//减
							notifyDataSetChanged();
							//关闭已弹窗
							if( popWin != null){
								popWin.dismiss();
							}
							CommonUtils.showToast(activity, R.string.photo_action_error, Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void progress(Object... arg0) {
					}

					@Override
					public void onNetWorkError() {
						
					}
					
				}, entity.guid);
				dingAdd();
				PopTool.showPop(context, v,R.color.red,"+1");
			} else {
				// Mirror of the add branch: count 6 drops to 5 at once, and a failed response runs
				// dingAdd to restore 6.
				CommonBo.newInstance(context).cancelVote(new HttpCallBack<BaseResp>(){

					@Override
					public void call(BaseResp response) {
						if(!response.isSuccess()){
							//不成功则还原
							dingAdd();//加
							notifyDataSetChanged();
							//关闭已弹窗
							if( popWin != null){
								popWin.dismiss();
							}
							CommonUtils.showToast(activity, R.string.photo_action_error, Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void progress(Object... arg0) {
					}

					@Override
					public void onNetWorkError() {
						
					}
					
				}, entity.guid);
				dingCut();//减
				PopTool.showPop(context, v,R.color.blue_0799ea,"-1");
			}
			// Rebinds the rows so the new count, color and reversed listener appear.
			notifyDataSetChanged();
		}  
		
		/**
		 * The flag changes with the count so the next bind picks the voted styling and a cancel
		 * listener.
		 */
		private void dingAdd(){
			entity.voteCount ++;//加
			entity.isVote = true;
		}
		private void dingCut(){
			entity.voteCount --;//减
			entity.isVote = false;
		}
	}
	
	/**
	 * 操作收藏事件
	 *
	 */
	class CollectClickListener implements View.OnClickListener {
		
		private PhotoEntity entity;
		private boolean isCollect;
		
		CollectClickListener(PhotoEntity entity,boolean isCollect){
			this.entity = entity;
			this.isCollect = isCollect;
		}

		@Override
		public void onClick(View v) {
			//包括添加和取消两种操作
			if(isCollect){
				// Works like the vote add branch, on collectCount and isCollect: the count rises
				// at once and a failed response lowers it back.
				CommonBo.newInstance(context).addCollect(new HttpCallBack<BaseResp>(){

					@Override
					public void call(BaseResp response) {
						if(!response.isSuccess()){
							//不成功则还原
							collectCut();//减
							notifyDataSetChanged();
							//关闭已弹窗
							if( popWin != null){
								popWin.dismiss();
							}
							CommonUtils.showToast(activity, R.string.photo_action_error, Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void progress(Object... arg0) {
					}

					@Override
					public void onNetWorkError() {
						
					}
					
				}, entity.guid);
				collectAdd();
				PopTool.showPop(context, v,R.color.red,"+1");
			} else {
				CommonBo.newInstance(context).cancelCollect(new HttpCallBack<BaseResp>(){

					@Override
					public void call(BaseResp response) {
						if(!response.isSuccess()){
							// A failed cancel restores both the count and the collected flag.
							collectAdd();//加
							notifyDataSetChanged();
							//关闭已弹窗
							if( popWin != null){
								popWin.dismiss();
							}
							CommonUtils.showToast(activity, R.string.photo_action_error, Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void progress(Object... arg0) {
					}

					@Override
					public void onNetWorkError() {
						
					}
					
				}, entity.guid);
				collectCut();//减
				PopTool.showPop(context, v,R.color.blue_0799ea,"-1");
			}
			// Refreshes so the row shows the new collect state and carries the reverse listener.
			notifyDataSetChanged();
		}

		private void collectAdd(){
			entity.collectCount++;
			entity.isCollect = true;
		}
		
		/**
		 * Lowers the count and clears the flag together, so the next bind shows the uncollected
		 * styling.
		 */
		private void collectCut(){
			entity.collectCount--;
			entity.isCollect = false;
		}
	}
	
}
