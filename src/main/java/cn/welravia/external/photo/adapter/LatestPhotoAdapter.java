/*
 * Backs a list of the latest shots. It holds ShootEntity items that add appends and clear empties,
 * and getView inflates or recycles one row per item, filling text, counts, location and like and
 * favorite state, then loading the avatar and a thumbnail through the two image loaders. Like and
 * favorite taps go through DingClickListener and CollectClickListener, which send a
 * PhotoApiService request, change the entity at once and undo that change only when the reply
 * reports failure. Each change ends with notifyDataSetChanged, so getView binds the row again with
 * a listener built for the entity's new state.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.activity.CommentListActivity;
import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.api.PhotoApiService;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.tools.HeadPhotoImageLoader;
import cn.welravia.external.photo.tools.PhotoImageLoader;
import cn.welravia.external.photo.tools.PhotoTools;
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
 * Title: 最新照片Adapter
 * </p>
 * <p>
 * Description: 扩展自BaseAdapter
 * </p>
 */
public class LatestPhotoAdapter extends BaseAdapter {

    /**
     * Application context, used for resources, the inflater, preferences, the loaders and the API
     * service; mActivity is kept for starting activities and showing toasts.
     */
    private Context context;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<ShootEntity> mData;
    PhotoImageLoader loader;
    HeadPhotoImageLoader headLoader;

    /**
     * Signed-in user's number, read once from preferences under k_mobile and compared in getView
     * to label the viewer's own shots.
     */
    private String mobile;

    /**
     * Screen size is read once at construction. Half the width and the full height bound each
     * thumbnail, both as view limits and as the size passed to the loader.
     */
    private int screenWdith;
    private int screenHeight;

    public LatestPhotoAdapter(Activity activity) {
        this.mActivity = activity;
        this.context = activity.getApplicationContext();
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = new ArrayList<ShootEntity>();

        mobile = SharedPreferencesUtil.getValue(context, "k_mobile");
        loader = new PhotoImageLoader(context);
        headLoader = new HeadPhotoImageLoader(context);

        screenWdith = AppHelper.getScreenWidth(context);
        screenHeight = AppHelper.getScreenHeight(context);
    }

    /**
     * 
     * <p>
     * Title: 已收藏显示
     * </p>
     * 
     * <p>
     * Description: 点击后取消收藏
     * </p>
     * 
     * @param entity
     * @param holder
     */
    private void isCollect(ShootEntity entity, ItemHolder holder) {
        // Draws the favorited state and builds the listener with false, so the next tap cancels
        // the favorite.
        holder.favoriteIcon.setImageResource(R.drawable.photo_hot_collect_down);
        holder.favorite.setTextColor(context.getResources().getColor(R.color.brown_c97f00));
        holder.favoriteLayer.setOnClickListener(new CollectClickListener(entity, false));
    }

    /**
     * 
     * <p>
     * Title: 已赞显示
     * </p>
     * 
     * <p>
     * Description: 点击后取消赞
     * </p>
     * 
     * @param entity
     * @param holder
     */
    private void isVote(ShootEntity entity, ItemHolder holder) {
        // Draws the liked state and builds the listener with false, so the next tap cancels the
        // like.
        holder.voteIcon.setImageResource(R.drawable.photo_hot_praise_down);
        holder.vote.setTextColor(context.getResources().getColor(R.color.brown_c97f00));
        holder.voteLayer.setOnClickListener(new DingClickListener(entity, false));
    }

    /**
     * 
     * <p>
     * Title: 收藏显示
     * </p>
     * 
     * <p>
     * Description: 收藏
     * </p>
     * 
     * @param entity
     * @param holder
     */
    private void unCollect(ShootEntity entity, ItemHolder holder) {
        // Draws the not-favorited state and builds the listener with true, so the next tap adds a
        // favorite.
        holder.favoriteIcon.setImageResource(R.drawable.photo_collect_white);
        holder.favorite.setTextColor(context.getResources().getColor(R.color.white));
        holder.favoriteLayer.setOnClickListener(new CollectClickListener(entity, true));
    }

    /**
     * 
     * <p>
     * Title: 赞显示
     * </p>
     * 
     * <p>
     * Description: 赞
     * </p>
     * 
     * @param entity
     * @param holder
     */
    private void unVote(ShootEntity entity, ItemHolder holder) {
        // Draws the not-liked state and builds the listener with true, so the next tap adds a
        // like.
        holder.voteIcon.setImageResource(R.drawable.photo_praise_white);
        holder.vote.setTextColor(context.getResources().getColor(R.color.white));
        holder.voteLayer.setOnClickListener(new DingClickListener(entity, true));
    }

    /**
     * 
     * <p>
     * Title: 添加照片数据
     * </p>
     * 
     * @param list
     */
    public void add(List<ShootEntity> list) {
        // A null or empty list is ignored. Items are appended after those already held, so earlier
        // pages stay. add does not notify the list, so the new rows appear after the next
        // notifyDataSetChanged.
        if (list != null && list.size() > 0) {
            // add and clear lock the same list object.
            synchronized (mData) {
                mData.addAll(list);
            }
        }
    }

