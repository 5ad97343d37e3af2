/*
 * Fills the rows of the Sina Weibo status list from a list handed over by setData, which the
 * activity keeps appending to. Each row shows the user name and avatar, the status text rendered
 * from HTML, the creation time, and the source with its tags removed. A reposted status shows the
 * repost text and image and hides the item's own thumbnail; otherwise the item's thumbnail shows
 * when it has a URL.
 */
package cn.welravia.external.xm.shoot.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.external.xm.shoot.entity.Topic;
import cn.welravia.external.xm.shoot.utils.HTMLUtils;
import cn.welravia.tools.ImageLoader;
import cn.welravia.tools.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SinaTopicAdapter extends BaseAdapter {

    private List<Topic> mData;

    private final LayoutInflater mInflater;
    /**
     * The pattern ends with a space, so every time shown carries a trailing blank.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm "); // 设置时间格式

    public SinaTopicAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list the adapter shows; the activity keeps adding to it.
     */
    public void setData(List<Topic> data) {
        // getCount reads mData, so this must be called before the adapter is attached to a list.
        mData = data;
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
        final Topic topic = mData.get(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.xm_shoot_sina_topic_item, parent, false);
        }

        TextView name = (TextView) convertView.findViewById(R.id.sina_topic_user_name);
        name.setText(topic.getUser().getName());

        TextView text = (TextView) convertView.findViewById(R.id.sina_topic_text);
        text.setText(Html.fromHtml(topic.getText()));

        String iconUrl = topic.getUser().getProfile_image_url();
        ImageView icon = (ImageView) convertView.findViewById(R.id.sina_topic_user_icon);
        if (!StringUtil.isEmpty(iconUrl)) {
            ImageLoader.loadBitmap(iconUrl, icon);
        }
        else {
            // Recycled rows keep any background set for an earlier row.
            icon.setBackgroundResource(R.drawable.shoot_load_fail);
        }
        TextView create_at = (TextView) convertView.findViewById(R.id.sina_topic_ceate_at);

        // created_at is converted to a Date and shown with the format above.
        Date date = new Date(topic.getCreated_at());
        create_at.setText(format.format(date));
        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.sina_topic_thumbnail);
        
        
        Topic retweeted_status = topic.getRetweeted_status();

        // Each branch sets visibility on both the repost block and the plain thumbnail, because a
        // recycled row may carry either state from an earlier item.
        if (retweeted_status != null) {
            thumbnail.setVisibility(View.GONE);
            convertView.findViewById(R.id.retweeted_status).setVisibility(View.VISIBLE);
            TextView retweeted_text = (TextView) convertView.findViewById(R.id.retweeted_text);
            retweeted_text.setText(Html.fromHtml(retweeted_status.getText()));

            String retweetedImageUrl = retweeted_status.getThumbnail_pic();
            ImageView retweetedImage = (ImageView)convertView.findViewById(R.id.retweeted_image);
            // The repost image is shown only when it has a URL; otherwise it is hidden so that a
            // recycled row drops the previous picture.
            if (!StringUtil.isEmpty(retweetedImageUrl)) {
                retweetedImage.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(retweetedImageUrl, retweetedImage);
            }
            else {
                retweetedImage.setVisibility(View.GONE);
            }
        }
        else {
            convertView.findViewById(R.id.retweeted_status).setVisibility(View.GONE);
            String imgUrl = topic.getThumbnail_pic();
            if (!StringUtil.isEmpty(imgUrl)) {
                thumbnail.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(imgUrl, thumbnail);
            }
            else {
                thumbnail.setVisibility(View.GONE);
            }
        }
        TextView source = (TextView) convertView.findViewById(R.id.sina_topic_source);
        // Tags in source are stripped before the "来自:" prefix is added.
        source.setText("来自:" + HTMLUtils.removeHtml(topic.getSource()));

        return convertView;
    }

}
