/*
 * Fills the rows of a personal comment list, showing the author with part of the number masked,
 * the publish date without its last three characters, and the content. Rows reuse convertView and
 * look up their children on each call.
 */
package cn.welravia.external.xm.shoot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.external.xm.shoot.entity.Comment;
import cn.welravia.tools.StringUtil;

import java.util.List;

/**
 * 随手拍个人中心评论列表适配器
 */

public class ShootCommentsAdapter extends BaseAdapter {

    private List<Comment> mData;

    private final LayoutInflater mInflater;

    /**
     * 构造方法
     * 
     * @param context 当前上下文
     * @param list 数据来源
     */
    public ShootCommentsAdapter(Context context, List<Comment> list) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Comment comment = mData.get(position);

        // A null entry produces a null row view.
        if (comment == null) {
            return null;
        }
        if (convertView == null) {
        convertView = mInflater.inflate(R.layout.xm_shoot_comments_listview_item, parent,
                    false);
        }

        TextView mobile = (TextView) convertView.findViewById(R.id.shoot_comments_mobile);
        // When isMobile accepts the author, indices 0–3 and 8–10 are kept; for example,
        // 13812345678 shows as [1381****678]. Other values are shown unchanged.
        if (StringUtil.isMobile(comment.getAuth())) {
            mobile.setText(
                    "[" + comment.getAuth().substring(0, 4) + "****"
                            + comment.getAuth().substring(8, 11) + "]");
        }
        else {
            mobile.setText(comment.getAuth());
        }

        TextView puDate = (TextView) convertView.findViewById(R.id.shoot_comments_pubdate);
        // The last three characters are dropped, so a value ending HH:mm:ss ends at HH:mm.
        puDate.setText(comment.getPubDate().substring(0, comment.getPubDate().length() - 3));
        TextView content = (TextView) convertView.findViewById(R.id.shoot_comments_content);
        content.setText(comment.getContent());

        return convertView;
    }

}
