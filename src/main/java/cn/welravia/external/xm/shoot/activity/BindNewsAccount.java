/*
 * Activity screen that either binds an existing account from a typed name and password or
 * registers a new one, sending the phone number stored in preferences and the device IMSI to a
 * background task. onClick tells the buttons apart by view id, shows the progress dialog and
 * starts BindAccontTask or RegisterNewsAccountTask, each with its own callback inner class. Each
 * callback hides the dialog and then reports the server's answer. A successful response with
 * status "0" sets the "k_bind_news_account" preference to true and closes the screen.
 */
package cn.welravia.external.xm.shoot.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.R;
import cn.welravia.external.xm.shoot.task.BindAccontTask;
import cn.welravia.external.xm.shoot.task.RegisterNewsAccountTask;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.AlertHelper;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

public class BindNewsAccount extends BaseActivity implements
        View.OnClickListener {

    /**
     * Progress dialog shared by both tasks; showProgress creates it lazily and hideProgress
     * dismisses it and sets it back to null.
     */
    private ProgressDialog mpg;

    private EditText mAccountName;

    private EditText mAccountPwd;

    private Button mSubmit;

    private Button mConcel;

    private Button mRegister;

    public void showProgress() {
        // If a dialog is still held, the same one is shown again rather than a second one being
        // stacked.
        if (mpg == null) {
            mpg = new ProgressDialog(this);
            mpg.setMessage(getString(R.string.xm_shoot_bind_account_waiting));
        }
        mpg.show();
    }

    public void hideProgress() {
        if (mpg != null) {
            mpg.dismiss();
            // Clearing the reference makes a later hideProgress do nothing and makes the next
            // showProgress build a fresh dialog.
            mpg = null;

        }
    }

    /**
     * Checks the name first, then the password, and marks only the first empty field with an error
     * and the shake animation; returns true only when both are non-empty. Example: name "a" with
     * an empty password marks the password field and returns false.
     */
    private boolean valid(String accountName, String accountPwd) {
        boolean result = false;
        Animation shake = AnimationUtils.loadAnimation(this,
                R.anim.xm_shoot_shake);
        if (StringUtil.isEmpty(accountName)) {
            CommonUtils.showErrorByEditText(mAccountName,
                    getString(R.string.xm_shoot_bind_account_name_null), shake);
        } else if (StringUtil.isEmpty(accountPwd)) {
            CommonUtils.showErrorByEditText(mAccountPwd,
                    getString(R.string.xm_shoot_bind_account_pwd_null), shake);
        } else {
            result = true;
        }
        return result;

    }

    @Override
    public void onClick(View v) {
        // The phone number stored under "k_phone_number" goes with both the bind and the register
        // request.
        String mMobile = SharedPreferencesUtil.getValue(BindNewsAccount.this,
                "k_phone_number");
        if (v.getId() == R.id.submit_account) {
            // Both values are trimmed before validation and sending, so surrounding spaces are
            // never submitted.
            String accountName = mAccountName.getText().toString().trim();
            String accountpwd = mAccountPwd.getText().toString().trim();
            if (valid(accountName, accountpwd)) {
                showProgress();
                BindAccontTask task = new BindAccontTask(new BindAccountCallback());
                task.submit(accountName, accountpwd, mMobile,
                        AppHelper.getMobileIMSI(BindNewsAccount.this));
                task.execute();
            }
        } else if (v.getId() == R.id.cancel_account) {
            finish();
        } else if (v.getId() == R.id.register) {
            // Registering uses no form fields, only the stored phone number and the IMSI, so no
            // validation runs on this path.
            showProgress();
            RegisterNewsAccountTask registerTask = new RegisterNewsAccountTask(
                    new RegisterCallback());
            registerTask.startTask(mMobile,
                    AppHelper.getMobileIMSI(BindNewsAccount.this), "");
            registerTask.execute();
        }
    }

    @Override
    public int getMainContentViewId() {
        return R.layout.xm_shoot_bind_xiamen_net;
    }

    @Override
    public Class<?> getResouceClass() {
        return cn.welravia.wisdom.city.R.class;
    }

    @Override
    protected void initComponents() {
        // The three buttons share this activity as their listener, and onClick dispatches on their
        // view ids.
        mAccountName = (EditText) findViewById(R.id.account_name);
        mAccountPwd = (EditText) findViewById(R.id.account_password);
        mSubmit = (Button) findViewById(R.id.submit_account);
        mSubmit.setOnClickListener(this);
        mConcel = (Button) findViewById(R.id.cancel_account);
        mConcel.setOnClickListener(this);
        mRegister = (Button) findViewById(R.id.register);
        mRegister.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setCustomTitleTop() {

    }

    /**
     * Receives the bind result on the activity's behalf and decides whether the screen closes.
     */
    public class BindAccountCallback implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            // The dialog is hidden first so that it closes on every outcome, failures included.
            hideProgress();
            if (response.isSuccess()) {
                // Only status "0" counts as bound; any other status gets the same failure toast as
                // a failed response.
                if ("0".equals(response.getStatus())) {
                    Toast.makeText(
                            mContext,
                            getString(R.string.xm_shoot_bind_account_success),
                            Toast.LENGTH_SHORT).show();
                    SharedPreferencesUtil.setBoolean(mContext,
                            "k_bind_news_account", true);
                    // Callers that started this screen for a result receive RESULT_OK only on this
                    // path.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(mContext,
                            getString(R.string.xm_shoot_bind_account_fail),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext,
                        getString(R.string.xm_shoot_bind_account_fail),
                        Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Receives the register result; unlike binding, it sets no result code before finishing.
     */
    public class RegisterCallback implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {
            hideProgress();
            if (response.isSuccess()) {
                if ("0".equals(response.getStatus())) {
                    // The server's description is shown in a dialog; the bound flag is stored and
                    // the screen closes only when the user clicks the dialog's button.
                    AlertHelper.showMessage(BindNewsAccount.this,
                            response.getDesc(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    SharedPreferencesUtil.setBoolean(
                                            BindNewsAccount.this,
                                            "k_bind_news_account",
                                            true);
                                    finish();
                                }
                            });
                } else {
                    // A non-"0" status shows the server's own description, whereas a failed
                    // response shows the local connection-failure message.
                    Toast.makeText(mContext, response.getDesc(),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(
                        mContext,
                        getString(R.string.xm_shoot_reg_account_connnect_fail),
                        Toast.LENGTH_SHORT).show();
            }

        }

    }

}
