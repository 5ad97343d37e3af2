/*
 * Binds ProfileResource entries to profile list rows and builds the header view that shows the
 * latest message title. The constructor reads that title once, first from person-center push
 * messages and then from system notices, which take precedence. updateLdx has to be called to
 * create the header view, choosing a logged-out or logged-in variant from AccountMgr. getRealView
 * reuses row views through a ViewHolder tag and forwards row clicks to the ProfileDelegate.
 */
package cn.welravia.wisdom.city.simico.activity.profile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.aixiu.AixiuActivity;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.push.PushMsgBo;
import cn.welravia.wisdom.city.simico.api.model.ProfileResource;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.city.simico.kit.adapter.ListBaseAdapter;
import cn.welravia.wisdom.city.sqlite.model.NotificationInfo;
import cn.welravia.wisdom.city.sqlite.service.NotificationInfoService;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.notify.MsgEntity;
import cn.welravia.wisdom.tools.JsonUtil;

import com.yl.android.sdk.myimp.AiXiuimplement;
import com.yl.android.sdk.utils.AiXiuAddView;

import java.util.List;

public class ProfileAdapter extends ListBaseAdapter {

    /**
     * Receives the tapped row's resource; getRealView stores the row position in its index field
     * first.
     */
    public interface ProfileDelegate {
        void onProfileItemClick(ProfileResource profile);
    }

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private CommonImageLoader mImageLoader;
    private ProfileDelegate mDelegate;
    /**
     * Stays empty when neither message source has entries, and that empty string is what reaches
     * the header view.
     */
    private String newsTitle = "";

    /** 爱修速报视图 */
    private AiXiuAddView aiXiuView;

    public ProfileAdapter(Context context, ProfileDelegate delegate) {
        this.mDelegate = delegate;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mImageLoader = new CommonImageLoader(Application.context().getApplicationContext());

        // Only the first entry of each list is parsed for its title; later entries are ignored.
        PushMsgBo pushBo = new PushMsgBo(mContext);
        List<NotificationInfo> msgInfos = pushBo.getPersonCenterMsg(); // 获取到个人中心页面的消息实体
        if (msgInfos != null && !msgInfos.isEmpty()) {
            MsgEntity msgEntity = JsonUtil.toObject(msgInfos.get(0).getMsgInfo(),
                    MsgEntity.class);
            newsTitle = msgEntity.getTitle();
        }

        NotificationInfoService service = NotificationInfoService.getInstance(mContext);
        List<NotificationInfo> noticeList = service.findSystemNotice(mContext);

        // Runs after the push-message lookup, so a system notice overwrites any title found there.
        if (noticeList != null && !noticeList.isEmpty()) {
            MsgEntity msgEntity = JsonUtil.toObject(noticeList.get(0).getMsgInfo(),
                    MsgEntity.class);
            newsTitle = msgEntity.getTitle();
        }
    }

    /**
     * Builds a new header view on every call, so callers have to fetch it again through
     * getAiXiuView afterwards.
     */
    public void updateLdx() {
        if (AccountMgr.getInstance().isLogin(mContext) == false) {
            aiXiuView = new AiXiuAddView(mContext, null, "6", newsTitle, null,
                    new AiXiuimplement() {
                        @Override
                        public void logoOnclick() {
                            Intent intent = new Intent(mContext, AixiuActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
        } else {
            // Logged-in users get a header showing their mobile number and avatar, with the avatar
            // URL run through CityImageLoader's patternUrl.
            Account mAccount = AccountMgr.getInstance().getAccount(mContext);
            Account.AccountData data = mAccount.getData();
            String phone = data.getMobile();
            CityImageLoader bitmaploader = new CityImageLoader(mContext);
            bitmaploader.setDefaultFailImage(R.drawable.info_userphoto);
            bitmaploader.setIsRealTimeShowImage(false);
            String imgUser = bitmaploader.patternUrl(data.getIconUrl());
            aiXiuView = new AiXiuAddView(mContext, phone, "6", newsTitle, imgUser);
            aiXiuView = new AiXiuAddView(mContext, phone, "6", newsTitle, imgUser,
                    new AiXiuimplement() {
                        @Override
                        public void logoOnclick() {
                            Intent intent = new Intent(mContext, AixiuActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
        }
        // Both branches end here, so every built header gets a transparent background and is
        // refreshed.
        aiXiuView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        aiXiuView.updateView();
    }

    /** 爱秀速报视图（updateLdx 重建），显示在列表头部 */
    public AiXiuAddView getAiXiuView() {
        // Null until updateLdx has run at least once.
        return aiXiuView;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        final ProfileResource item = getItem(position);
        // Records the current position on the item, so the click listener and delegate can read
        // which row was tapped.
        item.index = position;
        final ViewHolder vh;
        // A recycled row carries its ViewHolder as a tag, so child lookups happen only when a row
        // is first inflated.
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {

            convertView = mLayoutInflater.inflate(R.layout.simico_list_cell_profile, null);
            vh = new ViewHolder();
            vh.icon = (ImageView) convertView.findViewById(R.id.iv_avatar);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tvTip = (TextView) convertView.findViewById(R.id.tv_tip);
            vh.tvCount = (TextView) convertView.findViewById(R.id.tv_mess_count);
            convertView.setTag(vh);
        }

        // The icon height is reset on every bind, so recycled rows always use the dimension
        // resource.
        ViewGroup.LayoutParams params = vh.icon.getLayoutParams();
        params.height = mContext.getResources().getDimensionPixelOffset(R.dimen.profile_img_size);
        vh.icon.setLayoutParams(params);

        mImageLoader.loadUrl(vh.icon, item.bitmap);
        vh.tvName.setText(item.name); // 文本内容
        vh.tvTip.setText(item.tip);// 右边文本提示

        vh.tvTip.setVisibility(View.VISIBLE);// 显示右侧提示
        // Concatenating with an empty string turns the int count into text, because an int passed
        // to setText would be taken as a resource id; the badge is shown only for counts above
        // zero.
        vh.tvCount.setText("" + item.count);// 右侧红色提示
        vh.tvCount.setVisibility(item.count > 0 ? View.VISIBLE : View.INVISIBLE);
        // A new listener is attached on each bind so a recycled row reports its current item, not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 独立处理点击事件
                if (mDelegate != null) {
                    int index = item.index;
                    mDelegate.onProfileItemClick(item);
                }
            }
        });
        return convertView;
    }

    @Override
    public ProfileResource getItem(int position) {
        // Narrows the base adapter's item to ProfileResource; the backing list has to hold only
        // that type.
        return (ProfileResource) super.getItem(position);
    }

    class ViewHolder {
        ImageView icon;

        TextView tvName;

        TextView tvTip;

        TextView tvCount;
    }
}
