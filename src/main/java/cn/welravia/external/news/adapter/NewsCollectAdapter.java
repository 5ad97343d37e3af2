/*
 * Shows saved (collected) news entries as title and publication-date rows, using the same row
 * layout as the main news list. The list is fixed in the constructor, and rows are recycled
 * through a ViewHolder stored in the view tag. If binding a row throws, the error is logged and
 * the collect cache is cleared through NewsCollectService.
 */
package cn.welravia.external.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.external.news.R;
import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.sqlite.service.NewsCollectService;
import cn.welravia.wisdom.tools.Log;

import java.util.List;

/**
 * 新闻收藏列表adapter
 */
public class NewsCollectAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Stays null when the constructor receives null, and in that case getCount and getItem have no
     * list to read.
     */
    private List<NewsList> list = null;
    private Context mContext;

    public NewsCollectAdapter(Context context, List<NewsList> list) {

        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (list != null) {
            this.list = list;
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
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        NewsList info = list.get(postion);
        ViewHolder viewHoler;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.news_listview_item, parent, false);
            viewHoler = new ViewHolder();
            viewHoler.mTitle = (TextView) convertView.findViewById(R.id.news_content_title);
            viewHoler.mPubDate = (TextView) convertView.findViewById(R.id.news_content_pubdate);
            convertView.setTag(viewHoler);
        }
        else {
            viewHoler = (ViewHolder) convertView.getTag();
        }
        try {
            viewHoler.mTitle.setText(info.getTitle());
            // The raw date string is shown with no prefix or fallback, unlike in ListViewAdapter.
            viewHoler.mPubDate.setText(info.getPubDate());
        }
        catch (Exception e) {
            // After logging, the stored collect cache is deleted through the service, and the
            // partly bound row is still returned.
            Log.e("Exception" + e);
            NewsCollectService.getInstance(mContext).deleteCache();
        }
        return convertView;
    }

    static final class ViewHolder {
        public TextView mTitle;// 新闻标题
        public TextView mPubDate;// 发表时间
    }
}
