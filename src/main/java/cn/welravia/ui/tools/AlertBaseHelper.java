/*
 * Shows the dialog_basic dialog with a title, a message and one or two buttons, keeping at most
 * one dialog per Activity in a static map keyed by activity.toString(). Every public overload
 * resolves string resources and calls show. show first dismisses the Activity's current dialog,
 * then wires the buttons and registers the new dialog. dismissAlert removes the entry and closes
 * the dialog, and the dismiss listener clears the entry when the dialog closes any other way.
 */
package cn.welravia.ui.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.tools.StringUtil;

import java.util.HashMap;

/**
 * 提示框（dialog_basic）：每个界面同时只显示一个。确定按钮只调用它的监听（监听为空时关闭），
 * 取消按钮关闭后再调用它的监听。
 */
public class AlertBaseHelper {

	/**
	 * Entries are removed by dismissAlert or by the dismiss listener, so a closed dialog does not
	 * stay referenced here.
	 */
	private static final HashMap<String, Dialog> dialogs = new HashMap<String, Dialog>();

	public static Dialog showConfirm(Activity activity, String title, String msg, View.OnClickListener confirm) {
		// Two-button form with the layout's default button texts. The null cancel listener means
		// cancel only closes the dialog.
		return show(activity, title, msg, null, null, confirm, null, true);
	}

	public static Dialog showConfirm(Activity activity, int title, int msg, View.OnClickListener confirm) {
		return showConfirm(activity, activity.getString(title), activity.getString(msg), confirm);
	}

	public static Dialog showConfirm(Activity activity, String title, String msg, String confirmText,
			String cancelText, View.OnClickListener confirm, View.OnClickListener cancel) {
		return show(activity, title, msg, confirmText, cancelText, confirm, cancel, true);
	}

	public static Dialog showConfirm(Activity activity, int title, int msg, int confirmText, int cancelText,
			View.OnClickListener confirm) {
		return showConfirm(activity, title, msg, confirmText, cancelText, confirm, null);
	}

	public static Dialog showConfirm(Activity activity, int title, int msg, int confirmText, int cancelText,
			View.OnClickListener confirm, View.OnClickListener cancel) {
		return showConfirm(activity, activity.getString(title), activity.getString(msg),
				activity.getString(confirmText), activity.getString(cancelText), confirm, cancel);
	}

	/** 只有确定按钮的消息框 */
	public static Dialog showMessage(Activity activity, String msg, View.OnClickListener listener) {
		// No title and no cancel button. With a null listener, the confirm button just closes the
		// dialog.
		return show(activity, null, msg, null, null, listener, null, false);
	}

	public static void dismissAlert(Activity activity) {
		Dialog dialog = dialogs.remove(activity.toString());
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private static Dialog show(final Activity activity, String title, String msg, String confirmText,
			String cancelText, final View.OnClickListener confirm, final View.OnClickListener cancel,
			boolean withCancel) {
		// Closing the previous dialog first keeps the one-dialog-per-screen rule.
		dismissAlert(activity);
		final Dialog dialog = new Dialog(activity, R.style.dialog_basic);
		dialog.setContentView(R.layout.dialog_basic);
		TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title_name);
		// isEmpty also hides the title when it is the text null.
		if (StringUtil.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		((TextView) dialog.findViewById(R.id.dialog_content)).setText(msg);
		Button sure = (Button) dialog.findViewById(R.id.dialog_btn_sure);
		if (!StringUtil.isEmpty(confirmText)) {
			sure.setText(confirmText);
		}
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null confirm listener replaces the closing, so that listener must dismiss
				// the dialog itself, for example through dismissAlert.
				if (confirm != null) {
					confirm.onClick(v);
				} else {
					dismissAlert(activity);
				}
			}
		});
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_btn_cancle);
		if (withCancel) {
			if (!StringUtil.isEmpty(cancelText)) {
				cancelButton.setText(cancelText);
			}
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entry is removed and the dialog closed before the cancel listener runs,
					// so a new alert shown from that listener is not removed by this one.
					dismissAlert(activity);
					if (cancel != null) {
						cancel.onClick(v);
					}
				}
			});
		} else {
			cancelButton.setVisibility(View.GONE);
		}
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				String key = activity.toString();
				// Identity check: a replaced dialog's dismiss can arrive after its successor is
				// stored under the same key, and it must not remove that successor.
				if (dialogs.get(key) == dialog) {
					dialogs.remove(key);
				}
			}
		});
		dialogs.put(activity.toString(), dialog);
		dialog.show();
		return dialog;
	}
}
