/*
 * Lists the user's own photos, managed through add, clear and setData. getView binds each recycled
 * row with title, time, vote count, location and a review-state label derived from isDel, isCheck
 * and isAudit. After a confirmation dialog, the delete button sends the removal request with the
 * caller's callback and drops the entry from the local list without waiting for the answer.
 * Tapping a row records clickPosition and opens the detail screen for a result through the
 * fragment.
 */
package cn.welravia.external.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.activity.PhotoDetailActivity;
import cn.welravia.external.photo.bo.CollectMyBo;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.tools.HeadPhotoImageLoader;
import cn.welravia.external.photo.tools.PhotoImageLoader;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的定格列表Adapter，处理我的定格数据呈现
 *
 */
public class PhotoMyAdapter extends BaseAdapter {
    /**
     * Used both to cap the photo view and as bounds for thumbnail loading.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Set to the tapped row's position before the detail screen is started for a result; public so
     * the host can read it.
     */
    public int clickPosition = 0;
    private LayoutInflater mInflater; // item 布局加载器
    private List<PhotoEntity> mData; // 我的发布信息集合
    private PhotoImageLoader loader; // 图片加载器
    private HeadPhotoImageLoader headLoader; // 头像图片加载器
    private Fragment mFragment;
    private Activity mActivity;
    private Context mContext;
    // 删除定格请求的回调
    private HttpCallBack<BaseResp> removeShootCallBack;

    /**
     * The fragment is what starts the detail screen on row clicks; the callback receives the
     * response of each delete request.
     */
    public PhotoMyAdapter(Activity mActivity, Fragment fragment,
                          HttpCallBack<BaseResp> removeShootCallBack) {
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = new ArrayList<PhotoEntity>();
        loader = new PhotoImageLoader(mActivity);
        headLoader = new HeadPhotoImageLoader(mActivity);
        mFragment = fragment;
        this.mActivity = mActivity;
        mContext = mActivity.getApplicationContext();
        this.removeShootCallBack = removeShootCallBack;
        screenWidth = AppHelper.getScreenWidth(mActivity);
        screenHeight = AppHelper.getScreenHeight(mActivity);
    }

    /**
     * A null or empty page leaves the rows unchanged.
     */
    public void add(List<PhotoEntity> list) {
        if (list != null && list.size() > 0) {
            synchronized (mData) {
                mData.addAll(list);
            }
        }
    }

    // 清除数据实体
    public void clear() {
        synchronized (mData) {
            mData.clear();
        }
    }

    // 设置数据源
    public void setData(List<PhotoEntity> list) {
        if (list != null) {
            mData = list;
        } else {
            mData = new ArrayList<PhotoEntity>();
        }
    }

    public List<PhotoEntity> getmData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PhotoEntity getItem(int position) {
        // Returns null for a position at or past the end; otherwise it defers to List.get.
        return mData.size() <= position ? null : mData.get(position);
    }

