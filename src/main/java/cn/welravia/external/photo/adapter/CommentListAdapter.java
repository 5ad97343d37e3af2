/*
 * Backs a list of photo comments: setData appends entries, getView binds each row, and a delete
 * icon shown only on the viewer's own comments opens a confirm dialog that leads to a server
 * delete. The viewer's mobile number, read once at construction, is compared with each comment's
 * true mobile to choose between "我" and the shown mobile. A delete tap stores its row index in
 * location, deleteComment shows a progress dialog and sends the request, and RemoveCommentCallBack
 * hides the dialog and, on success, removes that index and refreshes the list.
 */
package cn.welravia.external.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.bo.CommentBo;
import cn.welravia.external.photo.entity.CommentEntity;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论适配器
 */
public class CommentListAdapter extends BaseAdapter {

    /**
     * Never reassigned after this line, so clear and setData synchronize on the same object, and
     * the null checks in getCount and getItem always take the non-null branch.
     */
    private List<CommentEntity> mCommentList = new ArrayList<CommentEntity>();
    private Context mContext;
    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * Row index of the last tapped delete icon, written on tap and read only when the delete
     * response arrives, so a second tap before that response replaces it.
     */
    private int location;
    /**
     * Read under the key "k_mobile" and compared in getView against each comment's true mobile to
     * find the viewer's own comments.
     */
    private String mobile;
    private CommentBo commentBo;

    public CommentListAdapter(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mobile = SharedPreferencesUtil.getValue(mContext, "k_mobile");
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list afterwards.
     */
    public void clear() {
        synchronized (mCommentList) {
            mCommentList.clear();
        }
    }

    public int getCount() {
        return mCommentList != null ? mCommentList.size() : 0;
    }

    public Object getItem(int position) {
        return mCommentList != null ? mCommentList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // View holder pattern: a new row is inflated and its child lookups cached in the tag once,
        // and a recycled convertView reuses the cached holder.
        ParentHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_comment_item, null);
            holder = new ParentHolder();

            holder.userName = (TextView) convertView.findViewById(R.id.comment_username);
            holder.pubDate = (TextView) convertView.findViewById(R.id.comment_date);
            holder.content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.deleteBtn = (ImageView) convertView.findViewById(R.id.comment_delete);
            convertView.setTag(holder);
        } else {
            holder = (ParentHolder) convertView.getTag();
        }
        final CommentEntity entity = mCommentList.get(position);
        if (entity != null) {
            // 判断该评论是不是自己评论的, 若是则显示我， 否则显示电话号码
            if (mobile.equals(entity.getTrueMobile())) {
                holder.userName.setText("我");
                // Visibility is set in both branches because a recycled row keeps whatever state
                // the previous row left on it.
                holder.deleteBtn.setVisibility(View.VISIBLE);
            } else {
                holder.deleteBtn.setVisibility(View.GONE);
                holder.userName.setText(entity.getMobile());
            }
            holder.pubDate.setText(entity.getCreateTime());
            holder.content.setText(entity.getContent());
        }
        // A new listener is attached on every bind so a recycled row's button refers to the
        // current position and entity, not the row it last showed.
        holder.deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the dialog opens; RemoveCommentCallBack later removes this index
                // from mCommentList.
                location = position;
                AlertBaseHelper.showConfirm(mActivity,
                    R.string.photo_alert_exit_title, R.string.photo_alert_exit_comment,
                    R.string.photo_alert_exit_confirm, R.string.photo_alert_exit_cancle,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 调用删除接口
                            deleteComment(String.valueOf(entity.getCommentId()));
                            // Closes the dialog right after the request is sent; the result
                            // arrives later through RemoveCommentCallBack.
                            AlertBaseHelper.dismissAlert(mActivity);
                        }
                    }, new OnDeleteCancle());
            }
        });
        return convertView;
    }

    /**
     * 删除评论
     */
    private void deleteComment(String guid) {
        // Without a connection no request is sent and only a toast is shown.
        if (CommonUtils.isNetConnectionAvailable(mContext)) {
            showProgressBar(mActivity.getString(R.string.photo_comment_publish_removeing));
            // A fresh CommentBo is built for each delete and given the callback that updates this
            // adapter.
            commentBo = new CommentBo(mActivity, new RemoveCommentCallBack());
            commentBo.deleteComment(guid);
        } else {
            CommonUtils.showToast(mActivity, R.string.photo_network_error,
                Toast.LENGTH_SHORT);
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressBar() {
        LoadingDialog.getDialog(mActivity).dismiss();
    }

    /**
     * 填充数据
     */
    public void setData(List<CommentEntity> c) {
        // A null or empty list is ignored; other entries are appended, not swapped in, and no
        // refresh is triggered.
        if (c != null && c.size() > 0) {
            synchronized (mCommentList) {
                mCommentList.addAll(c);
            }
        }
    }

    /**
     * 显示进度条
     */
    public void showProgressBar(String message) {
        LoadingDialog loadingDialog = LoadingDialog.getDialog(mActivity);
        loadingDialog.setMessage(message).show();
    }

    static final class ParentHolder {
        TextView userName;
        TextView pubDate;
        TextView content;
        ImageView deleteBtn;
    }

    /**
     * Cancel only closes the confirm dialog, leaving the list and location untouched.
     */
    class OnDeleteCancle implements OnClickListener {
        @Override
        public void onClick(View v) {
            AlertBaseHelper.dismissAlert(mActivity);
        }
    }

    /**
     * 移除评论回调
     */
    class RemoveCommentCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void call(BaseResp result) {
            // The progress dialog is hidden before the outcome is checked, so it closes on both
            // success and failure.
            hideProgressBar();
            if (result.isSuccess()) {
                // Removes by the stored index, then notifyDataSetChanged rebinds the remaining
                // rows.
                mCommentList.remove(location);
                notifyDataSetChanged();
                CommonUtils.showToast(mActivity, R.string.photo_comment_remove_success,
                    Toast.LENGTH_SHORT);
            } else {
                CommonUtils.showToast(mActivity, R.string.photo_comment_remove_fail,
                    Toast.LENGTH_SHORT);
            }
        }

        /**
         * Network errors and progress updates are ignored; only call() changes the list or the
         * dialog.
         */
        @Override
        public void onNetWorkError() {
        }

        @Override
        public void progress(Object... args) {
        }
    }
}
