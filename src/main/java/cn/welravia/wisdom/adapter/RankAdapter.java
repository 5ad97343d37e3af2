/*
 * Builds ranking rows for SubMenuItemEntity items, each with an icon, a name, a click count, a
 * favorite count and a favorite toggle. getView ignores convertView and inflates a fresh row on
 * every call, so no row state carries over between positions. Each bind reads the favorite state
 * from FavoriteService into the item's bIsFav string. A listener attached to the new row flips
 * that string and adds or removes the item through FavoriteService.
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

/**
 * 排行列表展示适配器
 * 
 */
public class RankAdapter extends BaseAdapter {

	/**
	 * 布局资源管理
	 */
	private final LayoutInflater mInflater;
	private List<SubMenuItemEntity> mData;
	private Context mContext;

	/**
	 * Instantiates a new rank adapter.
	 * 
	 * @param context
	 *            the context
	 * @param list
	 *            the list
	 */
	public RankAdapter(Context context, List<SubMenuItemEntity> list) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list becomes an immutable empty list, so getCount returns 0.
		if (list == null) {
			this.mData = Collections.emptyList();
		} else {
			this.mData = list;
		}
		this.mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item is fetched before inflating, so an out-of-range position throws before any view
		// is built.
		final SubMenuItemEntity menu = mData.get(position);
		// A new row is inflated and all seven child lookups run on every call, whatever
		// convertView holds.
		View view = mInflater.inflate(R.layout.listview_item_row_order,
				parent, false);

		ImageView listViewImg = (ImageView) view
				.findViewById(R.id.listview_image);

		TextView titleTv = (TextView) view
				.findViewById(R.id.listview_title);

		TextView clickNumTv = (TextView) view
				.findViewById(R.id.clickNum);

		TextView favNumTv = (TextView) view
				.findViewById(R.id.favNum);
		
		LinearLayout favoriteBtn = (LinearLayout) view.findViewById(R.id.app_menu_favorite);
		final ImageView starView = (ImageView) view.findViewById(R.id.star);
		final TextView favTv = (TextView) view.findViewById(R.id.favorite);

		if (mData.size() > 0) {
			// Odd positions are gray and even positions are white, so position 0 is white and
			// position 1 is gray.
			if (position % 2 != 0) {
				view.setBackgroundResource(R.drawable.listview_selector_gray);
			} else {
				view.setBackgroundResource(R.drawable.listview_selector_white);
			}
		} else {
			view.setBackgroundResource(R.drawable.listview_selector_white);
		}

		String url = ImageLoader.getImageUrl(mContext, menu.getItem_image_url());
		ImageLoader.loadBitmap(url, listViewImg);

		titleTv.setText(menu.getItem_name());

		clickNumTv.setText(menu.getClick_count());
		favNumTv.setText(menu.getFavor_count());
		
		//设置收藏状态的
		// check: add to favorite valid
		final FavoriteService favoriteService = FavoriteService.getInstance(mContext);
		// The stored state decides the initial star image and label, and it is cached in bIsFav
		// for the click listener.
		if (favoriteService.isExist(mContext, menu)) {
			starView.setImageResource(R.drawable.star_big_hover);
			menu.bIsFav = "true";			
			favTv.setText(R.string.rank_favorite_cancel);
		} else {
			starView.setImageResource(R.drawable.star_big);
			menu.bIsFav  = "false";
			favTv.setText(R.string.rank_favorite_ok);
		}
		// The listener captures the final starView and favTv of this freshly inflated row, so it
		// updates only this row.
		favoriteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the exact string "false" adds the item. Any other value removes it.
				if("false".equals(menu.bIsFav)) {
					menu.bIsFav = "true";
					favoriteService.add2Favorite(mContext, menu);
					starView.setImageResource(R.drawable.star_big_hover);
					favTv.setText(R.string.rank_favorite_cancel);
				} else {
					menu.bIsFav = "false";
					favoriteService.removeFavorite(menu);
					starView.setImageResource(R.drawable.star_big);
					favTv.setText(R.string.rank_favorite_ok);
				}
			}
		});

		return view;
	}

	/**
	 * Fields for the seven child views of a rank row.
	 */
	final class RankHolder {
		public ImageView mListViewImg;
		public TextView mTitleTv;
		public TextView mClickNumTv;
		public TextView mFavNumTv;
		public LinearLayout mFavoriteBtn;
		public ImageView mStarView;
		public TextView mFavTv;
	}

	@Override
	public final int getCount() {
		return mData.size();
	}

	@Override
	public final Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
}
