/*
 * Builds and shows a dialog for choosing between camera and album, keeping at most one registered
 * per activity in a static map keyed by activity.toString(). pickPhoto first dismisses any dialog
 * still showing for that activity, then registers and shows the new one. The dismiss listener
 * removes the map entry only if it still points at the same dialog, so an older dialog dismissed
 * late cannot evict a newer one.
 */
package cn.welravia.external.photo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import cn.welravia.external.photo.R;

import java.util.HashMap;

public class PhotoAlertDialog {

	/**
	 * This map is static and shared across all activities, and an entry stays until its dialog is
	 * dismissed.
	 */
	private static HashMap<String, Dialog> dialogs = new HashMap<String, Dialog>();

	public static Dialog createDialog(Activity activity) {
		Dialog dialog = new Dialog(activity,
				R.style.photo_alert_dialog);
		dialog.setContentView(R.layout.photo_alert_dialog);
		return dialog;
	}

	/**
	 * 选择图片
	 * 
	 * @param activity
	 * @param photoListener
	 * @param albumListener
	 * @return 显示的对话框
	 */
	public static Dialog pickPhoto(Activity activity,
			View.OnClickListener photoListener, View.OnClickListener albumListener) {

		dismissAlertDialog(activity);

		Dialog dialog = createDialog(activity);
		dialog.setCanceledOnTouchOutside(true);
		// toString is used as the key, so identity depends on each Activity's default string form.
		final String key = activity.toString();
		dialogs.put(key, dialog);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (dialogs.get(key) == d) {
					dialogs.remove(key);
				}
			}
		});

		// Both views must exist in photo_alert_dialog. The caller's listeners are attached exactly
		// as given.
		LinearLayout photo = (LinearLayout) dialog
				.findViewById(R.id.photo_alert_camera);
		LinearLayout album = (LinearLayout) dialog
				.findViewById(R.id.photo_alert_album);

		photo.setOnClickListener(photoListener);

		album.setOnClickListener(albumListener);

		dialog.show();
		return dialog;
	}

	public static void dismissAlertDialog(Activity activity) {
		Dialog dialog = dialogs.get(activity.toString());
		// A dialog already dismissed is removed from the map by its dismiss listener.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
			dialogs.remove(activity.toString());

		}
	}
}
