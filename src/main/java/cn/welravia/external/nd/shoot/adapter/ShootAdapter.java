/*
 * Adapter that turns a list of ShootElements into rows showing a thumbnail, masked author,
 * shortened date, truncated description and click count. It keeps the caller's list reference, so
 * counts and items follow that list. getView looks for a row view for the position in hashMap;
 * without one it inflates a row and keeps its child views in a ViewHolder stored as the view's
 * tag. It then fills every field from the element at that position.
 */
package cn.welravia.external.nd.shoot.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.external.nd.shoot.common.Constants;
import cn.welravia.external.nd.shoot.entity.ShootElements;
import cn.welravia.external.nd.shoot.utils.HandleEmotionString;

import java.util.HashMap;
import java.util.List;

public class ShootAdapter extends BaseAdapter {
	private List<ShootElements> mData;
	private Context mContext;

	private final LayoutInflater mInflater;
	HashMap<Integer, View> hashMap;

	public ShootAdapter(Context context, List<ShootElements> data) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.mContext = context;
		this.mData = data;
		hashMap =new HashMap<Integer, View>();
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
		// Ids are just positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		ViewHolder viewHolder;

		ShootElements shoot = mData.get(position);
		
		 View tempView =hashMap.get(position);

		if (tempView == null) {

			view = mInflater.inflate(
					R.layout.nd_shoot_snapshot_home_item, parent, false);

			// get holder instance
			
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) view.findViewById(R.id.shoot_home_image);
			viewHolder.mAuthor = (TextView) view.findViewById(R.id.shoot_home_item_author);
			viewHolder.mDate = (TextView) view.findViewById(R.id.shoot_home_item_date);
			viewHolder.mDescription = (TextView) view.findViewById(R.id.shoot_home_item_desc);
			viewHolder.mClickCount = (TextView) view.findViewById(R.id.shoot_home_item_clickcount);

			view.setTag(viewHolder);
		} else {
			view = tempView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// fill in data mImageView
		ImageView picture = viewHolder.mImageView;
		if (shoot.getThumbnail() != null) {
			// A non-null bitmap is not applied here; only a null result makes this code show the
			// failure drawable.
			Bitmap tempBitmap = Constants.getImageLoader().getBitmap(mContext, picture,shoot.getThumbnail());
			if (tempBitmap == null) {
				picture.setImageResource(R.drawable.shoot_pic_download_fail);
			}
		} else {
			picture.setImageResource(R.drawable.shoot_pic_download_fail);
		}

		// fill in data mAuthor
		TextView authorView = viewHolder.mAuthor;
		String authorStr = "";
		// Authors of at least 11 characters keep the first 3 characters and everything from index
		// 7, so "13812345678" becomes "138****5678". Null or shorter authors show empty text.
		if (shoot.getAuthor() != null && shoot.getAuthor().length() >= 11) {
			authorStr = new StringBuilder(shoot.getAuthor().substring(0, 3))
					.append("****").append(shoot.getAuthor().substring(7))
					.toString();
		}
		authorView.setText(authorStr);

		// fill in data mDate
		TextView dateView = viewHolder.mDate;
		String dateStr = shoot.getPubDate();
		// Dates longer than 16 characters keep characters 5 to 15: "2014-03-05 10:20:30" becomes
		// "03-05 10:20". Shorter dates are shown whole.
		if (dateStr != null && dateStr.length() > 16) {
			dateView.setText(dateStr.substring(5, 16));
		} else {
			dateView.setText(dateStr);
		}

		// fill in data mDescription
		TextView descriptionView = viewHolder.mDescription;
		String descriptionStr = shoot.getDescription();
		// Descriptions over 9 characters are cut to the first 9 plus "...", so "abcdefghijk"
		// becomes "abcdefghi...". The cut happens before the text is turned into spanned text.
		if (descriptionStr != null && descriptionStr.length() > 9) {
			descriptionStr = descriptionStr.subSequence(0, 9) + "...";
		}
		descriptionView.setText(HandleEmotionString.getCustomizedSpannedString(
				mContext, descriptionStr));
		// fill in data mClickCount
		TextView clickCountView = viewHolder.mClickCount;
		String clickCountStr = shoot.getClickCount();
		// A null count falls back to formatting the number 0 into the same string resource.
		if (clickCountStr != null) {
			clickCountView.setText(mContext.getString(
					R.string.nd_shoot_click_count, clickCountStr));
		} else {
			clickCountView.setText(mContext.getString(
					R.string.nd_shoot_click_count, 0));
		}

		return view;
	}

	/**
	 * Holds the five child views, found once per inflated row and kept in the row's tag.
	 */
	static final class ViewHolder {
		public ImageView mImageView;
		public TextView mAuthor;
		public TextView mDate;
		public TextView mDescription;
		public TextView mClickCount;

		/**
		 * Sum of the five views' hash codes; every field must be set before this is called.
		 */
		public int hashCode() {
			return mImageView.hashCode() + mDescription.hashCode()
					+ mAuthor.hashCode() + mDate.hashCode()
					+ mClickCount.hashCode();
		}
	}

}
