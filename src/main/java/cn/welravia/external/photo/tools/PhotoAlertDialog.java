/*
 * Builds the take-photo or pick-from-album dialog and keeps at most one open per activity. Open
 * dialogs live in a static map keyed by the activity's toString(). pickPhoto first closes any
 * dialog still showing for that key, then registers the new one and shows it. A dismiss listener
 * removes the entry afterwards, but only if the map still holds that same dialog.
 */
package cn.welravia.external.photo.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import cn.welravia.external.photo.activity.R;

import java.util.HashMap;

public class PhotoAlertDialog {
	/**
	 * Static, so entries outlive any single call; each one stays until its dialog is dismissed.
	 */
	private static HashMap<String,Dialog> dialogs = new HashMap<String, Dialog>();
	public static Dialog createDialog(Activity activity){
		Dialog dialog = new Dialog(activity, R.style.photo_alert_dialog);
		dialog.setContentView(R.layout.photo_alert_dialog);		
		return dialog;
	}
	
	public static void dismissAlertDialog(Activity activity) {
		//move out of the collection 
		Dialog dialog = dialogs.get(activity.toString());
		// A dialog already dismissed is removed from the map by its dismiss listener.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
			dialogs.remove(activity.toString());
		}
	}
	
	public static Dialog pickPhoto(Activity activity,View.OnClickListener camera,View.OnClickListener albumListener){		
		dismissAlertDialog(activity);		
		Dialog d = createDialog(activity);
		// Touching outside cancels the dialog, which also dismisses it, so the listener below
		// clears the map entry.
		d.setCanceledOnTouchOutside(true);
		//put in the collection
		final String key = activity.toString();
		dialogs.put(key, d);
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Identity check: if an older dialog's dismiss callback fires after a newer one
				// was stored under the same key, the newer entry is kept.
				if (dialogs.get(key) == dialog) {
					dialogs.remove(key);
				}
			}
		});
		// Both views must exist in photo_alert_dialog; otherwise findViewById returns null and the
		// setOnClickListener calls below throw.
		LinearLayout cameraLy = (LinearLayout) d.findViewById(R.id.photo_alert_camera);
		LinearLayout album = (LinearLayout) d.findViewById(R.id.photo_alert_album);
		cameraLy.setOnClickListener(camera);
		album.setOnClickListener(albumListener);
		d.show();
		return d;
	} 
}
