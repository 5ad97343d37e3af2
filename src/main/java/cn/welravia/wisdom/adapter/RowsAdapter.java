/*
 * Binds SubMenuItemEntity items to multi-line rows with an icon, a title, a description and a
 * favorite toggle. Every getView call inflates a new row and looks up its children, so rows are
 * never reused. The favorite state is read from FavoriteService on each bind and cached in the
 * item's bIsFav string. The row's button then toggles the favorite and updates the label using
 * strings resolved through mContext.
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
 * 多行列表展示适配器
 * 
 */
public class RowsAdapter extends BaseAdapter {

	/**
	 * 布局资源管理
	 */
	private final LayoutInflater mInflater;
	private List<SubMenuItemEntity> mData;
	private Context mContext;

	/**
	 * Instantiates a new rows adapter.
	 * 
	 * @param context
	 *            the context
	 * @param list
	 *            the list
	 */
	public RowsAdapter(Context context, List<SubMenuItemEntity> list) {

		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.mContext = context;

		// A null list becomes an immutable empty list, so getCount returns 0.
		if (list == null) {
			this.mData = Collections.emptyList();
		} else {

			this.mData = list;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is overwritten, so any recycled row is discarded and a new one is inflated.
		convertView = mInflater .inflate(R.layout.listview_item_row, parent, false);

		ImageView image = (ImageView) convertView .findViewById(R.id.listview_image);

		TextView titleView = (TextView) convertView .findViewById(R.id.listview_title);

		TextView descView = (TextView) convertView .findViewById(R.id.listview_desc);

		LinearLayout favoriteBtn = (LinearLayout) convertView .findViewById(R.id.app_menu_favorite);
		
		final ImageView starView = (ImageView) convertView.findViewById(R.id.star);
		final TextView favoriteTextView = (TextView) convertView.findViewById(R.id.favorite);

		// The item is fetched after the view lookups, so an out-of-range position throws only
		// after inflation.
		final SubMenuItemEntity menu = mData.get(position);
		
		if (mData.size() > 0) {
			// Odd positions are gray and even positions are white, the same pattern as the rank
			// rows.
			if (position % 2 != 0) {
				convertView.setBackgroundResource(R.drawable.listview_selector_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.listview_selector_white);
			}
		} else {
			convertView.setBackgroundResource(R.drawable.listview_selector_white);
		}

		/******  设置图标 ******/
		String url = ImageLoader.getImageUrl(mContext, menu.getItem_image_url());
		ImageLoader.loadBitmap(url, image);

		/******  设置条目名称 ******/		
		String title = menu.getItem_name();
		titleView.setText(title);

		/******  设置条目描述 ******/
		String desc = menu.getItem_desc();
		descView.setText(desc);
		
		final FavoriteService favoriteService = FavoriteService.getInstance(mContext);
		// The favorite state is read again on every bind, so bIsFav always reflects storage when
		// the row appears.
		if (favoriteService.isExist(mContext, menu)) {
			starView.setImageResource(R.drawable.star_big_hover);
			menu.bIsFav = "true";			
			// The label is resolved to a String through mContext before it is set.
			favoriteTextView.setText(mContext.getString(R.string.rank_favorite_cancel));
		} else {
			starView.setImageResource(R.drawable.star_big);
			menu.bIsFav  = "false";
			favoriteTextView.setText(mContext.getString(R.string.rank_favorite_ok));
		}
		
		favoriteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the exact string "false" adds the item. Any other value, including null,
				// removes it.
				if("false".equals(menu.bIsFav)) {
					menu.bIsFav = "true";
					favoriteService.add2Favorite(mContext, menu);
					starView.setImageResource(R.drawable.star_big_hover);
					favoriteTextView.setText(mContext.getString(R.string.rank_favorite_cancel));
				} else {
					menu.bIsFav = "false";
					favoriteService.removeFavorite(menu);
					starView.setImageResource(R.drawable.star_big);
					favoriteTextView.setText(mContext.getString(R.string.rank_favorite_ok));
				}
			}
		});

		return convertView;
	}
	
	/**
	 * Fields for the six child views of a row. As a non-static inner class, each holder also
	 * references its adapter.
	 */
	class ViewHolder {
		ImageView image;
		TextView titleView ;
        TextView descView;
        LinearLayout favoriteBtn;
    	ImageView starView;
		TextView favoriteTextView;
    }
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
