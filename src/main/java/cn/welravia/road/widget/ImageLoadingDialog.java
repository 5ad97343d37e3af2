/*
 * Title-less dialog showing road_dialog_image_loading. The title feature is requested before
 * setContentView, as Dialog requires.
 */
package cn.welravia.road.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.welravia.road.R;

/**
 * 大图加载中对话框
 */
public class ImageLoadingDialog extends Dialog {

	public ImageLoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.road_dialog_image_loading);
	}
}
