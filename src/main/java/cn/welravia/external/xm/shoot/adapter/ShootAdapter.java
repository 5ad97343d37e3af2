/*
 * Fills the rows of the home list from a list of ShootElements. Each row shows a thumbnail, the
 * author's number with its middle digits masked, a shortened date, a description cut to nine
 * characters and a view count. A row is reused only when hashMap holds a view for its position;
 * otherwise a fresh row is inflated with a ViewHolder as its tag. The image comes from the shared
 * loader in Constants, with a fallback drawable when no bitmap is available.
 */
package cn.welravia.external.xm.shoot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.external.xm.shoot.common.Constants;
import cn.welravia.external.xm.shoot.entity.ShootElements;
import cn.welravia.external.xm.shoot.utils.HandleEmotion;

import java.util.HashMap;
import java.util.List;

/**
 * 随手拍首页适配器
 * 
 */
public class ShootAdapter extends BaseAdapter {

    // 当前上下文
    private Context mContext;

    // 数据来源
    private List<ShootElements> mData;

    // 解压对象
    private final LayoutInflater mInflater;

    /**
     * Row views are keyed by list position; when an entry exists, getView reuses its view and the
     * holder stored in its tag.
     */
    private HashMap<Integer, View> hashMap;

    /**
     * 构造方法
     * 
     * @param context 当前上下文
     * @param list 数据来源
     */
    public ShootAdapter(Context context, List<ShootElements> list) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 设置上下文以便缓存的获取
        mContext = context;
        mData = list;
        hashMap = new HashMap<Integer, View>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 取得单个数据项
        final ShootElements shoot = mData.get(position);
        ViewHolder holder;
        // convertView is not consulted here, so reuse depends only on this map.
        View view = hashMap.get(position);
        if (view == null) {
            // 解压缩layout布局
            view = mInflater.inflate(R.layout.xm_shoot_home_item, parent, false);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) view.findViewById(R.id.shoot_home_image);
            holder.mAuthor = (TextView) view.findViewById(R.id.shoot_home_item_author);
            holder.mDate = (TextView) view.findViewById(R.id.shoot_home_item_date);
            holder.mDescription = (TextView) view.findViewById(R.id.shoot_home_item_desc);
            holder.mClickCount = (TextView) view.findViewById(R.id.shoot_home_item_clickcount);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        final ImageView picture = holder.mImageView;
        // 加载URL中的图片，加载失败时置为默认图片
        if (shoot.getThumbnail() != null) {
            // A null result from the loader puts pic_download_fail in the view. Items with no
            // thumbnail at all get a different placeholder, shoot_pic_download_fail.
            if(Constants.getImageLoader().getBitmap(mContext, picture, shoot.getThumbnail())==null){
                picture.setImageResource(R.drawable.pic_download_fail);
            }
        }
        else {

            picture.setImageResource(R.drawable.shoot_pic_download_fail);
        }

        // 隐藏手机号码中间四位
        TextView author = holder.mAuthor;
        String aurhorMobile = "";
        // This keeps the first three characters and everything from index 7 on, replacing indices
        // 3–6. For example, 13812345678 becomes 138****5678, while null or shorter values show an
        // empty author.
        if (shoot.getAuthor() != null && shoot.getAuthor().length() >= 11) {
            aurhorMobile = new StringBuilder(
                    String.valueOf(shoot.getAuthor().substring(0, 3))).append(
                    "****").append(
                    shoot.getAuthor().substring(7)).toString();
        }

        author.setText(aurhorMobile);

        // 设置时间
        TextView date = holder.mDate;
        String pubDate = shoot.getPubDate();
        // This keeps characters 5–15, so a value shaped like yyyy-MM-dd HH:mm:ss shows as MM-dd
        // HH:mm. Null values, or values of 16 characters or fewer, are shown as they are.
        if (pubDate != null&&pubDate.length()>16) {
            date.setText(pubDate.substring(5, 16));
        }
        else {
            date.setText(pubDate);
        }

        // 加载描述
        TextView description = holder.mDescription;
        String desc = shoot.getDescription();
        // Text longer than nine characters is cut to nine plus "..."; for example, a 12-character
        // description shows its first 9 characters and the ellipsis. Emotion codes are then turned
        // into spans.
        if (desc != null && desc.length() > 9) {
            desc =
                    new StringBuilder(desc.subSequence(0, 9).toString()).append("...")
                            .toString();
        }
        description.setText(HandleEmotion.getCustomizedSpannedString(mContext, desc));

        // 显示浏览数
        TextView clickCount = holder.mClickCount;
        String clickCountStr = shoot.getClickCount();
        if (clickCountStr != null) {
            clickCount.setText(mContext.getString(R.string.xm_shoot_click_count, clickCountStr));
        }
        else {
            // With no count, the same format string is filled with 0.
            clickCount.setText(mContext.getString(R.string.xm_shoot_click_count, 0));
        }

        return view;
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

    /**
     * The holder caches a row's child views so that a reused row needs no findViewById calls; its
     * hashCode sums the hash codes of all five views.
     */
    static final class ViewHolder {

        public ImageView mImageView;

        public TextView mAuthor;

        public TextView mDate;

        public TextView mDescription;

        public TextView mClickCount;

        public int hashCode() {
            return (mImageView.hashCode() + mDescription.hashCode() + mAuthor.hashCode()
                    + mDate.hashCode() + mClickCount.hashCode());
        }
    }
}
