/*
 * Shows the user-center screen with the login state and a badge for new notifications, and sends
 * taps on its three entries to other activities. onResume rereads the stored login flag and phone
 * number and recounts new notifications each time the screen comes back to the foreground, so
 * changes made on the login or notification screens appear on return. The login flag it caches is
 * what the account click listener later reads to choose between the account screen and the login
 * screen. onSkin applies the current skin's arrow icon to all three entries.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.welravia.skin.SkinManager;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.sqlite.model.NotificationTable;
import cn.welravia.wisdom.sqlite.service.NotificationService;
import cn.welravia.wisdom.utils.TopUtil;

import java.util.List;

/**
 * 用户中心
 */
public class UserCenterActivity extends WisdomActivity {

    private View mFavorite;// 个人收藏

    private View mAccount;// 我的账户

    private View mNotice;// 我的通知

    private TextView mIsLoginTip;// 登录提示语

    /**
     * Refreshed in every onResume. The account click listener reads this cached value, not the
     * preferences.
     */
    private boolean mIsLogin;// 是否登录

    private TextView mNoticeCount;

    @Override
    protected void onResume() {
        super.onResume();
        // The stored value is a string. parseBoolean yields true only for "true" in any case, so a
        // missing or any other value counts as not logged in.
        mIsLogin = Boolean.parseBoolean(SharedPreferencesUtil.getValue(this,
                "k_is_login"));
        // One format string fills its placeholder with either the stored phone number or the
        // not-logged-in text.
        String tip = getString(R.string.user_center_account_tip);
        if (mIsLogin) {
            String mobile = SharedPreferencesUtil.getValue(this,
                    "k_phone_number");
            tip = String.format(tip, mobile);
            mIsLoginTip.setText(tip);
        } else {
            tip = String.format(tip,
                    getString(R.string.user_center_account_nologin));
            mIsLoginTip.setText(tip);
        }
        // The badge shows the exact count from 1 to 99, the single letter N from 100 up, and is
        // hidden at 0. For example, 7 shows "7" and 150 shows "N".
        int noticeCount = getNewNotice();
        if (noticeCount > 0 && noticeCount < 100) {
            mNoticeCount.setText(String.valueOf(noticeCount));
            mNoticeCount.setVisibility(View.VISIBLE);
        } else if (noticeCount >= 100) {
            mNoticeCount.setText("N");
            mNoticeCount.setVisibility(View.VISIBLE);
        } else {
            mNoticeCount.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initComponents() {
        mFavorite = findViewById(R.id.user_center_favorite);
        mAccount = findViewById(R.id.user_center_account);
        mNotice = findViewById(R.id.user_center_notification);
        mIsLoginTip = (TextView) findViewById(R.id.user_center_login_tip);
        mNoticeCount = (TextView) findViewById(R.id.user_center_notice_count);
        mFavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开个人收藏界面
                Intent favorite = new Intent(UserCenterActivity.this,
                        FavoriteActivity.class);
                // 是否显示 顶部头
                favorite.putExtra("k_show_top_bar", true);
                startActivity(favorite);
            }
        });
        mNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开通知界面
                Intent notice = new Intent(UserCenterActivity.this,
                        NotificationActivity.class);
                startActivity(notice);
            }
        });
        mAccount.setOnClickListener(new OnAcountClickListener());
    }

    @Override
    protected void initData() {// 什么别做
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_user_content;
    }

    @Override
    protected Class<?> getResouceClass() {
        return R.class;
    }

    @Override
    protected void setCustomTitleTop() {
        TopUtil.updateTitle(this, R.id.top_title,
                getString(R.string.user_center));
    }

    /**
     * 我的账户点击事件类
     */
    class OnAcountClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Uses mIsLogin as set in the latest onResume, so a login change made while this
            // screen stays visible is not seen until it resumes.
            if (mIsLogin) {
                // 已登录则跳到我的账户界面
                Intent intent = new Intent(mContext, MyAccountActivity.class);
                startActivity(intent);
            } else {
                // 未登录则跳到登录界面
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * 获取 最新 的通知数量
     */
    private int getNewNotice() {
        // Loads the full list of notifications that the service returns as new and counts them by
        // the list's size.
        NotificationService service = NotificationService
                .getInstance(mContext);
        List<NotificationTable> noticeList = service.findAllByNew(mContext);
        return noticeList.size();
    }

    @Override
    protected void onSkin() {
        super.onSkin();
        // One drawable is fetched once and set as the background of all three arrow icons.
        Drawable iconDrawable = SkinManager.getDrawable(mContext,
                R.drawable.icon_arrow_right);

        View accountIcon = findViewById(R.id.user_center_account_icon);
        accountIcon.setBackgroundDrawable(iconDrawable);
        View noticeIcon = findViewById(R.id.user_center_notice_icon);
        noticeIcon.setBackgroundDrawable(iconDrawable);
        View favoriteIcon = findViewById(R.id.user_center_favorite_icon);
        favoriteIcon.setBackgroundDrawable(iconDrawable);

    }

}
