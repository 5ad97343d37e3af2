/*
 * Backs the user's favorites list. ShootEntity items are appended with add and dropped with clear,
 * and getView fills each recycled row with counts, like and favorite icons, texts and the two
 * images. A tap on like or favorite changes nothing until MyFavBo's request answers. VoteCallBack
 * and CollectCallBack then update the entity only on a successful reply, show a toast on failure,
 * and redraw with notifyDataSetChanged. A successful cancel of a favorite also removes the entity
 * from the list, so its row leaves this screen.
 */
package cn.welravia.external.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.activity.CommentListActivity;
import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.bo.MyFavBo;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.tools.HeadPhotoImageLoader;
import cn.welravia.external.photo.tools.PhotoImageLoader;
import cn.welravia.external.photo.tools.PopTool;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Title: 我的收藏adapter
 * </p>
 */
public class MyFavAdapter extends BaseAdapter {

    /**
     * Application context taken from the activity, used for resources, preferences and MyFavBo;
     * mActivity serves toasts, pops and starting activities.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ShootEntity> mData;

    /**
     * Screen size is read once in the constructor and bounds each photo view to half of each
     * dimension.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    // 获取imageload
    PhotoImageLoader loader;
    HeadPhotoImageLoader headLoader;
    private String mobile;
    private Activity mActivity;
    private HttpCallBack<BaseResp> icall;

    /**
     * icall is stored as given; the listeners in this adapter use their own callbacks.
     */
    public MyFavAdapter(Activity context, HttpCallBack<BaseResp> icall) {
        this.mContext = context.getApplication();
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = new ArrayList<ShootEntity>();
        loader = new PhotoImageLoader(context);
        headLoader = new HeadPhotoImageLoader(context);
        this.mobile = SharedPreferencesUtil.getValue(mContext, "k_mobile");
        this.mActivity = context;
        this.icall = icall;
        // 手机宽高
        screenWidth = AppHelper.getScreenWidth(context);
        screenHeight = AppHelper.getScreenHeight(context);

    }

    /**
     * 
     * <p>
     * Title: 添加数据
     * </p>
     * 
     * <p>
     * Description: 调用接口后将对应数据添加到适配器中
     * </p>
     * 
     * @param entityList
     */
    public void add(List<ShootEntity> entityList) {
        // A null or empty list is ignored, and items are appended after those already held. add
        // itself does not notify the list.
        if (entityList != null && entityList.size() > 0) {
            synchronized (mData) {
                mData.addAll(entityList);
            }
        }
    }

