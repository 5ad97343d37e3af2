/*
 * Manages a drop-down menu of four photo sections. Picking one replaces the activity's content
 * container with the matching fragment and remembers the choice in shared preferences. The popup
 * view is inflated and wired once, on the first showPopWindow call, and reused after that. Each
 * show re-reads the stored index and highlights that row, and dismissing the popup resets the
 * caller's arrow image. The container id, host activity and arrow are fixed in the constructor.
 */
package cn.welravia.external.tourism.tools;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.external.photo.fragment.PhotoHotFragment;
import cn.welravia.external.photo.fragment.PhotoLatestFragment;
import cn.welravia.external.photo.fragment.PhotoMyFragment;
import cn.welravia.external.photo.fragment.PhotoSubjectFragment;
import cn.welravia.external.tourism.R;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

public class BLPopWindow {


    private PopupWindow popupWindow;
    private View view;
    /**
     * Set by the click listener and written to preferences in replaceFragment; 0 to 3 match items
     * one to four.
     */
    private int currentFragment=0;
    private RelativeLayout layoutItemOne;
    private RelativeLayout layoutItemTwo;
    private RelativeLayout layoutItemThree;
    private RelativeLayout layoutItemFour;
    private ImageView itemOneIcon;
    private ImageView itemTwoIcon;
    private ImageView itemThreeIcon;
    private ImageView itemFourIcon;
    private TextView itemOneTitle;
    private TextView itemTwoTitle;
    private TextView itemThreeTitle;
    private TextView itemFourTitle;
    
    private int mContentId;
    private int colorSelected;
    /**
     * The normal text colors and icon visibility are copied from item one in initComponents and
     * used to reset all four rows before a highlight.
     */
    private ColorStateList colorNormal;
    private int iconNormalVisibility;
    private Context mContext;
    private ImageView mArrow;
    private FragmentActivity mActivity;
    
    private final LayoutInflater mInflater;
    
    public BLPopWindow(Context context,FragmentActivity activity,int contentId,ImageView arrow){
    	mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	colorSelected = context.getResources().getColor(R.color.tourism_bl_item_text_selected);
    	mContentId = contentId;
    	mContext = context;
    	mActivity = activity;
    	mArrow = arrow;
    }
    public void showPopWindow(View parent){
        int widthPixels = AppHelper.getScreenWidth(mContext);
        // For example, a 1080-pixel-wide screen gives a 720-pixel popup and an x offset of (1080 -
        // 720) / 2 = 180.
        int popWidth = widthPixels*2/3;
    	            // Inflation and initComponents run only the first time, so showCurrentItem
    	            // below can rely on the item views being set.
    	            if (popupWindow == null) {
                view = mInflater.inflate(R.layout.tourism_widget_bl_pop, null);
                initComponents(view);
                popupWindow = new PopupWindow(view, popWidth,LayoutParams.WRAP_CONTENT);
            }
            showCurrentItem();
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(mArrow!=null)
                        mArrow.setBackgroundResource(R.drawable.tourism_bl_arrow_down_btn);
                    
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
            	// 弹窗水平居中于屏幕
            	int xoff = (widthPixels-popWidth)/2;
            	popupWindow.showAsDropDown(parent, xoff, -12);
    }
    
