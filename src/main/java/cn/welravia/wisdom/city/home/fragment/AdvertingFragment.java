/*
 * Shows the home page's advertising banner carousel for the current city. initData uses the banner
 * list cached under the city code, or else requests it; the callback stores the result under that
 * code and passes it to showAdvertising. showAdvertising builds one indicator bar per banner,
 * attaches the pager adapter and starts a timer on uiHandler. Each timer run moves the pager one
 * page, and the resulting onPageSelected reposts the timer, so the banners move back and forth
 * every 3 seconds. onDestroy cancels both the request and the timer.
 */
package cn.welravia.wisdom.city.home.fragment;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welravia.widget.SubViewPager;
import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.city.home.adapter.AdvertisingViewPagerAdapter;
import cn.welravia.wisdom.city.home.bo.AdvertisingBo;
import cn.welravia.wisdom.city.home.datamgr.AdvertisingMgr;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示广告
 */
public class AdvertingFragment extends BaseFragment {

    /**
     * 当前第几张广告
     */
    private int selectIndex = 0;

    /**
     * 是否向前
     */
    private boolean forward = true;

    /**
     * 广告轮播控件
     */
    private SubViewPager imageViewPager;

    private RelativeLayout bannerWholeLayout;

    private LinearLayout bannerIndicatorGroup;
    private ImageView[] bannerIndicatorViews;
    /**
     * Both the auto-advance posts and their removal go through this one handler, so removeCallBack
     * can cancel what startCallBack posted.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Stays null until showAdvertising has banners to show; until then startCallBack and
     * removeCallBack do nothing.
     */
    private AdvRunnable advRunnable;


    // 左右两边留白（px）
    private int paddingWidthDip = 0;

    @Override
    public int getMainContentViewId() {
        return R.layout.fragment_adverting;
    }

    @Override
    public void initComponents(View view) {
        imageViewPager = (SubViewPager) view.findViewById(R.id.advertising);
        bannerWholeLayout = (RelativeLayout) view.findViewById(R.id.banner_whole_layout);
        bannerIndicatorGroup = (LinearLayout) view.findViewById(R.id.banner_indicator_group);

        imageViewPager.setNoScrollByParent(true);
        imageViewPager.setBackgroundResource(R.drawable.defalut_advertising);

        // Screens exactly 720 or 1080 px wide get no side padding; any other width of 540 px or
        // more gets 6dip on each side, and narrower screens get none.
        int currentScreenWidth = AppHelper.getScreenWidth(mContext);

        int screenToDip = 0;
        switch (currentScreenWidth) {
            case 720:
                break;
            case 1080:
                break;
            default:
                if (currentScreenWidth >= 540)
                    screenToDip = 6;
                break;
        }
        // The converted padding is also kept in paddingWidthDip because initIndicatorLength
        // subtracts it from the screen width.
        if (screenToDip > 0) {
            paddingWidthDip = CommonUtils.convertDipToPx(mContext, screenToDip);
            bannerWholeLayout.setPadding(paddingWidthDip, 0, paddingWidthDip, 0);
        }
    }

    @Override
    public void initData() {
        String cityCode = MenuMgr.getInstance().getCityCode(mContext);
        AdvertisingEntity entity = AdvertisingMgr.getInstance().getAdvertisingEntity(cityCode);

        // Banners are cached per city code, so the network request is made only when the current
        // city has no entry yet.
        if (entity == null) {
			/*请求获取广告*/
            AdvertisingBo.getInstance().getAdvertising(mContext, new AdvertisingCallBack());
        } else {
            showAdvertising(entity);
        }
    }

    private int initIndicatorLength(int size) {
        // The screen width, minus both side paddings and a 30dip allowance, is split evenly
        // between the banners. Example: a 1080 px screen with no padding and a 90 px allowance
        // gives (1080 - 90) / 3 = 330 px each for three banners.
        int pointWidth = CommonUtils.convertDipToPx(mContext, 30.0);
        int indicatorLength = (AppHelper.getScreenWidth(mContext)
                - (paddingWidthDip * 2 + pointWidth))
                / size;
        return indicatorLength;
    }

