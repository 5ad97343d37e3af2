/*
 * Lets the user write a comment on an item identified by the "guid" extra and submit it.
 * initComponents detaches the mobile field from the layout, so only the content is typed, and the
 * mobile number comes from the "mobile" intent extra. On send, onClick hides the keyboard, checks
 * the network and validates the trimmed content. It then passes the mobile number, content, item
 * id and cached city code to SendCommentsBo. SendCommentCallback reports the outcome, sets the
 * result code and closes the screen. Cancel hides the keyboard and finishes without a result.
 */
package cn.welravia.external.xm.shoot.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.R;
import cn.welravia.external.xm.shoot.bo.SendCommentsBo;
import cn.welravia.external.xm.shoot.resp.SendCommentResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.SharedPreferencesUtil;

public class WriteShootComments extends BaseActivity implements View.OnClickListener {

    public static final int MSG_SEND_RESULT = 221121;

    public static final int MSG_SHOW_PROGRESS_DIALOG = 301;

    public static final int MSG_HIDE_PROGRESS_DIALOG = 302;

    public static final int MSG_NET_READ_TIMEOUT = 303;

    public static final int MSG_NET_CONNECTION_TIMEOUT = 304;

    private EditText mMobileEdit;

    private EditText mContentEdit;

    private Button mSendBtn;

    private Button mCancelBtn;

    private String mContentText;

    private Context mContext;

    private SendCommentsBo mSendCommentBo;

    private long mShootId;

    private String mMobile;

    private String cityCode;

    @Override
    protected void setCustomTitleTop() {

    }

    @Override
    protected Class<?> getResouceClass() {
        return null;
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.xm_shoot_write_shoot_comments;
    }

    @Override
    protected void initComponents() {
        // The field is still looked up so that it can be removed from its parent; after removal it
        // is never shown.
        mMobileEdit = (EditText) findViewById(R.id.send_comments_mobile);
        // 从布局中移除手机号码输入框
        LinearLayout parentView = (LinearLayout) findViewById(R.id.write_comment_root_view);
        parentView.removeView(mMobileEdit);

        mContentEdit = (EditText) findViewById(R.id.send_comments_content);

        mSendBtn = (Button) findViewById(R.id.send_comments_ok);
        mSendBtn.setOnClickListener(this);

        mCancelBtn = (Button) findViewById(R.id.send_comments_cancel);
        mCancelBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mMobile = getIntent().getStringExtra("mobile");
        mContext = getApplicationContext();

        // This is -1 when the caller passed no "guid" extra; the value is forwarded as it is.
        mShootId = getIntent().getLongExtra("guid", -1);
        
     // 获取缓存的城市编码
        cityCode = SharedPreferencesUtil.getValue(mContext, "k_local_city_code");
    }

    /**
     * 点击事件方法
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_comments_ok) {
            // 隐藏软键盘
            CommonUtils.hideKeyboard(this);
            // 网络均不可用的情况
            if (!CommonUtils.isNetConnectionAvailable(mContext)) {
                Toast.makeText(this, getString(R.string.xm_shoot_network_error), Toast.LENGTH_LONG).show();
            }
            // 网络可用的情况
            else {

                // Trimming first makes input of only spaces count as empty, and the 200-character
                // limit applies to the trimmed length. For example, 195 characters wrapped in 10
                // spaces passes.
                mContentText = mContentEdit.getText().toString().trim();
                if (mContentText.length() > 200) {
                    Toast.makeText(mContext, "输入字数不超过200个字符", Toast.LENGTH_SHORT).show();
                }
                else if (mContentText.equals("")) {
                    Toast.makeText(this, getString(R.string.xm_shoot_not_inputed_advice), Toast.LENGTH_LONG).show();

                }

                else {
                    if (!CommonUtils.isNetConnectionAvailable(this)) {
                        Toast.makeText(this, R.string.xm_shoot_network_error, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        sendComments(mMobile, mContentText, mShootId, cityCode);
                    }
                }
            }
        }
        else if (v.getId() == R.id.send_comments_cancel) {
            // 隐藏软键盘
            CommonUtils.hideKeyboard(this);
            finish();
        }
    }

    public void sendComments(String mobile, String content, long shootId, String cityCode) {
        // A new SendCommentsBo is built for each send, holding this activity and a fresh callback.
        mSendCommentBo = new SendCommentsBo(WriteShootComments.this, new SendCommentCallback());
        mSendCommentBo.sendComments(mobile, content, shootId, cityCode);
    }

    private class SendCommentCallback implements HttpCallBack<SendCommentResp> {
        @Override
        public void call(SendCommentResp resp) {
            String status = resp.getStatus();
            // Status "0" means the comment was accepted; any other value, including null, takes
            // the failure branch.
            if ("0".equals(status)) {
                Toast.makeText(mContext, "评论成功！系统审核后发布！", Toast.LENGTH_LONG).show();
                // Both branches finish the screen, so the caller learns the outcome only from the
                // result code.
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(mContext, "评论失！请稍后再试！", Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }
}
