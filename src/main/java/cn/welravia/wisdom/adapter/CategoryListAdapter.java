/*
 * Binds a list of SubMenuItemEntity items to rows that show an icon, a name and a favorite toggle.
 * getView reuses recycled rows through a ParentHolder stored in the row's tag, and loads the icon
 * through ImageLoader. On every bind it asks FavoriteService whether the item is a favorite and
 * caches the answer in the item's bIsFav string. The row's click listener reads that string, calls
 * FavoriteService to add or remove the item, and then updates the star and label in place.
 */
package cn.welravia.wisdom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.sqlite.service.FavoriteService;
import cn.welravia.wisdom.utils.ImageLoader;

import java.util.Collections;
import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
	private Context mContext;
	private List<SubMenuItemEntity> mList;
	private LayoutInflater mInflater;
	
	public CategoryListAdapter(Context context, List<SubMenuItemEntity> subMenuItemList){
		this.mContext = context;
		// A null list becomes an immutable empty list, so getCount returns 0 instead of throwing.
		if(subMenuItemList == null){
			this.mList = Collections.emptyList();
		} else {
			// Only the reference is stored, so the caller's list and this adapter share one list.
			this.mList = subMenuItemList;
		}
		this.mInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParentHolder parentHolder;
		// Child views are looked up only when a row is first inflated. Every inflated row must get
		// its holder as its tag, or the cast in the recycled-row branch fails.
		if(convertView == null){
			// With a null parent, the row's root layout parameters are not resolved against the
			// ListView.
			convertView = mInflater.inflate(R.layout.widget_category_parent_item, null);
			parentHolder = new ParentHolder();
			parentHolder.mParentItemImg = (ImageView) convertView.findViewById(R.id.widget_category_parent_icon);
			parentHolder.mParentTitleTv = (TextView) convertView.findViewById(R.id.widget_category_parent_title);
			parentHolder.mParentStarImg = (ImageView) convertView.findViewById(R.id.widget_category_parent_star);
			parentHolder.mParentFavTv = (TextView) convertView.findViewById(R.id.widget_category_parent_favorite_textview);	
			parentHolder.mParentFavBtn = (LinearLayout) convertView.findViewById(R.id.widget_category_parent_favorite);
			convertView.setTag(parentHolder);
		} else{
			parentHolder = (ParentHolder) convertView.getTag();
		}
		final SubMenuItemEntity item = mList.get(position);
		String imgUrl =  ImageLoader.getImageUrl(mContext, item.getItem_image_url());
		ImageLoader.loadBitmap(imgUrl, parentHolder.mParentItemImg);
		parentHolder.mParentTitleTv.setText(item.getItem_name());
		//设置收藏状态的
		// check: add to favorite valid
		final FavoriteService favoriteService = FavoriteService.getInstance(mContext);
		// The stored favorite state is read again on every bind, so bIsFav matches storage before
		// any click is handled.
		if (favoriteService.isExist(mContext, item)) {
			parentHolder.mParentStarImg.setImageResource(R.drawable.star_big_hover);
			item.bIsFav = "true";			
			parentHolder.mParentFavTv.setText(R.string.rank_favorite_cancel);
		} else {
			parentHolder.mParentStarImg.setImageResource(R.drawable.star_big);
			item.bIsFav  = "false";
			parentHolder.mParentFavTv.setText(R.string.rank_favorite_ok);
		}
		// The final copy lets the anonymous listener capture the holder. The listener is replaced
		// on every bind, so a recycled row always acts on its current item.
		final ParentHolder holder = parentHolder;
		parentHolder.mParentFavBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any value other than "false", including null, counts as favorited. For example,
				// with "true" a click calls removeFavorite and shows star_big.
				if("false".equals(item.bIsFav)) {
					item.bIsFav = "true";
					favoriteService.add2Favorite(mContext, item);
					holder.mParentStarImg.setImageResource(R.drawable.star_big_hover);
					holder.mParentFavTv.setText(R.string.rank_favorite_cancel);
				} else {
					item.bIsFav = "false";
					favoriteService.removeFavorite(item);
					holder.mParentStarImg.setImageResource(R.drawable.star_big);
					holder.mParentFavTv.setText(R.string.rank_favorite_ok);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the five child views of a row so findViewById runs only when a row is inflated.
	 */
	static class ParentHolder{
		 ImageView mParentItemImg;
		 TextView mParentTitleTv;
		 ImageView mParentStarImg;
		 TextView mParentFavTv;
		 LinearLayout mParentFavBtn;
	}

}
