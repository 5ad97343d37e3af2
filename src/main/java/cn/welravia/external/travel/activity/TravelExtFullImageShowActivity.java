/*
 * Shows one scenic area's banner images full-screen together with its description. onCreate binds
 * the views, then reads a ScenicAreaDataEntity from the "Image_Scenic_AreaEntity" extra. The
 * entity's semicolon-separated banner URL string is split into bannerUrls, which feed a
 * TravelExtImageShowAdapter on a ViewPager. Tapping the Wrap_screen image or pressing back closes
 * the screen.
 */
package cn.welravia.external.travel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.external.travel.R;
import cn.welravia.external.travel.adapter.TravelExtImageShowAdapter;
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TravelExtFullImageShowActivity extends Activity {

    private ScenicAreaDataEntity entity;
    private ViewPager mBannerViewPager;
    private TextView tv_image_show_describe;
    private Context mContext;
    /**
     * Holds at most the one entity read from the Intent; initBanner reads its first element.
     */
    private List<ScenicAreaDataEntity> mBannnerActionEyeList = new ArrayList<ScenicAreaDataEntity>(1);
    private TravelExtImageShowAdapter mBannerAdapter;
    private String[] bannerUrls;
    private ImageView Wrap_screen;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_image_full);
        mContext = this;
        // The order matters: getEntity writes into tv_image_show_describe, which initData looks up
        // first.
        initData();
        getEntity();
    }


    private void initData()
    {
        mBannerViewPager = (ViewPager) findViewById(R.id.travel_ext_img_viewpager);
        tv_image_show_describe = (TextView) findViewById(R.id.tv_image_show_describe);
        Wrap_screen = (ImageView) findViewById(R.id.Wrap_screen);

        Wrap_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getEntity() {

        Serializable extra = getIntent().getSerializableExtra("Image_Scenic_AreaEntity");
        // Without this extra, no adapter is set and the pager stays empty.
        if (extra != null)
        {
            entity = (ScenicAreaDataEntity) extra;
            mBannnerActionEyeList.add(entity);
            tv_image_show_describe.setText("简介:"+entity.getArea_related_describe()+"");
            initBanner();
        }
    }

    private void initBanner()
    {

        int count = 1;

        if (mBannnerActionEyeList != null && mBannnerActionEyeList.size() > 0)
        {
            ScenicAreaDataEntity entity = mBannnerActionEyeList.get(0);
              count = getBannerSize(entity);

        }

        LinearLayout.LayoutParams params;
        for (int i = 0; i < count; i++)
        {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 10, 0);
        }

        // getBannerSize fills bannerUrls as a side effect, so it must run before this line. With
        // no banner URL, bannerUrls stays null when it is handed to the adapter.
        mBannerAdapter = new TravelExtImageShowAdapter(mContext, bannerUrls);
        mBannerViewPager.setAdapter(mBannerAdapter);
        mBannerViewPager.setOnPageChangeListener(new BannerPageListener());
        mBannerViewPager.setCurrentItem(0);
    }

    /**
     * All three callbacks are empty, so page changes cause nothing beyond the pager's own
     * scrolling.
     */
    class BannerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {

        }
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int index, float position, int offset) {

        }
    }

    /**
     * Returns the number of banner URLs and stores them in bannerUrls. For example, "a.jpg;b.jpg;"
     * gives two URLs because String.split drops trailing empty strings, while ";;" gives an empty
     * array, so the size stays 0.
     */
    private int getBannerSize(ScenicAreaDataEntity entity)
    {
        int size = 0;
        if (entity != null) {
            String bannerUrl = entity.getArea_banner_url();
            // 去除空字符串
            if (!TextUtils.isEmpty(bannerUrl)) {
                // 服务器链接取回来以分号分隔
                bannerUrls = bannerUrl.split(";");
                if (bannerUrls.length > 0) {
                    size = bannerUrls.length;
                }
            }
        }

        return size;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes the screen here, and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // 按了返回键
        }
        return super.onKeyDown(keyCode, event);
    }
}
