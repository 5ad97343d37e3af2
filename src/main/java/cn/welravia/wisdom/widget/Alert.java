/*
 * Shows the app's standard dialogs (confirm, yes/no, message and a waiting spinner) and keeps at
 * most one of them per context in a static map keyed by the context's toString. Every show method
 * first calls dismissAlert for the same context, then builds and shows the new dialog and
 * registers it with track. cancelAlert and dismissAlert later look the dialog up by that same key,
 * so a dialog can be closed without holding a reference to it.
 */
package cn.welravia.wisdom.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

public class Alert {

	/**
	 * One entry per context string; showing a new dialog for the same key replaces the old entry.
	 */
	private static HashMap<String, Dialog> dlgMap = new HashMap<String, Dialog>();

	public static AlertDialog showConfirm(Context context, String sMessage,
			DialogInterface.OnClickListener confirmClick,
			DialogInterface.OnClickListener cancelClick) {
		// Closes any dialog still showing for this context, so the new one does not stack on top
		// of it.
		dismissAlert(context);
		
		AlertDialog alertDlg = new AlertDialog.Builder(context).create();;
		track(context, alertDlg);
		alertDlg.setTitle("提示");
		alertDlg.setMessage(sMessage);
		alertDlg.setButton("确定", confirmClick);
		alertDlg.setButton2("取消", cancelClick);
		alertDlg.show();
		return alertDlg;
	}

	public static AlertDialog showYesOrNo(Context context, String sMessage,
			DialogInterface.OnClickListener confirmClick,
			DialogInterface.OnClickListener cancelClick) {
		dismissAlert(context);
		
		AlertDialog alertDlg = new AlertDialog.Builder(context).create();;
		track(context, alertDlg);
		alertDlg.setTitle("提示");
		alertDlg.setMessage(sMessage);
		alertDlg.setButton("是", confirmClick);
		alertDlg.setButton2("否", cancelClick);
		alertDlg.show();
		return alertDlg;
	}

	public static AlertDialog showMessage(Context context, String sMessage) {
		return showMessage(context, sMessage, null);
	}

	public static AlertDialog showMessage(Context context, String sMessage,
			DialogInterface.OnClickListener listener) {
		dismissAlert(context);
		
		AlertDialog alertDlg = new AlertDialog.Builder(context).create();;
		track(context, alertDlg);
		alertDlg.setTitle("提示");
		alertDlg.setMessage(sMessage);
		DialogInterface.OnClickListener click;
		if (listener != null) {
			click = listener;
		} else {
			click = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface iDlg, int which) {
					iDlg.cancel();
				}
			};
		}
		alertDlg.setButton("确定", click);
		alertDlg.show();
		return alertDlg;
	}

	public static ProgressDialog showWaitingMsg(Context context, String sMessage) {
		dismissAlert(context);
		
		// The four-argument overload is used here, so no cancel listener is attached; the overload
		// below passes cancelable true along with the caller's listener.
		ProgressDialog proDlg = ProgressDialog.show(context, "提示", sMessage,
				true);
		track(context, proDlg);
		return proDlg;
	}

	public static ProgressDialog showWaitingMsg(Context context,
			String sMessage,
			DialogInterface.OnCancelListener cancelListener) {
		return showWaitingMsg(context, "提示", sMessage,
				cancelListener);
	}

	public static ProgressDialog showWaitingMsg(Context context,
			String title,
			String sMessage,
			DialogInterface.OnCancelListener cancelListener) {
		dismissAlert(context);

		ProgressDialog proDlg = ProgressDialog.show(context, title, sMessage,
				true,true,cancelListener);
		track(context, proDlg);
		return proDlg;
	}

	/** Keeps the dialog for this context until it is dismissed, by its buttons, the back key or dismissAlert. */
	private static void track(Context context, final Dialog dialog) {
		// Contexts whose toString values are equal share one slot.
		final String key = context.toString();
		dlgMap.put(key, dialog);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Removes the entry only if it still points at this dialog, so a late dismissal of
				// an older dialog does not drop a newer one registered for the same context.
				if (dlgMap.get(key) == dialog) {
					dlgMap.remove(key);
				}
			}
		});
	}

	/**
	 * 将Dlg cancel掉;如果Dlg不存在或未显示则直接返回
	 */
	public static void cancelAlert(Context context) {
		// Cancel dismisses the dialog, and its dismiss listener removes the map entry.
		Dialog dlg = dlgMap.get(context.toString());
		if( dlg == null || !dlg.isShowing() ) return;
		dlg.cancel();
	}

	/**
	 * Does nothing when no dialog is tracked for the context or the dialog is not showing.
	 */
	public static void dismissAlert(Context context) {
		Dialog dlg = dlgMap.get(context.toString());
		if( dlg == null || !dlg.isShowing() ) return;
		dlg.dismiss();
		// Removed right away, so a show call that follows finds the slot empty; the listener from
		// track checks identity, so it never removes a dialog registered later.
		dlgMap.remove(context.toString());
	}
}
