/*
 * Base activity for news screens that sets up an optional return button, the view with id
 * btn_return. After the parent onCreate has run, the button is hidden if it was disabled.
 * Otherwise it is shown with a click handler that calls onBackPressed and a label taken from the
 * intent extra k_return_title.
 */
package cn.welravia.external.news.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welravia.external.news.R;
import cn.welravia.wisdom.base.BaseActivity;

/**
 * 项目公共activity
 */
public abstract class NewsBaseActivity extends BaseActivity {

    protected View mReturn;

    /**
     * Defaults to true. Only setReturnBtnEnable(false) changes it, and nothing sets it back to
     * true.
     */
    private boolean mReturnEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setReturnBtnEnable();
    }

    /**
     * The flag is read once in onCreate, after super.onCreate, so a call made later has no effect.
     * Passing true does nothing.
     */
    public void setReturnBtnEnable(boolean enable) {
        if (!enable) {
            mReturnEnable = enable;
        }
    }

    private void setReturnBtnEnable() {
        mReturn = findViewById(R.id.btn_return);
        // Layouts without a btn_return view are skipped without error.
        if (mReturn != null) {
            if (!mReturnEnable) {
                mReturn.setVisibility(View.INVISIBLE);
            }
            else {
                mReturn.setVisibility(View.VISIBLE);
                mReturn.setOnClickListener(new OnReturnClickListener());
                if (mReturn instanceof TextView) {
                    ((TextView) mReturn).setText(getReturnTitle());
                }
            }
        }
    }

    private String getReturnTitle() {
        String returnTitle = getIntent().getStringExtra("k_return_title");
        // A missing extra gives an empty label instead of null.
        if (returnTitle == null) {
            returnTitle = "";
        }
        return returnTitle;
    }

    protected Class<?> getResouceClass() {
        return R.class;
    }

    private class OnReturnClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            NewsBaseActivity.this.onBackPressed();

        }
    }

}
