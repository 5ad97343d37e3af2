/*
 * Builds an eight-slot menu. The constructor inflates the menu layout and gives each of the eight
 * slot views a rotation animation held at its end state. It records every direct child of the
 * inflated root as a clickable slot and attaches the root to the activity's menu container.
 * refreshData fills the slots in child order from a list of EightMenu items, taking each icon from
 * MenuBitmapMgr by cache key, and blanks slots that have no item. A click on a slot reaches the
 * listener with the slot's position when CommonUtils reports a network connection; otherwise a
 * network error toast appears.
 */
package cn.welravia.wisdom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.datamgr.MenuBitmapMgr;
import cn.welravia.wisdom.entity.EightMenu;

import java.util.ArrayList;
import java.util.List;

public class EightMenuLayout implements View.OnClickListener{

	private ViewGroup container;
	private final LayoutInflater mInflater;
	private Activity mActivity;
	private RelativeLayout mBasicLayout;
	
	Animation mRotateRight12;
	Animation mRotateRight8;
	Animation mRotateLeft6;
	Animation mRotateLeft8;
	
	/**
	 * Slot views in the inflated root's child order; an index here is both the position passed to
	 * the click listener and the index of the data item shown in that slot.
	 */
	List<RelativeLayout> mMenuLayout = new ArrayList<RelativeLayout>();
	private OnMenuItemClickListener mListener;

	public EightMenuLayout(Activity activity) {
		mActivity = activity;
		// The activity's content view must already contain menu_container, since the inflated menu
		// is added to it at the end of the constructor.
		container = (ViewGroup) mActivity.findViewById(R.id.menu_container);
		mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBasicLayout = (RelativeLayout) mInflater.inflate(R.layout.act_home_eight_menu, null);
		loadAnimation();
		initComponet();
		container.addView(mBasicLayout);
	}

	private void loadAnimation() {
		mRotateRight12 = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_right_12);
		// fillAfter keeps each view at the animation's final rotation instead of snapping back.
		mRotateRight12.setFillAfter(true);
		mRotateRight8 = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_right_8);
		mRotateRight8.setFillAfter(true);
		mRotateLeft6 = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_left_6);
		mRotateLeft6.setFillAfter(true);
		mRotateLeft8 = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_left_8);
		mRotateLeft8.setFillAfter(true);
		
	}

	private void initComponet(){
		View layout1 = mBasicLayout.findViewById(R.id.menu_layout_1);
		layout1.setAnimation(mRotateRight12);
		
		View layout2 = mBasicLayout.findViewById(R.id.menu_layout_2);
		// Slots 2, 4 and 7 share the single mRotateLeft8 instance, and slots 3, 6 and 8 share
		// mRotateRight8.
		layout2.setAnimation(mRotateLeft8);
		
		View layout3 = mBasicLayout.findViewById(R.id.menu_layout_3);
		layout3.setAnimation(mRotateRight8);
		
		View layout4 = mBasicLayout.findViewById(R.id.menu_layout_4);
		layout4.setAnimation(mRotateLeft8);
		
		View layout5 = mBasicLayout.findViewById(R.id.menu_layout_5);
		layout5.setAnimation(mRotateLeft6);
		
		View layout6 = mBasicLayout.findViewById(R.id.menu_layout_6);
		layout6.setAnimation(mRotateRight8);
		
		View layout7 = mBasicLayout.findViewById(R.id.menu_layout_7);
		layout7.setAnimation(mRotateLeft8);
		
		View layout8 = mBasicLayout.findViewById(R.id.menu_layout_8);
		layout8.setAnimation(mRotateRight8);
		
		//动态获取子元素
		int count = mBasicLayout.getChildCount();
		for (int i = 0 ; i < count ; i++) {
			// Every direct child of the root must be a RelativeLayout, or this cast fails; each
			// child becomes a slot, so the slot count follows the layout rather than the number
			// eight.
			RelativeLayout layout = (RelativeLayout) mBasicLayout.getChildAt(i);
			layout.setOnClickListener(this);
			mMenuLayout.add(layout);
		}
	}
	
	public void refreshData(List<EightMenu> data){
		// A null list only logs and leaves the slots as they were.
		if (data == null) {
			Log.e("EightMenu data is null...");
		} else {
			Log.d("EightMenu data size " + data.size());
			int dataSize = data.size();
			int menuLayoutSize = mMenuLayout.size();
			for(int i = 0 ; i < menuLayoutSize;i++){
				// Each slot's first child must be the LinearLayout that holds its icon and label.
				LinearLayout targetLayout = (LinearLayout) mMenuLayout.get(i).getChildAt(0);
				// Example: with 8 slots and 5 items, slots 0 to 4 show items 0 to 4 and slots 5 to
				// 7 are blanked; items beyond the slot count are not shown.
				if(i < dataSize){
					fillData(targetLayout, data.get(i));
				}else{
					// 没有对应数据的菜单位置清空
					fillData(targetLayout, null);
				}
			}
		}
	}

	private void fillData(ViewGroup view, EightMenu menu) {
		Drawable drawable = null;
		String name = "";
		if(menu != null){
			drawable = MenuBitmapMgr.getInstance().getDrawable(menu.getCacheKey());
			name = menu.getItemName();
		}
		// Only direct children are visited: every ImageView gets the drawable and every TextView
		// gets the name, so a null menu clears the image and leaves an empty label.
		for (int i = 0; i < view.getChildCount(); i++) {
			View v = view.getChildAt(i);
			if (v instanceof ImageView) {
				setViewImage((ImageView) v, drawable);
			} else if (v instanceof TextView) {
				setViewText(( TextView) v, name);
			}
		}
	}
	
	public void setViewImage(ImageView v, Drawable value) {
		 v.setImageDrawable(value);
	}
	
	public void setViewText(TextView v, String text) {
		v.setText(text);
	}

	@Override
	public void onClick(View v) {
		if(CommonUtils.isNetConnectionAvailable(mActivity)){
			// Finds the clicked view by identity among the slots; its index is the position
			// reported.
			for(int i = 0 ; i < mMenuLayout.size(); i++){
				View layout = mMenuLayout.get(i);
				if(layout == v){
					// Without a listener, a click is ignored.
					if(mListener != null){
						mListener.onItemClick(v, i);
					}
					break;
				}
			}
		}else{
			Toast.makeText(mActivity, mActivity.getString(R.string.network_error), Toast.LENGTH_LONG).show();
		}
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
		mListener  =l;
	}
	
	public interface OnMenuItemClickListener {
		void onItemClick(View view, int position);
	}
}
