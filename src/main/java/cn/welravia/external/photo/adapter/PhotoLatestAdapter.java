/*
 * Backs a photo list with PhotoEntity rows. Pages are appended or replaced through add, clear and
 * setData, and getView binds each entry to a recycled row, loading the thumbnail and avatar
 * through two separate image loaders. The like and collect buttons get listeners chosen from the
 * entity's current isVote/isCollect flags. A tap updates the entity's count and flag at once,
 * sends the request, refreshes the list, and reverses the change if the server answers with a
 * non-success response. Tapping the row or its comment area records clickPosition and opens
 * another screen for a result with PHOTO_DETAIL_CLICK, through the fragment when one was given.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.activity.PhotoCommentActivity;
import cn.welravia.external.photo.activity.PhotoDetailActivity;
import cn.welravia.external.photo.bo.CommonBo;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.tools.HeadPhotoImageLoader;
import cn.welravia.external.photo.tools.PhotoImageLoader;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.tools.PopTool;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 定格列表的Adapter，主要是处理数据的列表呈现以及对应功能
 *
 */
public class PhotoLatestAdapter extends BaseAdapter {
    /**
     * Set to the tapped row's position by the row and comment listeners just before a screen is
     * started for a result; it is public so the host can read it when that result arrives.
     */
    public int clickPosition = 0;
    // 数据集合
    private List<PhotoEntity> mData;
    private Activity mActivity;
    /**
     * May be null; when it is, every screen is started from mActivity instead.
     */
    private Fragment mFragment;
    /**
     * Selects the return title passed to the detail screen: 1, 2 and 3 pick the collect, subject
     * and search strings, and any other value keeps the latest-list title.
     */
    private int mAdapterType = 0;
    private Context context;
    /**
     * Read once in the constructor, so a later change of the logged-in number is not seen by this
     * adapter.
     */
    private String mobile;
    private LayoutInflater mInflater;

    // 照片图片的加载器
    private PhotoImageLoader loader;
    //头像图片加载器
    private HeadPhotoImageLoader headLoader;

    /**
     * Half of this width caps the photo's width, both on the ImageView and in the loader request.
     */
    private int screenWdith;
    private int screenHeight;

    /**
     * activity must not be null because its application context is taken at once; fragment may be
     * null.
     */
    public PhotoLatestAdapter(Activity activity, Fragment fragment, int adapterType) {
        mActivity = activity;
        mFragment = fragment;
        context = mActivity.getApplicationContext();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = new ArrayList<PhotoEntity>();
        // 用户登录账号
        mobile = ParamMgr.getInstance().getPhoneNumber(context);
        loader = new PhotoImageLoader(context);
        headLoader = new HeadPhotoImageLoader(context);
        screenWdith = AppHelper.getScreenWidth(context);
        screenHeight = AppHelper.getScreenHeight(context);
        mAdapterType = adapterType;
    }

    // 分页加载
    public void add(List<PhotoEntity> list) {
        // A null or empty page is ignored, leaving the current rows unchanged.
        if (list != null && list.size() > 0) {
            synchronized (mData) {
                mData.addAll(list);
            }
        }
    }

    // 清除
    public void clear() {
        synchronized (mData) {
            mData.clear();
        }
    }

    // 填充数据
    public void setData(List<PhotoEntity> list) {
        if (list != null) {
            // The caller's list is used as it is, so later changes to it show up here. After a
            // null, a new empty list is used so add() can still append pages.
            mData = list;
        } else {
            mData = new ArrayList<PhotoEntity>();
        }
    }

