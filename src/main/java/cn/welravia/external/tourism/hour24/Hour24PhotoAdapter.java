/*
 * List adapter that renders photo entities as a thumbnail plus a time of day. Photo size is
 * computed once in the constructor from screen width and the activity's ratios, then applied to
 * every row. Thumbnails load through TourismImageLoader, and each timestamp is reformatted to show
 * only hours, minutes and seconds. The list is held by reference, so later changes appear after
 * notifyDataSetChanged.
 */
package cn.welravia.external.tourism.hour24;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.tools.TourismImageLoader;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.surfingscene.entity.YxpstacticsGeyeimgEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class Hour24PhotoAdapter extends BaseAdapter {

	final LayoutInflater mInflater;
	List<YxpstacticsGeyeimgEntity> mData;
	Context mContext;
	TourismImageLoader mLoader;
	
	SimpleDateFormat mFormat;
	SimpleDateFormat mFormat2;
	
	int photoWidth, photoHeight;
	
	public Hour24PhotoAdapter(Context context, List<YxpstacticsGeyeimgEntity> list){
		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = list;
		
		mLoader = new TourismImageLoader(context);
		mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mFormat2 = new SimpleDateFormat("HH:mm:ss");

		// Removes 18 dp from each side, 36 dp in total, before sizing the photo.
		int leftMargin = CommonUtils.convertDipToPx(context, 18*2);
		int width = AppHelper.getScreenWidth(context) - leftMargin;

		// Example: on a 1080 px wide screen where the 36 dp margin converts to 108 px, the width
		// is 972. Photo width is 972 × 0.77 = 748.44 and height is about 501.45, truncated to 748
		// by 501.
		float photoW = width * Hour24PhotoActivity.PHOTO_WIDTH_PER;
		float photoH = photoW * Hour24PhotoActivity.PHOTO_WIDTH_HEIGHT_SCALE;

		photoWidth = (int)photoW;
		photoHeight = (int)photoH;
	}
	
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public YxpstacticsGeyeimgEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay with an entity when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Rows are inflated without a parent. Reused rows keep the text from their earlier
			// binding.
			convertView = mInflater.inflate(R.layout.tourism_item_listview_photoinfo, null);
		}
		
		YxpstacticsGeyeimgEntity entity = getItem(position);
		
		ImageView photo = (ImageView) convertView.findViewById(R.id.photo);
		TextView date = (TextView) convertView.findViewById(R.id.date);
		
		// The fixed size is applied before the image load starts.
		measurePhotoView(photo);
		mLoader.loadUrl(photo, entity.getThumUrl());
		
		String timeStr = entity.getAddTimeString();
		// If the time is empty or fails to parse, the date text is left unchanged, so a reused row
		// keeps its earlier time.
		if(!StringUtil.isEmpty(timeStr)){
			try {
				// Only the clock part is kept; for example, a value ending in 14:05:09 shows as
				// 14:05:09.
				Date d = mFormat.parse(timeStr);
				date.setText(mFormat2.format(d));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return convertView;
	}
	
	private void measurePhotoView(ImageView view) {
		// The cast requires the photo's parent in the row layout to be a LinearLayout; any other
		// parent type throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		
		layoutParams.width = photoWidth;
		layoutParams.height = photoHeight;
		
		view.setLayoutParams(layoutParams);
	}
}
