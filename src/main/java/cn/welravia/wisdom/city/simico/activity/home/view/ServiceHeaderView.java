/*
 * A home-screen header that combines a grid of service menu items with an auto-rotating
 * advertising banner and its row of dot indicators. Ads come from a cache in AdvertisingBo or,
 * when that is empty, from a network request whose callback fills the cache and builds the banner.
 * Autoplay works as a loop: the runnable queues a message, the handler moves the pager to
 * selectIndex, and the page listener re-posts the runnable after mDelayTime once the page changes.
 * Hosts pause and resume rotation with stopHandle and startHandle, and the context is cast to
 * Activity for clicks and the banner adapter.
 */
package cn.welravia.wisdom.city.simico.activity.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.city.simico.activity.ActivityHelper;
import cn.welravia.wisdom.city.simico.activity.home.adapter.AdvertisingBo;
import cn.welravia.wisdom.city.simico.activity.home.adapter.BannerAdapter;
import cn.welravia.wisdom.city.simico.activity.home.adapter.ServiceAdapter;
import cn.welravia.wisdom.city.simico.activity.service.ServiceHelper;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.ui.GridViewExt;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class ServiceHeaderView extends FrameLayout implements
        AdapterView.OnItemClickListener, ServiceAdapter.ServiceDelegate {

    private ImageView[] bannerIndicatorViews;
    private ImageView bannerIndicator = null;

    /**
     * Replaced by the entity's ad list in initBanner; its size drives both the autoplay checks and
     * the index wrap.
     */
    private List<AdvertisingEntity.Advertising> advs = new ArrayList<AdvertisingEntity.Advertising>();

    private ViewPager mBannerViewPager;
    private LinearLayout mBannerIndicatorGroupLayout;

    private GridViewExt mGridView;
    private ServiceAdapter mAdapter;
    private BannerAdapter mViewPagerAdapter;

    /**
     * The delay in milliseconds between page flips, and also before autoplay resumes after a
     * manual swipe.
     */
    private int mDelayTime = 3000;
    private int selectIndex = 0;
    /**
     * mRunnable stays null until initBanner finds more than one ad and assigns mRun, which does
     * not re-post itself. mRun queues a message and then advances selectIndex before the handler
     * reads it: with 3 ads and selectIndex 2, it becomes 3, wraps to 0, and the pager shows page
     * 0.
     */
    private Runnable mRunnable, mRun = new Runnable() {
        @Override
        public void run() {
            if (advs != null && !advs.isEmpty()) {
                uiHandler.sendEmptyMessage(1);
                selectIndex++;
                if (selectIndex >= advs.size()) {
                    selectIndex = selectIndex % advs.size();
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mBannerViewPager.setCurrentItem(selectIndex);
        }

    };

    /**
     * All constructors end here; when isAdv is false, no banner is loaded until refreshAdvertising
     * is called.
     */
    private ServiceHeaderView(Context context, AttributeSet attrs,
                              int defStyle, boolean isAdv) {
        super(context, attrs, defStyle);
        init(context, isAdv);
    }

    public ServiceHeaderView(Context context) {
        this(context, null, true);

    }

    public ServiceHeaderView(Context context, boolean isAdv) {
        this(context, null, isAdv);
    }

    private ServiceHeaderView(Context context, AttributeSet attrs, boolean isAdv) {
        this(context, attrs, 0, isAdv);

    }

    private void init(Context context, boolean isAdv) {
        inflate(context, R.layout.simico_list_cell_home_header, this);
        mGridView = (GridViewExt) findViewById(R.id.gv_service);
        // The adapter gets this view as its delegate for header clicks, but it is only attached to
        // the grid in setService.
        mAdapter = new ServiceAdapter(this, context);
        mBannerViewPager = (ViewPager) findViewById(R.id.home_bannerviewpager);
        mBannerIndicatorGroupLayout = (LinearLayout) findViewById(R.id.home_banner_indicator_group);

        if (isAdv) {
            refreshAdvertising();
        }

    }

    public void clear() {
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Application.instance().addEventLog("index", "", "menu");
        ServiceHelper.openService((Activity) getContext(),
                mAdapter.getItem(position));
    }

    public void setService(ArrayList<MenuItem> list) {
        mAdapter.setData(list);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void onHeaderServiceClick(MenuItem menu) {
        // A null menu stands for the entry that opens the full service list and is logged as more;
        // any other item opens its service and logs its menu id.
        if (menu == null) {
            Intent intent = ActivityHelper.getServiceIntent(getContext());
            getContext().startActivity(intent);
            Application.instance().addEventLog("index", "", "more");
        } else {
            ServiceHelper.openService((Activity) getContext(), menu);
            Application.instance().addEventLog("index", menu.getMenuId(),
                    "menu");
        }
    }

    public void refreshAdvertising() {
        // The entity is cached in the AdvertisingBo singleton, so only a call with an empty cache
        // hides the banner and fetches; later calls build from the cache.
        if (AdvertisingBo.getInstance().getAdEntity() == null) {
            hiddenAdv();
            AdvertisingBo.getInstance().getAdvertising(getContext(),
                    new AdvertisingCallBack());
        } else {
            initBanner(AdvertisingBo.getInstance().getAdEntity());
        }
    }

    /**
     * 设置广告
     */
    private void initBanner(AdvertisingEntity photoEntity) {
        if (photoEntity != null && photoEntity.getAdvs() != null
                && !photoEntity.getAdvs().isEmpty()) {
            // A banner that is already visible is not rebuilt; only autoplay is queued again, and
            // only when there is more than one ad.
            if (mBannerViewPager.getVisibility() == View.VISIBLE
                    && advs != null) {
                if (advs.size() > 1) {
                    uiHandler.postDelayed(mRunnable, mDelayTime);
                }
            } else {
                mBannerIndicatorGroupLayout.setVisibility(View.VISIBLE);
                mBannerViewPager.setVisibility(View.VISIBLE);
                // Starts at 1 so at least one dot is made; here advs is non-empty, so it becomes
                // the ad count, and 4 ads give 4 dots with the first one selected.
                int len = 1;
                // 指示器
                mBannerIndicatorGroupLayout.removeAllViews();
                if (photoEntity != null && photoEntity.getAdvs() != null) {
                    advs = photoEntity.getAdvs();
                    if (advs != null && advs.size() > 0) {
                        len = advs.size();
                    }
                }

                bannerIndicatorViews = new ImageView[len];

                for (int i = 0; i < len; i++) {
                    bannerIndicator = new ImageView(getContext());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 0, 10, 0);

                    bannerIndicator.setLayoutParams(params);// 设置指示器的位置

                    bannerIndicatorViews[i] = bannerIndicator;

                    if (i == 0) {
                        bannerIndicatorViews[i]
                                .setImageResource(R.drawable.tourism_travel_focus_dot_select);
                    } else {
                        bannerIndicatorViews[i]
                                .setImageResource(R.drawable.tourism_travel_focus_dot_none);
                    }

                    // 添加指示器
                    mBannerIndicatorGroupLayout.addView(bannerIndicatorViews[i]);
                }

                mViewPagerAdapter = new BannerAdapter((Activity) getContext(),
                        advs);

                mBannerViewPager.setAdapter(mViewPagerAdapter);

                mBannerViewPager.setOnPageChangeListener(new BannerPageListener());
                // A single ad gets no autoplay, so mRunnable stays unset.
                if (len > 1) {
                    mRunnable = mRun;
                    uiHandler.postDelayed(mRunnable, mDelayTime);
                }
            }
        } else {
            hiddenAdv();
        }
    }

    public void stopHandle() {
        uiHandler.removeCallbacks(mRunnable);
    }

    public void startHandle() {
        // Removing first keeps at most one flip pending, so repeated calls don't speed up
        // rotation.
        uiHandler.removeCallbacks(mRunnable);
        if (advs.size() > 1) {
            uiHandler.postDelayed(mRunnable, mDelayTime);
        }
    }

    /**
     * 隐藏广告
     */
    public void hiddenAdv() {
        // Stops autoplay and hides the pager and dots; any exception is printed and swallowed.
        try {
            uiHandler.removeCallbacks(mRunnable);
            mBannerIndicatorGroupLayout.setVisibility(View.GONE);
            mBannerViewPager.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 广告轮播翻页监听
    class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            int position = index;
            // Wraps an index past the ad count, for example page 5 with 3 ads maps to 2; storing
            // it in selectIndex makes autoplay continue from the page shown.
            if (position >= advs.size()) {
                position = position % advs.size();
            }
            selectIndex = position;
            // Restarting the timer gives each page, including one reached by a swipe, the full
            // delay before the next flip.
            uiHandler.removeCallbacks(mRunnable);
            uiHandler.postDelayed(mRunnable, mDelayTime);
            bannerIndicatorViews[position]
                    .setImageResource(R.drawable.tourism_travel_focus_dot_select);
            for (int i = 0; i < bannerIndicatorViews.length; i++) {
                if (position != i) {
                    bannerIndicatorViews[i]
                            .setImageResource(R.drawable.tourism_travel_focus_dot_none);
                }
            }
        }
    }

    // 获取轮播广告接口
    class AdvertisingCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void progress(Object... obj) {

        }

        @Override
        public void onNetWorkError() {

        }

        @Override
        public void call(BaseResp resp) {
            // Only a successful response is cached and shown; progress and network errors are
            // ignored, leaving the banner hidden.
            if (resp.isSuccess()) {
                AdvertisingEntity advInfo = (AdvertisingEntity) resp.getObj();
                AdvertisingBo.getInstance().setAdEntity(advInfo);
                initBanner(advInfo);
            }
        }
    }
}
