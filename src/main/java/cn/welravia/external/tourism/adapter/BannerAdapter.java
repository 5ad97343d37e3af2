/*
 * Feeds a ViewPager with banner images that loop without end. getCount reports Integer.MAX_VALUE,
 * and instantiateItem maps each page position onto both a pooled view and a banner by taking the
 * position modulo each list's size. Views are inflated once in the constructor and reused, and
 * destroyItem leaves the container unchanged. Tapping a banner image records a hit for its action
 * id through ModuleStaticsMgr, then opens a screen chosen by the banner type.
 */
package cn.welravia.external.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.activity.CityTourismActivity;
import cn.welravia.external.tourism.activity.PlayActivity;
import cn.welravia.external.tourism.activity.ScenicSpotTourismActivity;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;
import cn.welravia.external.tourism.tools.TourismImageLoader;

import com.welravia.surfingscene.entity.ActionEntity;
import com.welravia.surfingscene.entity.AreaEntity;
import com.welravia.surfingscene.entity.BannerEntity;
import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List<View> mViewList = new ArrayList<View>();
    private Context mContext;
    private final LayoutInflater mInflater;
    private List<BannerEntity> mList;
    private TourismImageLoader loader;
    /**
     * Size of the banner list, read again on each instantiateItem call.
     */
    private int mSize;

    public BannerAdapter(Context mContext, List<BannerEntity> list) {
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mList = list;
        if (list != null && list.size() > 0) {
            // Inflates max(list size, 3) views, so the current page and its two neighbours can
            // each hold their own view object. For example, 1 banner gives 3 pooled views and 5
            // banners give 5.
            for (int i = 0; i < list.size() || i < 3; i++) {
                View view = mInflater.inflate(R.layout.tourism_viewpager_item, null);
                mViewList.add(view);
            }
        } else {
            // With no banners the view pool stays empty, and instantiateItem returns null for
            // every position.
            this.mList = new ArrayList<BannerEntity>();
        }
        this.loader = new TourismImageLoader(mContext);
        this.loader.setDefaultFailImage(R.drawable.banner_default);
    }

    @Override
    public int getCount() {
        // A huge count lets the pager keep scrolling without reaching an end. Positions are
        // wrapped with modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        mSize = mList.size();
        if (mSize != 0) {
            // Any exception while binding or adding the view is swallowed, and the pooled view is
            // still returned below.
            try {
                // With 3 views and 2 banners, position 4 uses view 4 % 3 = 1 and banner 4 % 2 = 0.
                View view = mViewList.get(position % mViewList.size());
                BannerEntity entity = mList.get(position % mSize);
                String url = entity.getImgUrl();
                ImageView imageView = (ImageView) view.findViewById(R.id.glo_city_banner_img);
                // A new listener on each binding ties the click to the banner this reused view now
                // shows.
                imageView.setOnClickListener(new OnBannerClick(entity));
                loader.loadUrl(imageView, url); //理论上可能报的错误
                ((ViewPager) container).addView(view, 0);
            } catch (Exception e) {
            }

            if (mViewList.size() > 0) {
                // Returns the same pooled view bound above, so isViewFromObject matches it by
                // identity.
                return mViewList.get(position % mViewList.size());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    class OnBannerClick implements View.OnClickListener {
        private BannerEntity mActionEntity;

        public OnBannerClick(BannerEntity mActionEntity) {
            this.mActionEntity = mActionEntity;
        }

        @Override
        public void onClick(View v) {
            Long actionId = mActionEntity.getActionId();
            // The hit is recorded before navigation, whatever the banner type.
            ModuleStaticsMgr.getInstance(mContext).moduleContentHits(1, actionId);
            int bannerType = mActionEntity.getBannerType();
            Intent i = new Intent();
            // Types 1 to 4 open video playback, a scenic spot, a city page, or a browser with the
            // banner's link. Any other type records the hit but starts nothing.
            switch (bannerType) {
                case 1:
                    GlobalEyeEntity eyeEntity = new GlobalEyeEntity();
                    if(mActionEntity.getGeyeId()!=null){
                        // The geye id is converted to an int through its string form. A null id
                        // leaves the field unset.
                        eyeEntity.setGeyeId(Integer.parseInt(String.valueOf(mActionEntity.getGeyeId())));
                    }
                    eyeEntity.setPuName(mActionEntity.getPuName());
                    eyeEntity.setActionId(mActionEntity.getActionId());
                    eyeEntity.setVlcplayerversion(mActionEntity.getVlcplayerversion());
                    //环球眼广告
                    i.setClass(mContext, PlayActivity.class);
                    i.putExtra("k_video_entity", eyeEntity);
                    // FLAG_ACTIVITY_NEW_TASK allows starting an activity from mContext even when
                    // it is not an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    break;
                case 2:
                    //景点广告
                    ActionEntity actionEntity = new ActionEntity();
                    actionEntity.setActionId(mActionEntity.getActionId());
                    actionEntity.setCityId(mActionEntity.getBannerCityId());
                    actionEntity.setActionName(mActionEntity.getActionName());
                    i.setClass(mContext, ScenicSpotTourismActivity.class);
                    i.putExtra("k_action", actionEntity);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    break;
                case 3:
                    // 城市广告
                    AreaEntity entity = new AreaEntity();
                    entity.setAreaCode(mActionEntity.getBannerCityId());
                    entity.setAreaName(mActionEntity.getBannerCityName());
                    i.setClass(mContext, CityTourismActivity.class);
                    i.putExtra("k_area", entity);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    break;
                case 4:
                    // 外链广告
                    i.setClassName(mContext, "cn.welravia.wisdom.city.BrowserActivity");
                    i.putExtra("url", mActionEntity.getWapLink());
                    i.putExtra("title", mActionEntity.getActionName());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i);
                    break;
            }
        }
    }
}
