/*
 * Fills a two-level ExpandableListView. Each SubMenuEntity is a group header with its divide name
 * and an expand arrow, and each SubMenuItemEntity is a child row with icon, title and a favorite
 * toggle. Views are recycled with ParentHolder and ChildHolder objects kept in view tags. Favorite
 * state is read from FavoriteService on every bind and cached as the string bIsFav. The row button
 * flips that state, updates the store, and redraws the star and label in place.
 */
package cn.welravia.wisdom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.entity.SubMenuEntity;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.sqlite.service.FavoriteService;
import cn.welravia.wisdom.utils.ImageLoader;

import java.util.Collections;
import java.util.List;

public class CategoryExpandableListAdapter extends BaseExpandableListAdapter {
	private List<SubMenuEntity> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public CategoryExpandableListAdapter(Context context, List<SubMenuEntity> list) {
		mContext = context;
		// A null list becomes an empty list, so group counts start at zero.
		if (list == null) {
			mList = Collections.emptyList();
		} else {
			mList = list;
		}
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null when the group or its item list is null. Positions are not range-checked.
		SubMenuEntity subMenuEntity = mList.get(groupPosition);
		if (subMenuEntity != null) {
			List<SubMenuItemEntity> subMenuItemList = subMenuEntity.getItem_list();
			if (subMenuItemList != null) {
				return subMenuItemList.get(childPosition);
			}
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_category_child_item, null);
			childHolder = new ChildHolder();
			childHolder.mChildTitleTv = (TextView) convertView.findViewById(R.id.category_child_item_title);
			childHolder.mChildStarImg = (ImageView) convertView.findViewById(R.id.category_child_item_star);
			childHolder.mChildFavTv = (TextView) convertView.findViewById(R.id.category_child_item_favorite_textview);
			childHolder.mFavBtn = (LinearLayout) convertView.findViewById(R.id.category_child_item_favorite);
			convertView.setTag(childHolder);
		}else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		
		
		// Looked up on every bind, outside the holder-creation branch, so it always comes from the
		// current view.
		childHolder.mChildItemImg = (ImageView) convertView.findViewById(R.id.category_child_item_icon);
		
		SubMenuEntity subMenuEntity = mList.get(groupPosition);
		List<SubMenuItemEntity> subMenuItemList = subMenuEntity.getItem_list();
		final SubMenuItemEntity item = subMenuItemList.get(childPosition);
		
		// Converts the item's stored image url into the address that is actually loaded.
		String iconUrl = ImageLoader.getImageUrl(mContext, item.getItem_image_url());
		Log.d("image url : " + iconUrl);
		
		ImageLoader.loadBitmap(iconUrl, childHolder.mChildItemImg);
		childHolder.mChildTitleTv.setText(item.getItem_name());
		
		// Odd child positions get gray and even ones white, for example 0 white, 1 gray, 2 white.
		// This is set on every bind because recycled views keep their old background.
		if (childPosition % 2 != 0) {
			convertView.setBackgroundResource(R.drawable.listview_selector_gray);
		} else {
			convertView.setBackgroundResource(R.drawable.listview_selector_white);
		}
		
		// 是否收藏
		final FavoriteService favoriteService = FavoriteService.getInstance(mContext);
		// The store is queried on every bind so the row reflects changes made elsewhere, and
		// bIsFav mirrors the answer as "true" or "false".
		if (favoriteService.isExist(mContext, item)) {
			childHolder.mChildStarImg.setImageResource(R.drawable.star_big_hover);
			item.bIsFav = "true";
			childHolder.mChildFavTv.setText(R.string.rank_favorite_cancel);
		} else {
			childHolder.mChildStarImg.setImageResource(R.drawable.star_big);
			item.bIsFav = "false";
			childHolder.mChildFavTv.setText(R.string.rank_favorite_ok);
		}
		
		// A final copy lets the anonymous listener capture the holder. The listener is replaced on
		// each bind, so it always acts on the current item.
		final ChildHolder holder = childHolder;
		childHolder.mFavBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "false"表示未加入收藏  "true"表示已加入收藏
				if ("false".equals(item.bIsFav)) {
					item.bIsFav = "true";
					favoriteService.add2Favorite(mContext, item);
					holder.mChildStarImg.setImageResource(R.drawable.star_big_hover);
					holder.mChildFavTv.setText(R.string.rank_favorite_cancel);
				} else {
					item.bIsFav = "false";
					favoriteService.removeFavorite(item);
					holder.mChildStarImg.setImageResource(R.drawable.star_big);
					holder.mChildFavTv.setText(R.string.rank_favorite_ok);
				}
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or item list counts as zero children.
		SubMenuEntity subMenuEntity = mList.get(groupPosition);
		if (subMenuEntity != null) {
			List<SubMenuItemEntity> subMenuItemList = subMenuEntity.getItem_list();
			if (subMenuItemList != null) {
				return subMenuItemList.size();
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ParentHolder parentHolder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_category_parent_item, null);
			parentHolder = new ParentHolder();
			parentHolder.mParentItemImg = (ImageView) convertView.findViewById(R.id.widget_category_parent_icon);
			parentHolder.mParentTitleTv = (TextView) convertView.findViewById(R.id.widget_category_parent_title);
			parentHolder.mParentStarImg = (ImageView) convertView.findViewById(R.id.widget_category_parent_star);
			parentHolder.mParentFavTv = (TextView) convertView.findViewById(R.id.widget_category_parent_favorite_textview);
			parentHolder.mParentFavBtn = (LinearLayout) convertView.findViewById(R.id.widget_category_parent_favorite);
			parentHolder.mParentIndicator = (ImageView) convertView.findViewById(R.id.widget_category_parent_indicator);
			convertView.setTag(parentHolder);
		} else {
			parentHolder = (ParentHolder) convertView.getTag();
		}
		
		SubMenuEntity item = mList.get(groupPosition);
		
		// Group headers show neither an icon nor a favorite button.
		parentHolder.mParentItemImg.setVisibility(View.GONE);
		parentHolder.mParentTitleTv.setText(item.getDivide_name());
		// 二级父栏目不需要收藏功能
		parentHolder.mParentFavBtn.setVisibility(View.GONE);
		parentHolder.mParentIndicator.setVisibility(View.VISIBLE);
		// The arrow points down while the group is expanded and up while it is collapsed.
		if (isExpanded) {
			parentHolder.mParentIndicator.setImageResource(R.drawable.icon_arrow_down);
		} else {
			parentHolder.mParentIndicator.setImageResource(R.drawable.icon_arrow_up);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	/**
	 * Caches the group header's views in the row's tag so recycling skips findViewById.
	 */
	class ParentHolder {
		ImageView mParentItemImg;
		TextView mParentTitleTv;
		ImageView mParentStarImg;
		TextView mParentFavTv;
		LinearLayout mParentFavBtn;
		ImageView mParentIndicator;
	}
	/**
	 * Caches the child row's views, except the icon, which is looked up on every bind.
	 */
	class ChildHolder {
		ImageView mChildItemImg;
		TextView mChildTitleTv;
		ImageView mChildStarImg;
		TextView mChildFavTv;
		LinearLayout mFavBtn;
	}
}