    @SuppressWarnings("deprecation")
    public void initComponents(View view){
        layoutItemOne = (RelativeLayout) view.findViewById(R.id.tourism_bl_item_one);
        layoutItemTwo = (RelativeLayout) view.findViewById(R.id.tourism_bl_item_two);
        layoutItemThree = (RelativeLayout) view.findViewById(R.id.tourism_bl_item_three);
        layoutItemFour = (RelativeLayout) view.findViewById(R.id.tourism_bl_item_four);
        itemOneIcon = (ImageView) view.findViewById(R.id.tourism_bl_item_one_icon);
        itemTwoIcon = (ImageView) view.findViewById(R.id.tourism_bl_item_two_icon);
        itemThreeIcon = (ImageView) view.findViewById(R.id.tourism_bl_item_three_icon);
        itemFourIcon = (ImageView) view.findViewById(R.id.tourism_bl_item_four_icon);
        itemOneTitle = (TextView) view.findViewById(R.id.tourism_bl_item_one_title);
        itemTwoTitle = (TextView) view.findViewById(R.id.tourism_bl_item_two_title);
        itemThreeTitle = (TextView) view.findViewById(R.id.tourism_bl_item_three_title);
        itemFourTitle = (TextView) view.findViewById(R.id.tourism_bl_item_four_title);
        colorNormal = itemOneTitle.getTextColors();
        iconNormalVisibility = itemOneIcon.getVisibility();

        layoutItemOne.setOnClickListener(new  OnItemClickListener());
        layoutItemTwo.setOnClickListener(new  OnItemClickListener());
        layoutItemThree.setOnClickListener(new  OnItemClickListener());
        layoutItemFour.setOnClickListener(new  OnItemClickListener());
    }
   
    /**
     * This key is shared with any code that reads the selected section; the stored value is the
     * 0-to-3 index.
     */
    public static String mTourismPhotokey  = "tourism_bl_item_selected";
    
    /**
     * Clears the highlighting of every item, then highlights the stored index in the reused view.
     */
    private void showCurrentItem(){
        int current = SharedPreferencesUtil.getInteger(mContext, mTourismPhotokey);
        itemOneTitle.setTextColor(colorNormal);
        itemTwoTitle.setTextColor(colorNormal);
        itemThreeTitle.setTextColor(colorNormal);
        itemFourTitle.setTextColor(colorNormal);
        itemOneIcon.setVisibility(iconNormalVisibility);
        itemTwoIcon.setVisibility(iconNormalVisibility);
        itemThreeIcon.setVisibility(iconNormalVisibility);
        itemFourIcon.setVisibility(iconNormalVisibility);
        // Stored values outside 0 to 3 leave every row in its normal state.
        if(current ==0){
            itemOneTitle.setTextColor(colorSelected);
            itemOneIcon.setVisibility(View.VISIBLE);
        }else if(current==1){
            itemTwoTitle.setTextColor(colorSelected);
            itemTwoIcon.setVisibility(View.VISIBLE);
        }else if(current==2){
            itemThreeTitle.setTextColor(colorSelected);
            itemThreeIcon.setVisibility(View.VISIBLE);
        }else if(current==3){
            itemFourTitle.setTextColor(colorSelected);
            itemFourIcon.setVisibility(View.VISIBLE);
        }
    }
    
   class OnItemClickListener implements  View.OnClickListener{

        @Override
        public void onClick(View v) {
            int id = v.getId();
            Fragment targetFragment = null;
            // Each row's view id selects both a new fragment instance and the index that will be
            // saved.
            if(id==R.id.tourism_bl_item_one){
            	targetFragment = new PhotoLatestFragment();
            	currentFragment = 0;
            }else if(id==R.id.tourism_bl_item_two){
        		targetFragment = new PhotoHotFragment();
        		currentFragment = 1;
        	}else if(id==R.id.tourism_bl_item_three){
        		targetFragment = new PhotoSubjectFragment();
        		currentFragment = 2;
        	}else if(id==R.id.tourism_bl_item_four){
        		targetFragment = new PhotoMyFragment();
        		currentFragment = 3;
        	}
            // The popup is dismissed before the replacement, which also triggers the dismiss
            // listener that resets the arrow.
            popupWindow.dismiss();
            replaceFragment(targetFragment);
        }
    }
   private void replaceFragment(Fragment targetFragment) {
		FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
		transaction.replace(mContentId, targetFragment);
		transaction.commit();
		// The index is saved after the transaction is committed, so the next showPopWindow
		// highlights the section just chosen.
		SharedPreferencesUtil.setInteger(mContext, mTourismPhotokey, currentFragment);
	}
}
