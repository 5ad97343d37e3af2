/*
 * Runs a services screen with a pager whose pages 0 to 3 are reached through four radio tabs, plus
 * a search entry, a service-count badge and a fly-in animation for added services. A checked tab
 * moves the pager in onCheckedChanged, and page changes come back through onPageSelected, which
 * updates tab state, locks paging while page 0's fragment is editing, and tells the selected
 * fragment it is shown. onResume compares the current user and city with static fields shared by
 * all instances and marks every page for refresh when either changes. showAnim flies a shrinking
 * copy of a service icon toward the added tab, then refreshes the count badge.
 */
package cn.welravia.wisdom.city.simico.activity.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.home.HomeTabhostActivityNew;
import cn.welravia.wisdom.city.simico.activity.search.SearchActivity;
import cn.welravia.wisdom.city.simico.activity.service.adapter.ServiceViewPagerAdapter;
import cn.welravia.wisdom.city.simico.activity.service.fragment.UserServiceFragment;
import cn.welravia.wisdom.city.simico.activity.service.view.MyViewPager;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PFragment;
import cn.welravia.wisdom.city.simico.kit.activity.PSFragmentActivity;
import cn.welravia.wisdom.city.simico.kit.log.TLog;
import cn.welravia.wisdom.city.simico.kit.util.ImageUtils;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

