/*
 * Binds favorite SubMenuItemEntity items to rows with an icon, a title, a description, a favorite
 * toggle and alternating backgrounds. Rows are recycled through a ViewHolder kept in each row's
 * tag. On every bind the favorite state is read from FavoriteService into the item's bIsFav
 * string. The row's button then toggles between add2Favorite and removeFavorite and updates the
 * star and label to match.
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

import java.util.List;

/**
 * 应用收藏夹适配器
 * 
 */
public class FavoriteListAdapter extends BaseAdapter {

	private Context mContext;
	private List<SubMenuItemEntity> mApp;
	/**
	 * 布局资源管理
	 */
	private final LayoutInflater mInflater;

	public FavoriteListAdapter(Context context, List<SubMenuItemEntity> mApp) {

		this.mContext = context;
		// The list is stored without a null check, so it must be non-null: getCount calls size on
		// it directly.
		this.mApp = mApp;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mApp.size();
	}

	@Override
	public Object getItem(int pos) {
		return mApp.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with false resolves the root layout parameters without attaching
			// the row, because the ListView attaches it itself.
			convertView = mInflater.inflate(R.layout.listview_item_row, parent,
					false);
			holder = new ViewHolder();
			holder.mIcon = (ImageView) convertView
					.findViewById(R.id.listview_image);

			holder.mTitleTv = (TextView) convertView
					.findViewById(R.id.listview_title);
			holder.mDescTv = (TextView) convertView
					.findViewById(R.id.listview_desc);
			holder.mFavoriteBtn = (LinearLayout) convertView
					.findViewById(R.id.app_menu_favorite);
			holder.mStarView = (ImageView) convertView.findViewById(R.id.star);
			holder.mFavTv = (TextView) convertView.findViewById(R.id.favorite);
			convertView.setTag(holder);

		} else {
			// Get the ViewHolder back to get fast UI access instead of
			// inflate
			holder = (ViewHolder) convertView.getTag();
		}
		final SubMenuItemEntity menu = mApp.get(position);

		if (mApp.size() > 0) {
			// Even positions are gray and odd positions are white, so position 0 is gray and
			// position 1 is white. The background is set on every bind, so a recycled row that
			// moves to a position of the other parity is repainted.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.listview_selector_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.listview_selector_white);
			}
		} else {
			convertView.setBackgroundResource(R.drawable.listview_selector_white);
		}

		String picturePath = ImageLoader.getImageUrl(mContext, menu
				.getItem_image_url());
		ImageLoader.loadBitmap(picturePath, holder.mIcon);

		holder.mTitleTv.setText(menu.getItem_name());

		holder.mDescTv.setText(menu.getItem_desc());

		// check: add to favorite valid
		final FavoriteService favoriteService = FavoriteService.getInstance(mContext);
		// The favorite state is read again from FavoriteService each time the row is bound,
		// overwriting whatever bIsFav held before.
		if (favoriteService.isExist(mContext, menu)) {
			holder.mStarView.setImageResource(R.drawable.star_big_hover);
			// mApp.get(position) is the same object as menu, so this sets the flag that the click
			// listener reads.
			mApp.get(position).bIsFav = "true";
			holder.mFavTv.setText(R.string.rank_favorite_cancel);
		} else {
			holder.mStarView.setImageResource(R.drawable.star_big);
			mApp.get(position).bIsFav  = "false";
			holder.mFavTv.setText(R.string.rank_favorite_ok);
		}
		
		// A new listener replaces the old one on every bind and captures this row's menu and
		// holder, so a recycled row never toggles the item it showed before.
		holder.mFavoriteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the exact string "false" adds the item. Any other value, including null,
				// removes it and switches the star to star_big.
				if("false".equals(menu.bIsFav)) {
					menu.bIsFav = "true";
					favoriteService.add2Favorite(mContext, menu);
					holder.mStarView.setImageResource(R.drawable.star_big_hover);
					holder.mFavTv.setText(R.string.rank_favorite_cancel);
				} else {
					menu.bIsFav = "false";
					favoriteService.removeFavorite(menu);
					holder.mStarView.setImageResource(R.drawable.star_big);
					holder.mFavTv.setText(R.string.rank_favorite_ok);
				}
			}
		});
		return convertView;
	}

	/**
	 * As a non-static inner class, each holder keeps a reference to its adapter. It caches the six
	 * child views of a row layout.
	 */
	final class ViewHolder {
		public ImageView mIcon;
		public TextView mTitleTv;
		public TextView mDescTv;
		public LinearLayout mFavoriteBtn;
		public ImageView mStarView;
		public TextView mFavTv;

	}

}
