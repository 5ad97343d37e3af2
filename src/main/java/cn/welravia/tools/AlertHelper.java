/*
 * Shows simple alert dialogs and tracks one dialog per Context in a static map keyed by the
 * Context's toString value. Each show method dismisses the dialog tracked for that Context, builds
 * a new AlertDialog, registers it through track and then shows it. The dismiss listener set in
 * track removes the map entry only while it still points at that same dialog, so a newer dialog
 * for the key stays tracked.
 */
package cn.welravia.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.util.HashMap;

public class AlertHelper {
	/**
	 * Holds the last dialog shown for each Context key; an entry leaves when its dialog is
	 * dismissed.
	 */
	private static HashMap<String, Dialog> dialogs = new HashMap<String, Dialog>();

	/**
	 * 对话框确认
	 * 
	 * @param context
	 * @param sMessage
	 * @param confirmClick
	 * @param cancelClick
	 */
	public static AlertDialog showConfirm(Context context, String sMessage,
			final OnClickListener confirmClick,
			final OnClickListener cancelClick) {
		dismissAlert(context);
		AlertDialog alertDlg = new AlertDialog.Builder(context).create();
		track(context, alertDlg);

		alertDlg.setTitle("提示");
		alertDlg.setMessage(sMessage);
		alertDlg.setButton("确定", confirmClick);
		alertDlg.setButton2("取消", cancelClick);
		alertDlg.show();
		return alertDlg;
	}

	public static AlertDialog showMessage(Context context, String sMessage) {
		return showMessage(context, sMessage, null);
	}

	public static AlertDialog showMessage(Context context, String sMessage,
			final OnClickListener listener) {
		dismissAlert(context);

		AlertDialog alertDlg = new AlertDialog.Builder(context).create();
		track(context, alertDlg);

		alertDlg.setTitle("提示");
		alertDlg.setMessage(sMessage);
		// With no listener given, the OK button gets one that cancels the dialog.
		alertDlg.setButton("确定", (listener != null ? listener
				: new OnClickListener() {
					public void onClick(DialogInterface iDlg, int which) {
						iDlg.cancel();
					}
				}));
		alertDlg.show();
		return alertDlg;
	}
	
	public static AlertDialog showMessage(Context context,String title, String sMessage,
			final OnClickListener listener) {
		dismissAlert(context);

		AlertDialog alertDlg = new AlertDialog.Builder(context).create();
		track(context, alertDlg);

		alertDlg.setTitle(title);
		alertDlg.setMessage(sMessage);
		alertDlg.setButton("确定", (listener != null ? listener
				: new OnClickListener() {
					public void onClick(DialogInterface iDlg, int which) {
						iDlg.cancel();
					}
				}));
		alertDlg.show();
		return alertDlg;
	}

	/** Keeps the dialog for this Context until it is dismissed, by its buttons, the back key or dismissAlert. */
	private static void track(Context context, final Dialog dialog) {
		final String key = context.toString();
		dialogs.put(key, dialog);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				// The listener can run after a newer dialog has been stored under the same key, so
				// only an entry still holding this dialog is removed.
				if (dialogs.get(key) == dialog) {
					dialogs.remove(key);
				}
			}
		});
	}

	public static void dismissAlert(Context context) {
		Dialog dialog = dialogs.get(context.toString());
		// Only a dialog that is showing is dismissed and dropped here; otherwise the map is left
		// unchanged.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialogs.remove(context.toString());
		}
	}
}