public class ServiceActivity extends PSFragmentActivity implements
        ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {

    private TextView mTvCount;	
    private ImageView mAnimService;
    private RadioButton mRbHotSearch, mRbRecommend, mRbAdded, mRbCategory;
    private MyViewPager mViewPager;
    private ServiceViewPagerAdapter mAdapter;
	/**
	 * Set in init and cleared at the end of onResume, so the first resume after creation never
	 * triggers a refresh.
	 */
	private boolean fromCreate = false;
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.simico_activity_service_v2;
    }

    @Override
    protected void init() {
        super.init();
        initActionBar();
        fromCreate = true;
        findViewById(R.id.ly_search).setOnClickListener(this);
        mRbHotSearch = (RadioButton) findViewById(R.id.rb_hot_search);
        mRbHotSearch.setOnCheckedChangeListener(this);
        mRbRecommend = (RadioButton) findViewById(R.id.rb_recommend);
        mRbRecommend.setOnCheckedChangeListener(this);
        mRbCategory = (RadioButton) findViewById(R.id.rb_category);
        mRbCategory.setOnCheckedChangeListener(this);        
        mRbAdded = (RadioButton) findViewById(R.id.rb_added);
        mRbAdded.setOnCheckedChangeListener(this);

        mTvCount = (TextView) findViewById(R.id.tv_count);
        mAnimService = (ImageView) findViewById(R.id.anim_service);
        mViewPager = (MyViewPager) findViewById(R.id.view_pager);
        mAdapter = new ServiceViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps up to four pages alive on each side of the current one, so fragments are kept when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setOnPageChangeListener(this);
        // Opens on page 0, the page tied to the added tab.
        mViewPager.setCurrentItem(0);

        // The count badge can only be set after mTvCount has been found above.
        updateServiceCount();
    }

    private ImageView avatar, setting;
    private TextView displayName;

    private void initActionBar() {
        // With no "name" extra the screen acts as a top-level tab with a fixed title and a menu
        // button; with one, the avatar turns into a back button that finishes this activity.
        String name = getIntent().getStringExtra("name");
        avatar = (ImageView) findViewById(R.id.iv_avatar);
        setting = (ImageView) findViewById(R.id.iv_setting);
        // The settings icon is hidden in both modes.
        setting.setVisibility(View.GONE);
        displayName = (TextView) findViewById(R.id.tv_name);
        if (TextUtils.isEmpty(name)) {
            displayName.setText("发现");
            avatar.setOnClickListener(this);
        } else {
            displayName.setText(name);
            avatar.setImageResource(R.drawable.simico_btn_back_selector);
            avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ly_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_avatar) {
            ((HomeTabhostActivityNew) getParent()).showMenu();
        }
    }

    @Override
    public void onBackPressed() {
        // The current page's fragment gets the first chance to consume Back; only when it is null
        // or declines does the tab host or this activity handle it.
        PFragment fragment = (PFragment) mAdapter.getItem(mViewPager
                .getCurrentItem());
        if (fragment == null || !fragment.onBackPressed()) {
            if (getParent() instanceof HomeTabhostActivityNew) {
                ((HomeTabhostActivityNew) getParent()).onBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Static, so the last seen user and city are kept across instances and compared on each
     * resume.
     */
    public static String user = "";
    public static String area = "";

    @Override
    protected void onResume() {
        super.onResume();
        String u = Application.getCurrentUser();
        // Skipped on the resume that follows creation; afterwards any change of user or city marks
        // all four pages as needing refresh.
        if (!fromCreate
                && (!user.equals(u) || !area
                        .equals(Application.getCurrentCity()))) {
            Application.setNeedRefreshOnResume(0, true);
            Application.setNeedRefreshOnResume(1, true);
            Application.setNeedRefreshOnResume(2, true);
            Application.setNeedRefreshOnResume(3, true);
            // If page 0 is already current, setCurrentItem(0) would not fire onPageSelected, so
            // the fragment is told directly instead.
            if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(0);
            } else {
                ((PFragment) mAdapter.getItem(0)).onSelectInViewPager();
            }
        }

        // Records what was seen now, so the next resume only refreshes on a further change.
        fromCreate = false;
        user = u;
        area = Application.getCurrentCity();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int page) {
        // Only pages 0 and 1 update the tab checks and colours; other pages leave the tabs as they
        // are.
        switch (page) {
        case 0:
            mRbHotSearch.setChecked(false);
            mRbRecommend.setChecked(false);
            mRbCategory.setChecked(false);
            mRbAdded.setChecked(true);
            mRbHotSearch.setTextColor(getResources().getColor(R.color.txt_deep_black));
            mRbRecommend.setTextColor(getResources().getColor(R.color.txt_deep_black));
            mRbCategory.setTextColor(getResources().getColor(R.color.txt_deep_black));
            mRbAdded.setTextColor(getResources().getColor(R.color.titlebar_background));
            break;
        case 1:
            mRbHotSearch.setChecked(false);
            mRbRecommend.setChecked(true);
            mRbCategory.setChecked(false);
            mRbAdded.setChecked(false);
            mRbHotSearch.setTextColor(getResources().getColor(R.color.txt_deep_black));
            mRbRecommend.setTextColor(getResources().getColor(R.color.titlebar_background));
            mRbCategory.setTextColor(getResources().getColor(R.color.txt_deep_black));
            mRbAdded.setTextColor(getResources().getColor(R.color.txt_deep_black));
            break;
        default:
        break;
        }
        // While page 0's fragment is in edit mode, swiping is locked so the pager cannot leave it;
        // any other page always allows swiping.
        if (page == 0) {
        	UserServiceFragment fragment = (UserServiceFragment) mAdapter.getItem(0);
        	if(fragment.isEditMode()){
        		mViewPager.setScrollable(false);
        	}else{
        		mViewPager.setScrollable(true);
        	}
        } else {
            UserServiceFragment fragment = (UserServiceFragment) mAdapter.getItem(0);
            fragment.isEditMode();
            mViewPager.setScrollable(true);
        }
        
        ((PFragment) mAdapter.getItem(page)).onSelectInViewPager();
    }

    /**
     * Guards against calls made before init has assigned the pager.
     */
    public void setViewPagerScrollable(boolean flag) {
    	if(mViewPager!=null){
    		mViewPager.setScrollable(flag);
    	}
        
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; the unchecked event of the previous button is
        // ignored. Tabs map to pages as added 0, hot search 1, recommend 2, category 3.
        if (isChecked) {
            if (buttonView == mRbHotSearch) {
                mViewPager.setCurrentItem(1);
            } else if (buttonView == mRbRecommend) {
                mViewPager.setCurrentItem(2);
            } else if (buttonView == mRbCategory) {
                mViewPager.setCurrentItem(3);
            } else if (buttonView == mRbAdded) {
                mViewPager.setCurrentItem(0);
            }
        }

    }

    public void updateServiceCount() {
        // The badge is hidden only for a negative count; zero is still shown.
        int count = Application.getSubscribeServiceCount();
        mTvCount.setText(String.valueOf(count));
        mTvCount.setVisibility(count >= 0 ? View.VISIBLE : View.GONE);
        
    }

    public void showAnim(ImageView icon,MenuItem item,boolean opt) {
        // Does nothing when opt is false.
        if (opt) {
            Drawable drawable = icon.getDrawable();
            // Only bitmap icons are copied, as a rounded version, into the overlay; for other
            // drawables the overlay keeps whatever image it showed before.
            if(drawable instanceof BitmapDrawable){
            	BitmapDrawable db=(BitmapDrawable) icon.getDrawable();
            	if(db!=null){
                	Bitmap bm=db.getBitmap();
                	if(bm!=null){
                		Bitmap animBitmap=ImageUtils.getRoundedCornerBitmapBig(bm);
                		mAnimService.setImageBitmap(animBitmap);
                	}
                }
            }
            mAnimService.setVisibility(View.VISIBLE);
            int[] sourceLocation = new int[2];
            icon.getLocationInWindow(sourceLocation);
            int[] targetLocation = new int[2];
            mRbAdded.getLocationInWindow(targetLocation);
            // Window coordinates are moved up by the status bar height and used as absolute
            // offsets; for example an icon at y 538 with a 38 pixel bar starts at y 500.
            int height = getStatuBarHeight();
            float fromXValue = sourceLocation[0];
            float toXValue = targetLocation[0];
            float fromYValue = sourceLocation[1] - height;
            float toYValue = targetLocation[1] - height;
            TLog.log("TestAnim", "fromXValue:" + fromXValue + " toXValue:"
                    + toXValue + " fromYValue:" + fromYValue + " toYValue:"
                    + toYValue);
            // Shrinks to half size around the centre while moving, so the icon lands smaller on
            // the tab.
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.5f, 1.0f,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.ABSOLUTE, fromXValue, Animation.ABSOLUTE,
                    toXValue, Animation.ABSOLUTE, fromYValue,
                    Animation.ABSOLUTE, toYValue);
            // The true argument makes both animations share the set's 600 ms duration and
            // accelerate-decelerate interpolator.
            AnimationSet set = new AnimationSet(true);
            set.setDuration(600);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAnimService.setVisibility(View.GONE);
                    updateServiceCount();
                }
            });
            set.addAnimation(scaleAnim);
            set.addAnimation(anim);
            // Attaching and then calling startNow starts the flight at once instead of waiting for
            // the next draw.
            mAnimService.setAnimation(set);
            set.startNow();
        }
    }
    
    
    public int getStatuBarHeight() {
		// Kept as a pixel value whenever the reflective lookup below throws.
		int sbar = 38;// 默认为38
		try {
			// Reads the internal status_bar_height resource id by reflection, then resolves it to
			// pixels through this activity's resources.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return sbar;
	}
}