    /**
     * 
     * <p>
     * Title: 清除数据适配器
     * </p>
     */
    public void clear() {
        // Shares the lock on mData with add.
        synchronized (mData) {
            mData.clear();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check is made here, so position must lie within the list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is made on each call but is kept only for a new row; a recycled row replaces it
        // with the holder stored in its tag.
        ItemHolder holder = new ItemHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.photo_my_fav_fragment_listview_item, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.headPhoto = (ImageView) convertView.findViewById(R.id.head_photo);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.mVoteCount = (TextView) convertView.findViewById(R.id.vote);
            holder.mCommentCount = (TextView) convertView.findViewById(R.id.comment);
            holder.mCollectCount = (TextView) convertView.findViewById(R.id.favorite);

            holder.mCollectIv = (ImageView) convertView.findViewById(R.id.icon_favorite);
            holder.mVoteIv = (ImageView) convertView.findViewById(R.id.icon_vote);
            holder.mLocationIcon = (ImageView) convertView.findViewById(R.id.photo_location_icon);
            holder.mCollectLayer = (LinearLayout) convertView.findViewById(R.id.favorite_layer);
            holder.mCommentLayer = (LinearLayout) convertView.findViewById(R.id.comment_layer);
            holder.mVoteLayer = (LinearLayout) convertView.findViewById(R.id.vote_layer);

            // Limits the photo to half the screen in each direction, e.g. 540 by 960 on a 1080 by
            // 1920 screen.
            holder.photo.setMaxWidth(screenWidth / 2);
            holder.photo.setMaxHeight(screenHeight / 2);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        ShootEntity entity = (ShootEntity) getItem(position);

        // Only icons and colors reflect state here. The listeners read the entity flags at tap
        // time, not at bind time.
        if (entity.isVote()) {
            holder.mVoteIv.setImageResource(R.drawable.photo_hot_praise_down);
            holder.mVoteCount.setTextColor(mContext.getResources().getColor(R.color.brown_c97f00));
        } else {
            holder.mVoteIv.setImageResource(R.drawable.photo_hot_praise_normal);
            holder.mVoteCount.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        if (entity.isCollect()) {
            holder.mCollectIv.setImageResource(R.drawable.photo_hot_collect_down);
            holder.mCollectCount.setTextColor(mContext.getResources().getColor(
                    R.color.brown_c97f00));
        } else {
            holder.mCollectIv.setImageResource(R.drawable.photo_hot_collect_normal);
            holder.mCollectCount.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // With no location name, the icon turns INVISIBLE and the location text is cleared, so a
        // recycled row does not keep the previous item's place. Title and time are cleared the
        // same way when they are empty.
        if (!StringUtil.isEmpty(entity.getLocationName())) {
            holder.location.setText(entity.getLocationName());
            holder.mLocationIcon.setVisibility(View.VISIBLE);
        } else {
            holder.location.setText("");
            holder.mLocationIcon.setVisibility(View.INVISIBLE);
        }
        // Empty text is written as "" so a recycled row does not keep the earlier item's title or
        // time.
        if (!StringUtil.isEmpty(entity.getDesc())) {
            holder.title.setText(entity.getDesc());
        } else {
            holder.title.setText("");
        }
        if (!StringUtil.isEmpty(entity.getPubDate())) {
            holder.time.setText(entity.getPubDate());
        } else {
            holder.time.setText("");
        }

        // The viewer's own shots show 我, matched by the stored number against getTrueMobile.
        if (entity.getMobile() != null && mobile.equals(entity.getTrueMobile())) {
            holder.userName.setText("我");
        } else if (!StringUtil.isEmpty(entity.getUserName())) {
            holder.userName.setText(entity.getUserName());
        }
        // Counts are concatenated into strings so setText does not treat them as resource ids.
        holder.mVoteCount.setText(entity.getVoteCount() + "");
        holder.mCommentCount.setText(entity.getCommentCount() + "");
        holder.mCollectCount.setText(entity.getCollectCount() + "");
        headLoader.loadUrl(holder.headPhoto, entity.getPhotoUrl());
        // The photo is loaded from the entity's link, with no target size passed.
        loader.loadUrl(holder.photo, entity.getLink());
        // Listeners are rebuilt on each bind, so they point at the entity this row now shows.
        holder.mCollectLayer.setOnClickListener(new OnCollectClickLinstener(entity));
        holder.mCommentLayer.setOnClickListener(new OnCommentClickLinstener(entity));
        holder.mVoteLayer.setOnClickListener(new OnVoteClickLinstener(entity));
        return convertView;
    }

    /**
     * Row view references that getView keeps in the row's tag.
     */
    static class ItemHolder {
        /** 照片 */
        public ImageView photo;
        /** 用户头像 */
        public ImageView headPhoto;
        /** 用户 */
        public TextView userName;
        /** 地点 */
        public TextView location;
        /** 内容 */
        public TextView title;
        /** 时间 */
        public TextView time;
        /** 赞数 */
        public TextView mVoteCount;
        /** 评论数 */
        public TextView mCommentCount;
        /** 收藏数 */
        public TextView mCollectCount;
        /** 收藏小图标 */
        public ImageView mCollectIv;
        /** 赞小图标 */
        public ImageView mVoteIv;
        /** 位置小图标 */
        public ImageView mLocationIcon;
        /**
         * Tappable containers around the favorite, comment and like counts.
         */
        public LinearLayout mCollectLayer;
        public LinearLayout mCommentLayer;
        public LinearLayout mVoteLayer;
    }

    /**
     * 
     * <p>
     * Title: 赞Click监听类
     * </p>
     */
    class OnVoteClickLinstener implements View.OnClickListener {

        private ShootEntity entity;

        public OnVoteClickLinstener(ShootEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // The flag is read at tap time: a liked shot sends cancelVote, any other sends vote.
            // MyFavBo.newInstance is called on each tap.
            if (entity.isVote()) {
                MyFavBo.newInstance(mContext).cancelVote(new VoteCallBack(entity, false, v),
                        entity.getGuid());
            } else {
                MyFavBo.newInstance(mContext).vote(new VoteCallBack(entity, true, v),
                        entity.getGuid());
            }

        }
    }

    /**
     * Applies a like or cancel reply to one entity; vote is true for a like and false for a
     * cancel.
     */
    class VoteCallBack implements HttpCallBack<BaseResp> {

        private ShootEntity entity;
        private boolean vote;
        private View v;

        /**
         * <p>
         * Title:VoteCallBack
         * </p>
         * <p>
         * Description: 赞/取消赞操作回调
         * </p>
         * 
         * @param vote
         *            true则是赞操作
         */
        public VoteCallBack(ShootEntity entity, boolean vote, View v) {
            this.entity = entity;
            this.vote = vote;
            this.v = v;
        }

        @Override
        public void progress(Object... params) {

        }

        @Override
        public void call(BaseResp t) {
            // Only a successful reply changes the entity. A like at 7 becomes 8 with a red +1; a
            // cancel at 8 becomes 7 with a blue -1, and a cancel at 0 keeps 0 and only clears the
            // flag.
            if (t.isSuccess()) {
                if (vote) {
                    entity.setVoteCount(entity.getVoteCount() + 1);
                    entity.setVote(true);
                    PopTool.showPop(mActivity, v, R.color.red, "+1");
                } else {
                    if (entity.getVoteCount() > 0) {
                        entity.setVoteCount(entity.getVoteCount() - 1);
                        PopTool.showPop(mActivity, v, R.color.blue_0799ea, "-1");
                    }
                    entity.setVote(false);
                }
                // The redraw picks up the new count, icon and color.
                notifyDataSetChanged();
            } else {
                // On failure the entity is left unchanged, and the toast names the action that was
                // tried.
                if (vote)
                    CommonUtils.showToast(mActivity, R.string.photo_myfav_vote_fail, Toast.LENGTH_SHORT);
                else
                    CommonUtils.showToast(mActivity, R.string.photo_myfav_cancelvote_fail, Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onNetWorkError() {

        }
    }

    /**
     * 
     * <p>
     * Title: 收藏Click监听类
     * </p>
     */
    class OnCollectClickLinstener implements View.OnClickListener {

        private ShootEntity entity;

        public OnCollectClickLinstener(ShootEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // Cancels a held favorite and adds one otherwise, passing the guid as a string.
            if (entity.isCollect()) {
                MyFavBo.newInstance(mContext).cancelFav(new CollectCallBack(entity, false, v),
                        String.valueOf(entity.getGuid()));
            } else {
                MyFavBo.newInstance(mContext).addFav(new CollectCallBack(entity, true, v),
                        String.valueOf(entity.getGuid()));
            }
        }
    }

    /**
     * Applies a favorite or cancel reply to one entity; isCollect is true for an add and false for
     * a cancel.
     */
    class CollectCallBack implements HttpCallBack<BaseResp> {

        private ShootEntity entity;
        private boolean isCollect;
        private View v;

        /**
         * <p>
         * Title:CollectCallBack
         * </p>
         * <p>
         * Description: 收藏/取消收藏操作回调
         * </p>
         * 
         * @param isCollect
         *            true则是收藏操作
         */
        public CollectCallBack(ShootEntity entity, boolean isCollect, View v) {
            this.entity = entity;
            this.isCollect = isCollect;
            this.v = v;
        }

        @Override
        public void progress(Object... params) {

        }

        @Override
        public void call(BaseResp t) {
            // On success an add raises the count by one, sets the flag and pops a red +1. A cancel
            // lowers the count by one and drops the entity from the list.
            if (t.isSuccess()) {
                if (isCollect) {
                    CommonUtils.showToast(mActivity, R.string.photo_myfav_collect_success, Toast.LENGTH_SHORT);
                    entity.setCollectCount(entity.getCollectCount() + 1);
                    entity.setCollect(true);
                    PopTool.showPop(mActivity, v, R.color.red, "+1");
                } else {
                    CommonUtils.showToast(mActivity, R.string.photo_myfav_cancelcollect_success, Toast.LENGTH_SHORT);
                    entity.setCollectCount(entity.getCollectCount() - 1);
                    // remove matches the held entity by equals, so after the redraw getCount is
                    // one lower and the row is gone from this screen.
                    mData.remove(entity);
                    entity.setCollect(false);
                }
                // Redraws after either successful branch; a failed reply only shows a toast.
                notifyDataSetChanged();
            } else {
                if (isCollect)
                    CommonUtils.showToast(mActivity, R.string.photo_myfav_collect_fail, Toast.LENGTH_SHORT);
                else
                    CommonUtils.showToast(mActivity, R.string.photo_myfav_cancelcollect_fail, Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onNetWorkError() {

        }
    }

    /**
     * 
     * <p>
     * Title: 评论Click监听类
     * </p>
     */
    class OnCommentClickLinstener implements View.OnClickListener {

        private ShootEntity entity;

        public OnCommentClickLinstener(ShootEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // Opens the comment list, passing the shot's guid under k_guid.
            Intent intent = new Intent(mActivity, CommentListActivity.class);
            intent.putExtra("k_guid", entity.getGuid());
            mActivity.startActivity(intent);
        }
    }

}