    // 序列id
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh holder is used only for a new row; a recycled row swaps it for the one stored in
        // its tag.
        ItemHolder holder = new ItemHolder();
        if (view == null) {
            view = mInflater.inflate(R.layout.photo_fragment_my_list_item, null);
            holder.photo = (ImageView) view.findViewById(R.id.photo); // 图片
            holder.headPhoto = (ImageView) view.findViewById(R.id.head_photo); // 头像
            holder.location = (TextView) view.findViewById(R.id.location); // 位置名称
            holder.title = (TextView) view.findViewById(R.id.title); // 标题
            holder.time = (TextView) view.findViewById(R.id.time); // 发布时间
            holder.verify = (TextView) view.findViewById(R.id.photo_verify); // 审核提示
            holder.mVoteCount = (TextView) view.findViewById(R.id.photo_comment_count);
            holder.mPhotoDelBtn = (ImageView) view.findViewById(R.id.photo_my_delete);
            holder.mMainLayer = (LinearLayout) view.findViewById(R.id.main_layer);
            holder.mLocationIcon = (ImageView) view.findViewById(R.id.photo_location_icon);
            // The view is capped at half the screen in each direction, while the loader below asks
            // for a square of the full screen width.
            holder.photo.setMaxWidth(screenWidth / 2);
            holder.photo.setMaxHeight(screenHeight / 2);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        final PhotoEntity entity = getItem(position);
        holder.mPhotoDelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The inner listener runs only when the user confirms; it closes the alert first.
                AlertBaseHelper.showConfirm(mActivity, R.string.photo_alert_exit_title,
                        R.string.photo_remove_tip, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlertBaseHelper.dismissAlert(mActivity);
                                // The request goes out, and the entry leaves the local list right
                                // away; the caller's callback handles the server's answer.
                                CollectMyBo.newInstance(mContext).removeMyPhoto(removeShootCallBack,
                                        entity.guid);
                                // List.remove drops the first element equal to this entity, and
                                // the refresh redraws the list without it.
                                mData.remove(entity);
                                notifyDataSetChanged();
                            }
                        });
            }
        });

        String title = entity.title;
        String desc = entity.desc;
        // Normalised so the styled text and both fallbacks use the same value.
        if (StringUtil.isEmpty(desc))
            desc = "";
        if (!StringUtil.isEmpty(title)) {
            SpannableString ss = PhotoTools.setTextStyle(title, "&", desc);
            if (ss != null) {
                holder.title.setText(ss);
            } else {
                holder.title.setText(desc);
            }
        } else {
            holder.title.setText(desc);
        }
        // When pubDate is empty, the time is cleared, so a recycled row does not keep its old date.
        if (!StringUtil.isEmpty(entity.pubDate)) {
            holder.time.setText(entity.pubDate);
        } else {
            holder.time.setText("");
        }
        // The vote count is shown as text, built by concatenation with an empty string.
        holder.mVoteCount.setText("" + entity.voteCount);
        if (!StringUtil.isEmpty(entity.locationName)) {
            holder.location.setText(entity.locationName);
            holder.mLocationIcon.setVisibility(View.VISIBLE);
        } else {
            holder.location.setText("");
            // INVISIBLE keeps the icon's space, so rows with and without a location stay aligned.
            holder.mLocationIcon.setVisibility(View.INVISIBLE);
        }

        // isDel wins over isCheck, and isCheck wins over isAudit. For example, isDel and isCheck
        // both true show the fail image. isCheck alone loads the thumbnail and hides the label.
        // isAudit alone shows the fail image, and none of the three shows photo_verify_ing over
        // the thumbnail.
        if (entity.isDel) {
            holder.photo.setImageResource(R.drawable.photo_verify_fail);
            holder.verify.setVisibility(View.VISIBLE);
            holder.verify.setText(R.string.photo_verify_fail);

        } else if (entity.isCheck) {
            holder.verify.setVisibility(View.INVISIBLE);
            // Both bounds are the screen width, so the request is square.
            loader.loadUrl(holder.photo, entity.thumbnail, screenWidth, screenWidth);
        } else if (entity.isAudit) {
            holder.photo.setImageResource(R.drawable.photo_verify_fail);
            holder.verify.setVisibility(View.VISIBLE);
            holder.verify.setText(R.string.photo_verify_fail);
        } else {
            holder.verify.setVisibility(View.VISIBLE);
            holder.verify.setText(R.string.photo_verify_ing);
            loader.loadUrl(holder.photo, entity.thumbnail, screenWidth, screenWidth);
        }
        headLoader.loadUrl(holder.headPhoto, entity.photoUrl);

        view.setOnClickListener(new OnViewClickListener(entity, position));

        return view;
    }

    class OnViewClickListener implements View.OnClickListener {

        private PhotoEntity entity;
        private int position;

        public OnViewClickListener(PhotoEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The position is captured at bind time by the constructor.
            clickPosition = position;
            Intent i = new Intent(mContext, PhotoDetailActivity.class);
            i.putExtra("key_shoot_entity", entity);
            i.putExtra("k_return_title", mContext.getString(R.string.photo_my));
            // There is no activity fallback here, unlike PhotoLatestAdapter.
            mFragment.startActivityForResult(i, Constants.PHOTO_DETAIL_CLICK);
        }

    }

    /**
     * Keeps one row's views so recycled rows avoid repeated lookups.
     */
    static class ItemHolder {
        public TextView title;
        public TextView time;
        public TextView location;
        public ImageView headPhoto;
        public ImageView photo;
        public TextView verify; // 审核消息提示
        public TextView mVoteCount; // 点赞数

        public ImageView mPhotoDelBtn;
        public LinearLayout mMainLayer;
        public ImageView mLocationIcon;
    }
}
