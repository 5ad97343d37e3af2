package cn.welravia.external.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.news.R;
import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.sqlite.service.NewsIsReadService;
import cn.welravia.external.news.util.NewsImageLoader;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * ListView 大图
 */
public class BigPicListViewAdapter extends BaseAdapter {

	private Context context;
	private final LayoutInflater mInflater;
	private List<NewsList> list = null; 
	private NewsImageLoader loader;
	
	public BigPicListViewAdapter(Context context) {
		mInflater=(LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		
		loader = new NewsImageLoader(context);
		loader.setDefaultFailImage(R.drawable.news_no_pic);
	}
	
	/**
	 * Null or empty data is ignored and the previous list is kept. getCount therefore throws until
	 * a non-empty list has been set once.
	 */
	public void setData(List<NewsList> data) {
		if (data != null && data.size() != 0) {
			this.list = data;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsList model = list.get(position);
		ViewHolder viewHolder=null;
		
		if(convertView==null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.news_big_pic_listview_item,
					parent, false);
			// Row views are looked up once and cached in the tag, so recycled rows skip
			// findViewById.
			viewHolder.mNewsPicture = (ImageView) convertView.findViewById(R.id.news_list_picture);
			viewHolder.mTitle = (TextView) convertView.findViewById(R.id.news_content_title);
			viewHolder.mDescription = (TextView) convertView.findViewById(R.id.news_content_description);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		try {
			// The normal image URL is preferred over the big one. The picture is hidden when
			// neither exists, and shown again otherwise so a recycled row does not stay hidden.
			viewHolder.mNewsPicture.setVisibility(View.VISIBLE);
			if (!StringUtil.isEmpty(model.getImageUrl())) {
				loader.loadUrl(viewHolder.mNewsPicture, model.getImageUrl());
			} else if (!StringUtil.isEmpty(model.getBigImgUrl())) {
				loader.loadUrl(viewHolder.mNewsPicture, model.getBigImgUrl());
			} else{
				viewHolder.mNewsPicture.setVisibility(View.GONE);
			}
			
			// The colour is reset before the read check because recycled rows keep the previous
			// item's colour. Items already recorded as read get the darker gray.
			viewHolder.mTitle.setTextColor(context.getResources().getColor(R.color.gray_3e3e3e));
			if (NewsIsReadService.getInstance(context).isExist(model.getResultDetail_id())) {
				viewHolder.mTitle.setTextColor(context.getResources().getColor(R.color.dark_gray_787878));
			}
			viewHolder.mTitle.setText(model.getTitle());
			if (StringUtil.isEmpty(model.getDescription())) {
				viewHolder.mDescription.setVisibility(View.GONE);
			} else {
				// Removes full-width spaces, newlines and the "&#160" and "&nbsp" entity text,
				// without a trailing semicolon, so only "&nbsp" is removed from "&nbsp;" and the
				// semicolon stays. An empty description hides the view, and it is shown
				// again on reuse.
				viewHolder.mDescription.setVisibility(View.VISIBLE);
				String des = model.getDescription().trim().replaceAll("　", "").replaceAll("\n", "").replaceAll("&#160", "").replaceAll("&nbsp", "");
				viewHolder.mDescription.setText(des);
			}
			
		} catch (Exception e) {
			Log.e("Exception: " + e);
			
		}

		return convertView;
	}

	static final class ViewHolder {
		public ImageView mNewsPicture;
		public TextView mTitle;
		public TextView mDescription;
	}
}
