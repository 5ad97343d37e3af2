/*
 * Untitled dialog with a spinner and a message, handed out once per Context through getDialog.
 * Because of this, show and dismiss calls made in different places act on the same instance. The
 * static map holds Contexts weakly and holds dialogs through WeakReference. An entry that has been
 * cleared is rebuilt on the next request.
 */
package cn.welravia.widget;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框；同一界面共用一个（{@link #getDialog(Context)}），
 * 所以在一处显示、在另一处关闭的是同一个对话框。
 */
public class LoadingDialog extends Dialog {

	/** 对话框引用其界面，所以只弱引用对话框，界面销毁后两者都可回收 */
	private static final Map<Context, WeakReference<LoadingDialog>> DIALOGS = new WeakHashMap<Context, WeakReference<LoadingDialog>>();

	private TextView mMessage;

	public static LoadingDialog getDialog(Context context) {
		WeakReference<LoadingDialog> ref = DIALOGS.get(context);
		// A cleared reference counts as missing, so a new dialog is built and stored in its place.
		LoadingDialog dialog = ref == null ? null : ref.get();
		if (dialog == null) {
			dialog = new LoadingDialog(context);
			DIALOGS.put(context, new WeakReference<LoadingDialog>(dialog));
		}
		return dialog;
	}

	private LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 16dp in pixels, used as padding around the layout and before the text.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setPadding(pad, 0, 0, 0);
		mMessage.setText("加载中...");
		layout.addView(mMessage);
		setContentView(layout);
		// Touching outside the dialog does not close it.
		setCanceledOnTouchOutside(false);
	}

	public LoadingDialog setMessage(String message) {
		mMessage.setText(message);
		return this;
	}
}
