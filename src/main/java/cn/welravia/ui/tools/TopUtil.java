/*
 * Fills in a screen's title bar by view id, setting title text, a right-side icon or a click
 * listener. Every call also makes the view visible, so bar items can start hidden in the layout.
 */
package cn.welravia.ui.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标题栏：设置标题、左右按钮的文字或图标和点击
 */
public class TopUtil {

	private static View find(Context context, int id) {
		// The context must be an Activity, because the view is looked up in its content; any other
		// Context fails the cast.
		return ((Activity) context).findViewById(id);
	}

	public static void updateTitle(Context context, int id, String title) {
		updateTitle((TextView) find(context, id), title);
	}

	public static void updateTitle(Context context, int id, int titleRes) {
		updateTitle(context, id, context.getString(titleRes));
	}

	public static void updateTitle(TextView view, String title) {
		view.setText(title);
		view.setVisibility(View.VISIBLE);
	}

	public static void updateLeftTitle(Context context, int id, String title) {
		// Left and right titles take the same path as the main title; only the view id given by
		// the caller differs.
		updateTitle(context, id, title);
	}

	public static void updateRightTitle(Context context, int id, int titleRes) {
		updateTitle(context, id, titleRes);
	}

	/** 右侧按钮的图标：ImageView设图片，其它设背景 */
	public static void updateRight(Context context, int id, int drawableRes) {
		updateRight(find(context, id), drawableRes);
	}

	public static void updateRight(View view, int drawableRes) {
		// An ImageView gets the drawable as its image; any other view, such as a button, gets it
		// as its background.
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(drawableRes);
		} else {
			view.setBackgroundResource(drawableRes);
		}
		view.setVisibility(View.VISIBLE);
	}

	public static void setOnclickListener(Context context, int id, View.OnClickListener listener) {
		View view = find(context, id);
		view.setOnClickListener(listener);
		view.setVisibility(View.VISIBLE);
	}
}
