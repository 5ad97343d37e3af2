/*
 * Shows a small 30dp by 30dp text label just above an anchor view. The label is tracked in a
 * single static field, so only the latest one is kept. showPop dismisses any previous label before
 * inflating and positioning the new one.
 */
package cn.welravia.external.photo.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welravia.external.photo.R;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

public class PopTool {
	
	public static PopupWindow popUpWin;

	@SuppressWarnings("deprecation")
	public static void showPop(final Context context, final View loactionView,int color, String text) {
		
		// Reads the anchor's position in window coordinates, which showAtLocation later uses as
		// its base.
		int location[] = new int[2];
		loactionView.getLocationInWindow(location);
		
		dismissPop();
		
		View popLayout=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.photo_pop_addone_layout, null);
		
		TextView tv=(TextView)popLayout.findViewById(R.id.text);
		// With empty text the layout's own text is left in place.
		if(!StringUtil.isEmpty(text)){
			tv.setText(text);
		}
		// The color argument is a color resource id, resolved through the resources, not a raw
		// ARGB value.
		tv.setTextColor(context.getResources().getColor(color));

        popUpWin = new PopupWindow(popLayout,
                CommonUtils.convertDipToPx(context, 30),
                CommonUtils.convertDipToPx(context, 30));
		
		// x is the anchor's left edge plus half its width minus 10dp, and y is the anchor's top
		// minus its height and another 10dp. For an anchor at (100, 500) sized 80x40 px, with 10dp
		// = 20 px, x = 100 + 40 - 20 = 120 and y = 500 - (40 + 20) = 440.
		popUpWin.showAtLocation(loactionView, Gravity.NO_GRAVITY,
				location[0] + (loactionView.getWidth()/2 - CommonUtils.convertDipToPx(context, 10)),
				location[1] - (loactionView.getHeight() + CommonUtils.convertDipToPx(context, 10)));
	}
	
	public static void dismissPop(){
		
		// Even if dismiss throws, the field is still cleared, so the next showPop starts from a
		// null reference.
		try {
			if(popUpWin!=null){
	            popUpWin.dismiss();
	            popUpWin = null;
	        }
		} catch (Exception e) {
			popUpWin=null;
		}
		
		
	}
	

}
