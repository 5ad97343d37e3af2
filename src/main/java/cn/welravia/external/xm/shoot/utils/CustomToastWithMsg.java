/*
 * Shows a centred toast that uses a custom layout to hold one message. After show, a runnable on
 * the main looper shows the toast again every 200 ms, which keeps it on screen until dismiss stops
 * the loop.
 */
package cn.welravia.external.xm.shoot.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.R;

public class CustomToastWithMsg extends Activity {
    private Toast mToast = null;
    private Context mContext = null;
    private Handler mHandler = null;
    private String mMsg;

    public CustomToastWithMsg(Context ctx, String message) {
        this.mContext = ctx;
        this.mMsg = message;
        // The handler is bound to the context's main looper, so the repeating runnable runs on the
        // UI thread whichever thread calls show.
        this.mHandler = new Handler(mContext.getMainLooper());
        this.mToast = new Toast(ctx);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        @SuppressLint("InflateParams")
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.xm_shoot_customtoast_withmsg, null);
        TextView textview = (TextView) layout.findViewById(R.id.toast_message);
        // Appending "" turns a null message into the text "null" instead of passing null to
        // setText.
        textview.setText(message + "");
        mToast.setView(layout);
        this.mToast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        this.mToast.show();
        this.mHandler.post(mToastThread);
    }

    public void dismiss() {
        this.mToast.cancel();
        this.mToast = null;
        // Removing the callback ends the 200 ms loop. Because mToast is null afterwards, show
        // cannot be used again on this instance.
        this.mHandler.removeCallbacks(mToastThread);
    }

    private Runnable mToastThread = new Runnable() {
        @Override
        public void run() {
            mToast.show();
            mHandler.postDelayed(mToastThread, 200);
        }
    };
}