    private void initBannerIndicator(int size) {
        bannerIndicatorGroup.removeAllViews();
        // Callers pass 0 when there are no banners, and this guard stops initIndicatorLength from
        // dividing by zero.
        if (size != 0) {
            bannerIndicatorViews = new ImageView[size];
            int childLength = initIndicatorLength(size);
            for (int i = 0; i < size; i++) {
                ImageView child = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        childLength, 3);
                child.setLayoutParams(params);
                child.setVisibility(View.INVISIBLE);
                bannerIndicatorViews[i] = child;
                bannerIndicatorGroup.addView(bannerIndicatorViews[i]);
                bannerIndicatorViews[i]
                        .setBackgroundResource(R.drawable.home_page_banner_focus);
            }
        } else {
            // With no banners, the focus drawable goes on the whole indicator group instead of on
            // individual bars.
            bannerIndicatorGroup
                    .setBackgroundResource(R.drawable.home_page_banner_focus);
        }
    }


    private void showAdvertising(AdvertisingEntity adEntity) {
        // The index is reset because the adapter below starts again at page 0.
        selectIndex = 0;
        List<AdvertisingEntity.Advertising> list = adEntity.getAdvs();
        // A null list from getAdvs() is treated as an empty one.
        final int listSize = list == null ? 0 : list.size();
        initBannerIndicator(listSize);

        // With no banners the placeholder background from initComponents stays in place and no
        // timer is started.
        if (list == null || listSize == 0) {
            return;
        }

        imageViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // 当前滑到第几张
                        selectIndex = position;
                        // 把定时任务先清除后再重新定时任务
                        removeCallBack();
                        startCallBack();
                        // Every bar except the one for the new page is hidden.
                        for (int i = 0; i < listSize; i++) {
                            if (i != position && i < bannerIndicatorViews.length)
                                bannerIndicatorViews[i]
                                        .setVisibility(View.INVISIBLE);
                        }
                        bannerIndicatorViews[position]
                                .setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });

        AdvertisingViewPagerAdapter adapter = new AdvertisingViewPagerAdapter(getActivity(), list);
        // Clearing the background removes the placeholder image set in initComponents now that
        // real banners exist.
        imageViewPager.setBackgroundDrawable(null);
        imageViewPager.setAdapter(adapter);

        imageViewPager.setCurrentItem(0,false);

        // setCurrentItem with the current page may not trigger onPageSelected, so the first bar is
        // shown here by hand.
        bannerIndicatorViews[0].setVisibility(View.VISIBLE);
        List<View> childernViews = new ArrayList<View>();
        // The hosting activity must be a HomePageActivity; its sliding menu view and outer pager
        // are handed to the banner pager.
        childernViews.add(((HomePageActivity) getActivity()).getSlidingMenuView());
        childernViews.add(((HomePageActivity) getActivity()).getViewPager());
        imageViewPager.setParent(childernViews);
        // The runnable must exist before startCallBack, which does nothing while advRunnable is
        // null.
        advRunnable = new AdvRunnable(listSize, imageViewPager);
        startCallBack();

    }

    /**
     * 为图片设置动画，轮换效果，定时任务
     */
    class AdvRunnable implements Runnable {
        /**
         * Each run steps one page and does not repost itself; the next run is posted by
         * onPageSelected when the page changes.
         */
        private int listSize;
        private SubViewPager imageViewPager;

        AdvRunnable(int listSize, SubViewPager imageViewPager) {
            this.listSize = listSize;
            this.imageViewPager = imageViewPager;
        }

        public void run() {
            try {
                // Direction flips at the ends, so three banners go 0, 1, 2, 1, 0, 1 and so on.
                // With a single banner both checks fire, forward ends up true, no page change
                // happens, and the timer stops after this run.
                if (selectIndex + 1 >= listSize) {
                    forward = false;
                }

                if (selectIndex - 1 < 0) {
                    forward = true;
                }

                // With one banner its bar stays visible; otherwise the current bar is hidden
                // before the next one is shown.
                if (listSize == 1) {
                    bannerIndicatorViews[0].setVisibility(View.VISIBLE);
                } else {
                    if (selectIndex < listSize)
                        bannerIndicatorViews[selectIndex]
                                .setVisibility(View.INVISIBLE);
                }

                // Each branch checks its target index before use, so the bar array and the pager
                // are never asked for a page outside 0 to listSize - 1.
                if (forward) {
                    if (listSize > 1 && (selectIndex + 1 < listSize)) {
                        bannerIndicatorViews[selectIndex + 1]
                                .setVisibility(View.VISIBLE);
                        imageViewPager.setCurrentItem(selectIndex + 1);
                    }

                } else {
                    if (selectIndex >= 1 && selectIndex - 1 < listSize) {
                        bannerIndicatorViews[selectIndex - 1]
                                .setVisibility(View.VISIBLE);
                        imageViewPager.setCurrentItem(selectIndex - 1);
                    }
                }

            } catch (Exception e) {
                Log.e(e.getMessage(), e);
            }
        }
    }

    /**
     * The null checks let this be called before initComponents or before any banners have loaded.
     */
    public void removeCallBack() {
        if (imageViewPager != null && uiHandler != null && advRunnable != null) {
            uiHandler.removeCallbacks(advRunnable);
        }
    }


    /**
     * Posts one run 3000 ms ahead; calling this again without removeCallBack would queue a second
     * run.
     */
    public void startCallBack() {
        if (imageViewPager != null && uiHandler != null && advRunnable != null) {
            uiHandler.postDelayed(advRunnable, 3000);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the request and the pending run stops either from touching this fragment's
        // views after it is destroyed.
        AdvertisingBo.getInstance().cancelAdvertTask();
        removeCallBack();
        super.onDestroy();
    }

    /**
     * 广告
     */
    class AdvertisingCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void call(BaseResp resp) {
            // Only a successful response is cached and shown; failures and network errors leave
            // the placeholder background in place.
            if (resp.isSuccess()) {

                AdvertisingEntity adEntity = (AdvertisingEntity) resp.getObj();
                String cityCode = MenuMgr.getInstance().getCityCode(mContext);
                AdvertisingMgr.getInstance().setAdvertisingEntity(cityCode, adEntity);
                showAdvertising(adEntity);
            }
        }

        @Override
        public void onNetWorkError() {

        }

        @Override
        public void progress(Object... obj) {

        }
    }

}
