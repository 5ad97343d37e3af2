/*
 * Runs a keyword search for a city and shows the result rows in a ListView, with a favorite toggle
 * on each row. search clears the list and starts a SearchListTask that reports back to call. call
 * copies the items into the shared mData through refresh and then notifies the adapter. The inner
 * AppsAdapter reads that same list and binds each row's image, title, shortened description and
 * favorite state, and it writes favorite changes through FavoriteService. The activity must
 * contain a view with id noData, which refresh shows when it gets no items.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.ProgressListener;
import cn.welravia.http.entity.BitmapProgress;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.resp.SearchListResp;
import cn.welravia.wisdom.sqlite.service.FavoriteService;
import cn.welravia.wisdom.task.SearchListTask;
import cn.welravia.wisdom.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 查找Bo
 * 
 */
public class SearchBo implements HttpCallBack<SearchListResp> {

	/**
	 * Shared with the adapter: the AppsAdapter constructor assigns the same list back, so refresh
	 * and the adapter always read one instance, never a copy.
	 */
	private List<SubMenuItemEntity> mData = new ArrayList<SubMenuItemEntity>(); // 数据源
	private AppsAdapter mAdapter;
	private ListView mListView;

	private Activity mActivity;

	/**
	 * Search General
	 * 
	 * @param listview
	 */
	public SearchBo(Activity activity, ListView listview) {
		this.mActivity = activity;
		this.mListView = listview;
		this.mAdapter = new AppsAdapter(mActivity, mData);
		this.mListView.setAdapter(mAdapter);
	}

	/**
	 * search
	 */
	public void search(String key, String cityCode) {
		// Clearing and notifying before the task starts removes the previous results at once, so
		// old rows are not shown while the request runs.
		mActivity.findViewById(R.id.noData).setVisibility(View.GONE);
		mData.clear();
		notifyDataSetChanged();
		SearchListTask task = new SearchListTask(mActivity, this);
		task.setParams(key, cityCode);
		task.execute();
	}

	@Override
	public void call(SearchListResp resp) {
		// A failed response changes nothing: the list stays empty from search and noData stays
		// hidden.
		if (resp.isSuccess()) {
			refresh(resp.getItem_list());
			notifyDataSetChanged();
		}
	}

	/**
	 * refresh
	 */
	public void refresh(List<SubMenuItemEntity> subMenuListItem) {

		// refresh only updates the data and the noData view and does not notify the adapter, so
		// callers such as call must follow it with notifyDataSetChanged.
		if (subMenuListItem == null || subMenuListItem.isEmpty()) {
			mActivity.findViewById(R.id.noData).setVisibility(View.VISIBLE);
		}else{
			mActivity.findViewById(R.id.noData).setVisibility(View.GONE);
		}
		
		// The list is cleared and refilled while holding its own lock; a null input leaves mData
		// empty.
		synchronized (mData) {
			mData.clear();
			if (subMenuListItem != null) {
				mData.addAll(subMenuListItem);
			}
		}
	}

	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public class AppsAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;

		public AppsAdapter(Context c, List<SubMenuItemEntity> data) {
			mInflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mData = data;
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

		public View getView(int position, View convertView, ViewGroup parent) {
			final SubMenuItemEntity menu = mData.get(position);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listview_item_row,
						parent, false);
			}

			// Rows alternate backgrounds by position: odd positions (1, 3, ...) get the gray
			// selector and even ones (0, 2, ...) get the white one.
			if (mData.size() > 0 && position % 2 != 0) {
				convertView.setBackgroundResource(R.drawable.listview_selector_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.listview_selector_white);
			}

			final ImageView image = (ImageView) convertView
					.findViewById(R.id.listview_image);
			final String url = ImageLoader.getImageUrl(mActivity,
					menu.getItem_image_url());
			// The tag records which url this row, which may be recycled, now wants. Clearing the
			// bitmap removes any image left from the row's previous item until the new one
			// arrives.
			image.setTag(url);
			image.setImageBitmap(null);

			// A cached bitmap is set at once; otherwise the listener sets it later, only if the
			// row still shows the same image url.
			Bitmap bitmap = ImageLoader
					.loadBitmap(url, new ProgressListener<BitmapProgress>() {

						@Override
						public void onProgressUpdate(BitmapProgress entity) {

						}

						@Override
						public void onPostExecute(BitmapProgress entity) {

							if (entity.getBitmap() != null && url != null
									&& url.equals(image.getTag())) {
								image.setImageBitmap(entity.getBitmap());
							}

						}
					});
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			}
			final TextView titleView = (TextView) convertView
					.findViewById(R.id.listview_title);
			String title = menu.getItem_name();
			titleView.setText(title);

			final TextView descView = (TextView) convertView
					.findViewById(R.id.listview_desc);

			String desc = menu.getItem_desc();

			// Descriptions over 10 chars are cut, e.g. a 14-char text becomes its first 10 chars
			// plus "...". A null description is shown as empty.
			if (desc != null && desc.length() > 10) {
				desc = desc.substring(0, 10) + "...";
			}
			descView.setText(desc);

			LinearLayout favoriteBtn = (LinearLayout) convertView
					.findViewById(R.id.app_menu_favorite);
			final ImageView starView = (ImageView) convertView
					.findViewById(R.id.star);
			final TextView favoriteTextView = (TextView) convertView
					.findViewById(R.id.favorite);

			final FavoriteService favoriteService = FavoriteService
					.getInstance(mActivity);
			// Favorite state is read from FavoriteService on every bind and stored in menu.bIsFav
			// as the string "true" or "false", which the click listener below reads.
			if (favoriteService.isExist(mActivity, menu)) {// 判断当前菜单是否被收藏

				starView.setImageResource(R.drawable.star_big_hover);
				menu.bIsFav = "true";

				favoriteTextView.setText(mActivity
						.getString(R.string.rank_favorite_cancel));

			} else {

				starView.setImageResource(R.drawable.star_big);
				menu.bIsFav = "false";

				favoriteTextView.setText(mActivity
						.getString(R.string.rank_favorite_ok));
			}

			favoriteBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The click toggles on that stored string: "false" adds the item to favorites
					// and shows the filled star and cancel text, and any other value removes it
					// and shows the empty star and add text.
					if (("false").equals(menu.bIsFav)) {

						menu.bIsFav = "true";

						favoriteService.add2Favorite(mActivity, menu);

						starView.setImageResource(R.drawable.star_big_hover);

						favoriteTextView.setText(mActivity
								.getString(R.string.rank_favorite_cancel));

					} else {// 如果是收藏中，点击变成取消
						menu.bIsFav = "false";

						favoriteService.removeFavorite(menu);

						starView.setImageResource(R.drawable.star_big);
						favoriteTextView.setText(mActivity
								.getString(R.string.rank_favorite_ok));

					}
				}
			});

			return convertView;

		}
	}

}
