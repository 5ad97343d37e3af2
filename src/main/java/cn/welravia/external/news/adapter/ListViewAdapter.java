/*
 * Binds a list of NewsList entries to ListView rows, showing each title and a one-line subtitle.
 * Rows are inflated once and then recycled through a ViewHolder kept in the view's tag. Each bind
 * asks NewsIsReadService whether the item's id is stored, and if so draws the title in a lighter
 * grey. setData keeps the caller's list itself, so when the caller changes that list the rows
 * follow after notifyDataSetChanged.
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
import cn.welravia.external.news.sqlite.service.NewsIsReadService;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的数据适配器
 */
public class ListViewAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Starts empty, so getCount returns 0 before any setData call.
     */
    private List<NewsList> list = new ArrayList<NewsList>();
    private Context context;

    public ListViewAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * A null argument is ignored and the previous list stays in place, so this field is never
     * null.
     */
    public void setData(List<NewsList> list) {
        if (list != null) {
            this.list = list;
        }
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The row position doubles as the id, so an item's id changes when items before it are added
     * or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        NewsList mainList = list.get(position);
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

        // Any exception while binding is logged and the row is returned as far as it was bound, so
        // one bad entry does not fail the whole list.
        try {
            // The default colour is set first because a recycled row may still carry the read
            // colour of an earlier item.
            viewHoler.mTitle.setTextColor(context.getResources().getColor(
                    R.color.gray_3e3e3e));
            if (NewsIsReadService.getInstance(context).isExist(
                    mainList.getResultDetail_id())) {
                viewHoler.mTitle.setTextColor(context.getResources().getColor(
                        R.color.dark_gray_787878));
            }

            viewHoler.mTitle.setText(mainList.getTitle());
            // The literal text "null" also counts as missing. Example: pubDate "null" with source
            // "X" shows "来源：X", and with both missing the fixed fallback text is shown.
            if (!StringUtil.isEmpty(mainList.getPubDate()) && !mainList.getPubDate().equals("null")) {
                viewHoler.mPubDate.setText("发表时间：" + mainList.getPubDate());
            }
            else if (!StringUtil.isEmpty(mainList.getSource()) && !mainList.getSource().equals("null")) {
                viewHoler.mPubDate.setText("来源：" + mainList.getSource());
            }
            else {
                viewHoler.mPubDate.setText("爱城市");
            }
        }
        catch (Exception e) {
            Log.e("Exception: " + e);
        }

        return convertView;
    }

    static final class ViewHolder {
        public TextView mTitle;
        public TextView mPubDate;
    }
}
