package cn.welravia.widget;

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

	private static final Map<Context, LoadingDialog> DIALOGS = new WeakHashMap<Context, LoadingDialog>();

	private TextView mMessage;

	public static LoadingDialog getDialog(Context context) {
		LoadingDialog dialog = DIALOGS.get(context);
		if (dialog == null) {
			dialog = new LoadingDialog(context);
			DIALOGS.put(context, dialog);
		}
		return dialog;
	}

	private LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setPadding(pad, 0, 0, 0);
		mMessage.setText("加载中...");
		layout.addView(mMessage);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	public LoadingDialog setMessage(String message) {
		mMessage.setText(message);
		return this;
	}
}
