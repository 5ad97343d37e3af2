/*
 * Shows a centered toast with a message that stays on screen until dismissed. The constructor
 * inflates the layout and sets the text, show() starts a Runnable that re-shows the toast every
 * 200 ms, and dismiss() cancels the toast and removes that Runnable.
 */
package cn.welravia.external.nd.shoot.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.R;

/**
 * <ul>
 * <li>文件描述: 指定显示在屏幕中间的Toast,并在位置注入一个用于显示信息的TextView <code>TextView</code>
 * </ul>
 *
 */


public class CustomToastWithMsg extends Activity {

	private Toast mToast = null;
	private Context mContext = null;
	private String mMsg ;
	private Handler mHandler = null;

	public CustomToastWithMsg(Context context, String msg) {
		mContext = context;
		mMsg = msg;
		// The handler is bound to the context's main looper, so the repeating Runnable runs on the
		// UI thread.
		mHandler = new Handler(mContext.getMainLooper());
		mToast = new Toast(context);
		LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.nd_shoot_customtoast_withmsg, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_message);
		// Appending an empty string shows a null msg as the text "null".
		tv.setText(msg + "");
		mToast.setView(v);
		mToast.setGravity(Gravity.CENTER, 0, 0);
	}

	/**
	 * show the toast.
	 */
	public void show() {
		mToast.show();
		mHandler.post(mToastThread);
	}

	/**
	 * cancel the toast.
	 */
	public void dismiss() {
		mToast.cancel();
		mToast = null;
		mHandler.removeCallbacks(mToastThread);
	}
	
	// 每200毫秒重新显示一次Toast，使其一直显示直到dismiss
	private Runnable mToastThread = new Runnable() {
		public void run() {
			mToast.show();
			mHandler.postDelayed(mToastThread,200);
		}
	};
}