    /**
     * 
     * <p>
     * Title: 清空照片数据
     * </p>
     */
    public void clear() {
        synchronized (mData) {
            mData.clear();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ShootEntity getItem(int i) {
        // Returns null when the list is empty; otherwise the position must lie within the list.
        return mData != null && mData.size() > 0 ? mData.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the row position rather than the shot
        // after add or clear.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ItemHolder holder;

        // A row is inflated only when no recycled view is given. The holder stored as the tag
        // spares the findViewById lookups on later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.photo_list_item_latest, null);

            holder = new ItemHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            // The thumbnail width is capped at half the screen, e.g. 540 px on a 1080 px wide
            // screen. adjustViewBounds lets the height follow the image's aspect ratio, up to the
            // screen height.
            holder.photo.setMaxWidth(screenWdith / 2);
            holder.photo.setMaxHeight(screenHeight);
            holder.photo.setAdjustViewBounds(true);

            holder.headPhoto = (ImageView) convertView.findViewById(R.id.head_photo);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.vote = (TextView) convertView.findViewById(R.id.vote);
            holder.voteIcon = (ImageView) convertView.findViewById(R.id.icon_vote);
            holder.favorite = (TextView) convertView.findViewById(R.id.favorite);
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.icon_favorite);

            holder.locationLayer = convertView.findViewById(R.id.location_layer);
            holder.voteLayer = convertView.findViewById(R.id.vote_layer);
            holder.favoriteLayer = convertView.findViewById(R.id.favorite_layer);
            holder.mainLayer = convertView.findViewById(R.id.main_layer);

            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.commentLayer = convertView.findViewById(R.id.comment_layer);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Tags are rewritten on every bind, so a recycled row carries its current position and not
        // that of the item it showed before.
        holder.photo.setTag(Integer.valueOf(i));
        holder.voteLayer.setTag(Integer.valueOf(i));
        holder.favoriteLayer.setTag(Integer.valueOf(i));
        holder.mainLayer.setTag(Integer.valueOf(i));
        holder.commentLayer.setTag(Integer.valueOf(i));

        // 数据填充
        final ShootEntity entity = getItem(i);

        holder.title.setText(entity.getDesc());
        holder.time.setText(PhotoTools.dateToString(entity.getPubDate()));

        // The viewer's own shots show 我 instead of a user name; the stored number is compared with
        // getTrueMobile.
        if (mobile != null && entity.getMobile() != null && mobile.equals(entity.getTrueMobile())) {
            holder.userName.setText("我");
        } else if (!StringUtil.isEmpty(entity.getUserName())) {
            holder.userName.setText(entity.getUserName());
        }
        // Counts are turned into strings by concatenation, because setText with an int would be
        // read as a string resource id.
        holder.vote.setText(entity.getVoteCount() + "");
        holder.favorite.setText(entity.getCollectCount() + "");

        // A shot without a location hides the whole location layer with GONE, so the layer takes
        // no space.
        if (StringUtil.isEmpty(entity.getLocationName())) {
            holder.locationLayer.setVisibility(View.GONE);
        } else {
            holder.location.setText(entity.getLocationName());
            holder.locationLayer.setVisibility(View.VISIBLE);
        }

        // A new listener is made on each bind and captures this row's final entity, so a recycled
        // row opens the comments of the shot it now shows.
        holder.commentLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, CommentListActivity.class);
                intent.putExtra("k_guid", entity.getGuid());
                mActivity.startActivity(intent);
            }
        });

        // 赞、收藏状态
        boolean isVote = entity.isVote();
        boolean isCollect = entity.isCollect();

        // Each branch sets the icon, the text color and a listener for the opposite action, so a
        // tap always toggles away from the state that is drawn.
        if (isVote)
            isVote(entity, holder);
        else
            unVote(entity, holder);

        if (isCollect)
            isCollect(entity, holder);
        else
            unCollect(entity, holder);

        // 头像填充
        holder.headPhoto.setImageResource(R.drawable.photo_head_default);
        holder.comment.setText(entity.getCommentCount() + "");
        // The default avatar set just above stays until headLoader replaces it, so a recycled row
        // does not keep the previous author's picture while the new one loads.
        headLoader.loadUrl(holder.headPhoto, entity.getPhotoUrl());
        // 图片填充
        loader.loadUrl(holder.photo, entity.getThumbnail(), screenWdith / 2, screenHeight);

        return convertView;
    }

    /**
     * Row view references cached in the row's tag by getView. The layer fields are the tappable
     * containers, and the rest are filled for each item.
     */
    static class ItemHolder {
        public ImageView photo;
        public ImageView headPhoto;
        public TextView userName;
        public TextView location;
        public TextView title;
        public TextView time;
        public TextView vote;
        public ImageView voteIcon;
        public TextView favorite;
        public ImageView favoriteIcon;
        public View locationLayer;
        public View voteLayer;
        public View favoriteLayer;
        public View mainLayer;

        public TextView comment;
        public View commentLayer;
    }

    /**
     * Favorite toggle for one entity. isCollect is true when the tap should add a favorite and
     * false when it should cancel one, as chosen by unCollect and isCollect.
     */
    class CollectClickListener implements View.OnClickListener {

        private ShootEntity entity;
        private boolean isCollect;

        CollectClickListener(ShootEntity entity, boolean isCollect) {
            this.entity = entity;
            this.isCollect = isCollect;
        }

        /**
         * Adds one favorite and sets the flag, with no upper check.
         */
        private void collectAdd() {
            entity.setCollectCount(entity.getCollectCount() + 1);
            entity.setCollect(true);
        }

        /**
         * Removes one favorite without going below zero. At count 0 only the flag is cleared and
         * no -1 pop shows; at 3 the count becomes 2 with a blue -1.
         */
        private void collectCut(View v) {
            if (entity.getCollectCount() > 0) {
                entity.setCollectCount(entity.getCollectCount() - 1);
                PopTool.showPop(context, v, R.color.blue_0799ea, "-1");
            }
            entity.setCollect(false);
        }

        @Override
        public void onClick(final View v) {
            // The local change is applied right after the request is sent, before any reply.
            // Example: a count of 4 becomes 5 with a red +1, and a failed reply brings it back to
            // 4, redraws the list and shows an error toast.
            if (isCollect) {
                PhotoApiService.getService(context).addFav(new HttpCallBack<BaseResp>() {
                    @Override
                    public void progress(Object... params) {
                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void call(BaseResp t) {
                        // Only a reply marked unsuccessful reverts. The undo for an add is
                        // collectCut, which also pops a -1 on the same view.
                        if (!t.isSuccess()) {
                            collectCut(v);
                            LatestPhotoAdapter.this.notifyDataSetChanged();
                            CommonUtils.showToast(mActivity, R.string.photo_action_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, entity.getGuid() + "");
                collectAdd();
                PopTool.showPop(context, v, R.color.red, "+1");
            } else {
                PhotoApiService.getService(context).cancelFav(new HttpCallBack<BaseResp>() {
                    @Override
                    public void progress(Object... params) {
                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void call(BaseResp t) {
                        // A failed cancel restores the favorite with collectAdd, adding back the
                        // one that was removed.
                        if (!t.isSuccess()) {
                            collectAdd();
                            LatestPhotoAdapter.this.notifyDataSetChanged();
                            CommonUtils.showToast(mActivity, R.string.photo_action_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, entity.getGuid() + "");
                collectCut(v);
            }
            // The redraw makes getView bind this row again with a listener for the opposite
            // action, since this listener's flag is fixed when it is built.
            LatestPhotoAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Like toggle that mirrors CollectClickListener, working on the vote count and flag. isDing is
     * true for a like and false for a cancel.
     */
    class DingClickListener implements View.OnClickListener {
        private ShootEntity entity;
        private boolean isDing;

        DingClickListener(ShootEntity entity, boolean isDing) {
            this.entity = entity;
            this.isDing = isDing;
        }

        /**
         * Adds one like and sets the flag.
         */
        private void dingAdd() {
            entity.setVoteCount(entity.getVoteCount() + 1);
            entity.setVote(true);
        }

        /**
         * Removes one like without going below zero. At 0 only the flag is cleared and no -1 pop
         * shows.
         */
        private void dingCut(View v) {
            if (entity.getVoteCount() > 0) {
                entity.setVoteCount(entity.getVoteCount() - 1);
                PopTool.showPop(context, v, R.color.blue_0799ea, "-1");
            }
            entity.setVote(false);
        }

        @Override
        public void onClick(final View v) {
            // Follows the favorite case in the same order: the request is sent, then the local +1
            // is applied, and dingCut undoes it on a failed reply. The guid is passed here without
            // string concatenation.
            if (isDing) {
                PhotoApiService.getService(context).vote(new HttpCallBack<BaseResp>() {

                    @Override
                    public void progress(Object... params) {
                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void call(BaseResp t) {
                        if (!t.isSuccess()) {
                            dingCut(v);
                            LatestPhotoAdapter.this.notifyDataSetChanged();
                            CommonUtils.showToast(mActivity, R.string.photo_action_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, entity.getGuid());
                dingAdd();
                PopTool.showPop(context, v, R.color.red, "+1");
            } else {
                // A cancel runs dingCut right away, and a failed reply restores the like with
                // dingAdd.
                PhotoApiService.getService(context).cancelVote(new HttpCallBack<BaseResp>() {
                    @Override
                    public void progress(Object... params) {
                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void call(BaseResp t) {
                        if (!t.isSuccess()) {
                            dingAdd();
                            LatestPhotoAdapter.this.notifyDataSetChanged();
                            CommonUtils.showToast(mActivity, R.string.photo_action_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, entity.getGuid());
                dingCut(v);
            }
            // The redraw shows the optimistic count and rebinds the row with the opposite
            // listener.
            LatestPhotoAdapter.this.notifyDataSetChanged();
        }
    }
}