    /**
     * Returns the live list, so changes made through it appear once notifyDataSetChanged runs.
     */
    public List<PhotoEntity> getmData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PhotoEntity getItem(int position) {
        // Returns null only when the list is empty; otherwise it defers to List.get for the given
        // position.
        return mData != null && mData.size() > 0 ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemHolder holder = null;
        // A new row looks up its views once and keeps them in an ItemHolder stored as the view's
        // tag; a recycled row takes that holder back.
        if (view == null) {
            view = mInflater.inflate(R.layout.photo_list_item_latest, null);
            holder = new ItemHolder();
            holder.photo = (ImageView) view.findViewById(R.id.photo);
            // With adjustViewBounds the photo keeps its aspect ratio inside these caps; for
            // example, on a 1080-pixel-wide screen it is at most 540 pixels wide.
            holder.photo.setMaxWidth(screenWdith / 2);
            holder.photo.setMaxHeight(screenHeight);
            holder.photo.setAdjustViewBounds(true);
            holder.headPhoto = (ImageView) view.findViewById(R.id.head_photo);
            holder.userName = (TextView) view.findViewById(R.id.user_name);
            holder.location = (TextView) view.findViewById(R.id.location);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.vote = (TextView) view.findViewById(R.id.vote);
            holder.voteIcon = (ImageView) view.findViewById(R.id.icon_vote);
            holder.favorite = (TextView) view.findViewById(R.id.favorite);
            holder.favoriteIcon = (ImageView) view.findViewById(R.id.icon_favorite);
            holder.locationLayer = view.findViewById(R.id.location_layer);
            holder.voteLayer = view.findViewById(R.id.vote_layer);
            holder.favoriteLayer = view.findViewById(R.id.favorite_layer);
            holder.mainLayer = view.findViewById(R.id.main_layer);

            holder.comment = (TextView) view.findViewById(R.id.comment);
            holder.commentLayer = view.findViewById(R.id.comment_layer);

            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        // Positions are re-tagged on every bind because rows are recycled; the comment listener
        // reads its layer's tag back as clickPosition.
        holder.photo.setTag(Integer.valueOf(position));
        holder.voteLayer.setTag(Integer.valueOf(position));
        holder.favoriteLayer.setTag(Integer.valueOf(position));
        holder.mainLayer.setTag(Integer.valueOf(position));
        holder.commentLayer.setTag(Integer.valueOf(position));
        final PhotoEntity entity = getItem(position);

        String title = entity.title;
        String desc = entity.desc;
        // Title and desc are joined by PhotoTools.setTextStyle with "&" as the separator; desc
        // alone is shown when the title is empty or styling returns null.
        if (!StringUtil.isEmpty(title)) {
            SpannableString ss = PhotoTools.setTextStyle(title, "&", desc);
            if (ss != null) {
                holder.title.setText(ss);
            } else {
                holder.title.setText(entity.desc);
            }
        } else {
            holder.title.setText(entity.desc);
        }
        holder.time.setText(entity.pubDate);

        // Shows the text "我" when the logged-in number equals entity.trueMobile; both mobile and
        // entity.mobile must be non-null for this branch.
        if (mobile != null && entity.mobile != null && mobile.equals(entity.trueMobile)) {
            holder.userName.setText("我");
        } else {
            if (!StringUtil.isEmpty(entity.userName)) {
                // userName is only tested for being non-empty, and the text shown is
                // entity.userName. If it is empty, a recycled row keeps the previous name.
                holder.userName.setText(entity.userName);
            }
        }

        holder.vote.setText(entity.voteCount + "");
        holder.favorite.setText(entity.collectCount + "");
        String locationName = entity.locationName;
        // GONE rather than INVISIBLE, so a row without a location leaves no empty space.
        if (StringUtil.isEmpty(locationName)) {
            holder.locationLayer.setVisibility(View.GONE);
        } else {
            holder.location.setText(entity.locationName);
            holder.locationLayer.setVisibility(View.VISIBLE);
        }
        // Listeners are rebuilt on every bind: a liked entity gets a cancel listener and an
        // unliked one gets an add listener, so after notifyDataSetChanged the same button does the
        // opposite action.
        boolean isVote = entity.isVote;
        boolean isCollect = entity.isCollect;
        if (isVote) {
            isVote(entity, holder);
        } else {
            unVote(entity, holder);
        }
        if (isCollect) {
            isCollect(entity, holder);
        } else {
            unCollect(entity, holder);
        }
        // Reset to the default picture before the asynchronous load, so a recycled row does not
        // show the previous entry's avatar while loading.
        holder.headPhoto.setImageResource(R.drawable.photo_head_default);
        holder.comment.setText(entity.commentCount + "");
        headLoader.loadUrl(holder.headPhoto, entity.photoUrl);
        // The thumbnail is requested within half the screen width and the full screen height,
        // matching the ImageView caps set at creation.
        loader.loadUrl(holder.photo, entity.thumbnail, screenWdith / 2, screenHeight);

        // A new listener is attached on each bind so it captures this row's entity rather than the
        // one a recycled view held before.
        holder.commentLayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickPosition = (Integer) v.getTag();
                Intent intent = new Intent();
                intent.setClass(mActivity, PhotoCommentActivity.class);
                // The entity travels whole as an extra, with its guid also sent separately under
                // k_guid.
                intent.putExtra("key_shoot_entity", entity);
                intent.putExtra("k_guid", entity.guid);
                if (mFragment != null) {
                    // The detail screen uses the same request code. Going through the
                    // fragment when there is one sends the result to that fragment instead of only
                    // to the activity.
                    mFragment.startActivityForResult(intent, Constants.PHOTO_DETAIL_CLICK);
                } else {
                    mActivity.startActivityForResult(intent, Constants.PHOTO_DETAIL_CLICK);
                }
            }
        });

        // The whole row opens the detail screen with the same request code as the comment area.
        view.setOnClickListener(new OnViewClickListener(entity, position));

        return view;
    }

    /**
     * isDing true sends an add-vote request; false sends a cancel-vote request.
     */
    class DingClickListener implements View.OnClickListener {

        // 当前数据实体
        private PhotoEntity entity;
        // 是否是点赞操作
        private boolean isDing;

        DingClickListener(PhotoEntity entity, boolean isDing) {
            this.entity = entity;
            this.isDing = isDing;
        }

        @Override
        public void onClick(View v) {
            // Kept final so the response callback can place its popup on the same view.
            final View clickedView = v;
            if (isDing) { // 点赞
                // progress and onNetWorkError do nothing; only a non-success response in call
                // undoes the change made below.
                CommonBo.newInstance(context).addVote(new HttpCallBack<BaseResp>() {

                    @Override
                    public void progress(Object... obj) {

                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void call(BaseResp model) {
                        // 如果失败就做相反处理
                        if (!model.isSuccess()) {
                            dingCut(clickedView);
                            notifyDataSetChanged();
                            CommonUtils.showToast(mActivity, R.string.photo_action_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, entity.guid);
                // The change is applied before any answer arrives; for example, 5 votes become 6
                // with isVote true, and a failure then brings them back to 5.
                dingAdd();

                PopTool.showPop(context, v, R.color.red, "+1");
            } else { // 取消点赞
                CommonBo.newInstance(context).cancelVote(new HttpCallBack<BaseResp>() {

                    @Override
                    public void progress(Object... obj) {

                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void call(BaseResp model) {
                        // 如果失败就做相反处理
                        if (!model.isSuccess()) {
                            dingAdd();
                            notifyDataSetChanged();
                            CommonUtils.showToast(mActivity, R.string.photo_action_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, entity.guid);
                // Cancel mirrors the add path: the count drops at once and is raised again only if
                // the server answers with a non-success response.
                dingCut(v);
            }
            // 刷新一下
            notifyDataSetChanged();
        }

        /**
         * 点赞数量减一，并且更新数据集合
         *
         * @param v
         */
        private void dingCut(View v) {
            // The count never goes below zero, and the "-1" popup appears only when it actually
            // dropped; the flag is cleared either way, so a count of 0 stays 0 with no popup.
            if (entity.voteCount > 0) {
                entity.voteCount--;
                PopTool.showPop(context, v, R.color.blue_0799ea, "-1");
            }
            entity.isVote = false;
        }

        private void dingAdd() {
            // No upper check; the count and flag change even if the entity was already marked as
            // voted.
            entity.voteCount++;
            entity.isVote = true;
        }
    }


    /**
     * Same optimistic pattern as DingClickListener, acting on collectCount and isCollect with the
     * collect requests.
     */
    class CollectClickListener implements View.OnClickListener {

        private PhotoEntity entity;
        private boolean isCollect;

        CollectClickListener(PhotoEntity entity, boolean isCollect) {
            this.entity = entity;
            this.isCollect = isCollect;
        }

        @Override
        public void onClick(View v) {
            final View clickedView = v;
            if (isCollect) { // 喜欢
                // Only a non-success response in call reverses the collect; progress and network
                // errors are ignored.
                CommonBo.newInstance(context).addCollect(new HttpCallBack<BaseResp>() {

                    @Override
                    public void progress(Object... obj) {

                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void call(BaseResp model) {
                        // 如果失败就做相反处理
                        if (!model.isSuccess()) {
                            collectCut(clickedView);
                            notifyDataSetChanged();
                            CommonUtils.showToast(mActivity, R.string.photo_action_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, entity.guid);
                // Applied before the response; for example, 2 collects become 3, and a failure
                // brings them back to 2.
                collectAdd();

                PopTool.showPop(context, v, R.color.red, "+1");
            } else { // 不喜欢
                CommonBo.newInstance(context).cancelCollect(new HttpCallBack<BaseResp>() {

                    @Override
                    public void progress(Object... obj) {

                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void call(BaseResp model) {
                        // 如果失败就做相反处理
                        if (!model.isSuccess()) {
                            collectAdd();
                            notifyDataSetChanged();
                            CommonUtils.showToast(mActivity, R.string.photo_action_error, Toast.LENGTH_SHORT);
                        }
                    }
                }, entity.guid);
                // Lowered at once; a non-success cancel response raises it again through
                // collectAdd.
                collectCut(v);
            }
            // 刷新一下
            notifyDataSetChanged();
        }

        private void collectCut(View v) {
            // Stops at zero and shows the "-1" popup only when the count dropped; isCollect is
            // cleared in every case.
            if (entity.collectCount > 0) {
                entity.collectCount--;
                PopTool.showPop(context, v, R.color.blue_0799ea, "-1");
            }
            entity.isCollect = false;
        }

        /**
         * 我喜欢的数量加一
         */
        private void collectAdd() {
            entity.collectCount++;
            entity.isCollect = true;
        }
    }

    /**
     * item 点击事件监听
     */
    class OnViewClickListener implements View.OnClickListener {

        // 当前监听的实体（用于获取照片信息）
        private PhotoEntity entity;
        // 当前照片的位置（位置从0开始）
        private int position;

        public OnViewClickListener(PhotoEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The position comes from the constructor, not from a view tag, so it is the position
            // at bind time.
            clickPosition = position;
            Intent i = new Intent(mActivity, PhotoDetailActivity.class);
            i.putExtra("key_shoot_entity", entity);
            String title = mActivity.getString(R.string.photo_latest);
            if (mAdapterType == 1) {
                title = mActivity.getString(R.string.photo_collect);
            } else if (mAdapterType == 2) {
                title = mActivity.getString(R.string.photo_subject);
            } else if (mAdapterType == 3) {
                title = mActivity.getString(R.string.photo_search);
            }
            i.putExtra("k_return_title", title);
            // Same fragment-first choice as the comment listener, so the result reaches the
            // fragment when there is one.
            if (mFragment != null) {
                mFragment.startActivityForResult(i, Constants.PHOTO_DETAIL_CLICK);
            } else {
                mActivity.startActivityForResult(i, Constants.PHOTO_DETAIL_CLICK);
            }
        }
    }

    /**
     * Holds one row's looked-up views so a recycled row skips findViewById.
     */
    static class ItemHolder {
        public TextView title;
        public TextView time;
        public TextView location;
        public ImageView headPhoto;
        public TextView userName;
        public TextView vote;
        public TextView favorite;
        public ImageView photo;
        public ImageView voteIcon;
        public ImageView favoriteIcon;
        public View locationLayer;
        public View favoriteLayer;
        public View voteLayer;
        public View mainLayer;
        public TextView comment;
        public View commentLayer;
    }

    /**
     * Unliked look: white icon and text, with a listener that adds a vote.
     */
    private void unVote(PhotoEntity entity, ItemHolder holder) {
        holder.voteIcon.setImageResource(R.drawable.photo_praise_white);
        holder.vote.setTextColor(context.getResources().getColor(R.color.white));
        holder.voteLayer.setOnClickListener(new DingClickListener(entity, true));
    }

    /**
     * Liked look: pressed icon and brown text, with a listener that cancels the vote.
     */
    private void isVote(PhotoEntity entity, ItemHolder holder) {
        holder.voteIcon.setImageResource(R.drawable.photo_hot_praise_down);
        holder.vote.setTextColor(context.getResources().getColor(R.color.brown_c97f00));
        holder.voteLayer.setOnClickListener(new DingClickListener(entity, false));
    }

    /**
     * Uncollected look, with a listener that adds the collect.
     */
    private void unCollect(PhotoEntity entity, ItemHolder holder) {
        holder.favoriteIcon.setImageResource(R.drawable.photo_collect_white);
        holder.favorite.setTextColor(context.getResources().getColor(R.color.white));
        holder.favoriteLayer.setOnClickListener(new CollectClickListener(entity, true));
    }

    /**
     * Collected look, with a listener that cancels the collect.
     */
    private void isCollect(PhotoEntity entity, ItemHolder holder) {
        holder.favoriteIcon.setImageResource(R.drawable.photo_hot_collect_down);
        holder.favorite.setTextColor(context.getResources().getColor(R.color.brown_c97f00));
        holder.favoriteLayer.setOnClickListener(new CollectClickListener(entity,
                false));
    }
}
