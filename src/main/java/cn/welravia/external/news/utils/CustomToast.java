/*
 * Shows a toast with a custom centred layout and keeps it visible by calling show again every 500
 * ms on the context's main thread, until dismiss cancels it and stops the repeat. It extends
 * Activity but is built directly from a Context, and its lifecycle overrides only call super.
 */
package cn.welravia.external.news.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welravia.config.R;

public class CustomToast extends Activity {
    private Toast mToast = null;
    private Context mContext = null;
    private Handler mHandler = null;

    public CustomToast(Context context) {
        mContext = context;
        mHandler = new Handler(mContext.getMainLooper());

        mToast = new Toast(context);
        LinearLayout toastRoot = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.news_customtoast, null);
        mToast.setView(toastRoot);
        mToast.setGravity(Gravity.CENTER, 0, 0);
    }

    private Runnable mToastThread = new Runnable() {
        @Override
        public void run() {
            mToast.show();
            // Re-posts itself and loops until dismiss removes it; 500 ms is well under a short
            // toast's 2 s, so the toast stays up.
            mHandler.postDelayed(mToastThread, 500);
        }
    };

    public void show() {
        mToast.show();
        mHandler.post(mToastThread);
    }

    public void dismiss() {
        mToast.cancel();
        mToast = null;
        mHandler.removeCallbacks(mToastThread);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
