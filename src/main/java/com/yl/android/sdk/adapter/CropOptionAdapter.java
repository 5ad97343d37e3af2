/*
 * Builds one list row per CropOption. Each row is a vertical LinearLayout holding an icon
 * ImageView at child index 0 and a title TextView at child index 1. A row is created once and then
 * reused through convertView. getView fills those two children from the option at the given
 * position, so it depends on that child order.
 */
package com.yl.android.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.android.sdk.entity.CropOption;
import com.yl.android.sdk.utils.ImageUtils;

import java.util.ArrayList;

public class CropOptionAdapter extends ArrayAdapter<CropOption> {
	private ArrayList<CropOption> mOptions;

	private Context context;

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		super(context, 0, options);
		mOptions = options;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {

		if (convertView == null) {
			LinearLayout body = new LinearLayout(context);
			
			// 10dp converted to pixels for the current screen density, used as the margin on every
			// side.
			int jianju = ImageUtils.dip2px(context, 10);
			
			LinearLayout.LayoutParams body_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			body.setLayoutParams(body_lp);
			
			// The margins are set on the same params object that is also passed to both addView
			// calls, so icon and title each get the 10dp margins.
			body_lp.bottomMargin = jianju;
			body_lp.topMargin = jianju;
			body_lp.leftMargin = jianju;
			body_lp.rightMargin = jianju;
			
			body.setOrientation(LinearLayout.VERTICAL);
			
			ImageView iv_icon = new ImageView(context);
			body.addView(iv_icon, body_lp);
			
			TextView tv_name = new TextView(context);
			body.addView(tv_name, body_lp);

			convertView = body;
		}

		CropOption item = mOptions.get(position);

		// A null entry in the list yields a null row view instead of a filled one.
		if (item == null) {
			return null;
		}

		((ImageView) ((LinearLayout) convertView).getChildAt(0)).setImageDrawable(item.icon);
		((TextView) ((LinearLayout) convertView).getChildAt(1)).setText(item.title);

		return convertView;
	}
}
