/*
 * Feeds a comment list: setData appends comments, and getView binds each row, showing a delete
 * button only where trueMobile equals the phone number read from ParamMgr at construction. A
 * delete tap records the row position in location and asks for confirmation, then calls
 * CommentBo.deleteComment. RemoveCommentCallBack removes that row on success and flags CommentMgr
 * as changed. A LoadingDialog stays up from the request until the response arrives.
 */
package cn.welravia.external.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.bo.CommentBo;
import cn.welravia.external.photo.datamgr.CommentMgr;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.entity.CommentEntity;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描    述：显示评论列表适配器<br>
 */
public class PhotoCommentAdapter extends BaseAdapter {

	private List<CommentEntity> mCommentList = new ArrayList<CommentEntity>();// 评论列表
	private Context mContext;
	private Activity mActivity;
	private LayoutInflater inflater;
	/**
	 * Compared with each comment's trueMobile to pick out the user's own comments.
	 */
	private String mobile;//手机号码
	
	public PhotoCommentAdapter(Activity act) {
		mActivity = act;
		mContext = act.getApplicationContext();
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mobile = ParamMgr.getInstance().getPhoneNumber(mContext);
	}

	public void setData(List<CommentEntity> commentList) {
		// Appends rather than replaces, and ignores null or empty lists; call clear first to
		// replace the content, and call notifyDataSetChanged yourself.
		if (null != commentList && commentList.size() > 0) {
			synchronized (mCommentList) {
				mCommentList.addAll(commentList);
			}
		}
	}

	public void clear() {
		synchronized (mCommentList) {
			mCommentList.clear();
		}
	}
	

	@Override
	public int getCount() {
		return mCommentList != null ? mCommentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mCommentList != null ? mCommentList.get(position) : null; 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 适配器的优化，重复利用convetView，提高性能
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ParentHolder holder = null;
		// Views are inflated only when none is recycled; the holder in the tag saves repeated
		// findViewById calls.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.photo_list_item_comment, null);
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
		if(entity != null){
			// Both branches set visibility, so a recycled row never keeps another row's delete
			// button; the user's own comments read "我" instead of a number.
			if(mobile.equals(entity.trueMobile)){
				holder.userName.setText("我");
				holder.deleteBtn.setVisibility(View.VISIBLE);
			}else{
				holder.deleteBtn.setVisibility(View.GONE);
				holder.userName.setText(entity.mobile);
			}
			holder.pubDate.setText(entity.createTime);
			holder.content.setText(entity.content);
		}
		// Rebound on every bind, so it captures this row's position and entity, not those of the
		// row the view was first built for.
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored before confirmation so that the callback knows which row to remove.
				location = position;
				AlertBaseHelper.showConfirm(mActivity, R.string.photo_alert_exit_title, R.string.photo_alert_exit_comment,
						R.string.photo_alert_exit_confirm, R.string.photo_alert_exit_cancle, 
						new View.OnClickListener() {
		                    @Override
		                    public void onClick(View v) {
		                            deleteComment(String.valueOf(entity.commentId));
		                            //dismiss
		                            AlertBaseHelper.dismissAlert(mActivity);
		                    }
		                }, new OnDeleteCancle());
			
			}
		});
		
		return convertView;
	}
	
	static final class ParentHolder {
		TextView userName;
		TextView pubDate;
		TextView content;
		ImageView deleteBtn;
	}
	
    
	class OnDeleteCancle implements View.OnClickListener{

		@Override
		public void onClick(View v) {
            AlertBaseHelper.dismissAlert(mActivity);
		}
	}
    
	/**
	 * Holds the position from the latest delete tap; RemoveCommentCallBack.call reads it.
	 */
	private int location;//被删除评论的位置
    
    /**
     * 删除评论
     * @param commentId
     */
    private void deleteComment(String commentId){
    	// When offline, only a toast is shown; no dialog or request starts.
    	if (CommonUtils.isNetConnectionAvailable(mContext)) {
			showProgressBar(mActivity.getString(R.string.photo_comment_publish_removeing));
			CommentBo.newInstance(mContext).deleteComment(commentId, new RemoveCommentCallBack());
		} else {
			CommonUtils.showToast(mActivity, R.string.photo_network_error, Toast.LENGTH_SHORT);
		}
    }
	
	
	/**
	 * 删除评论回调
	 */
	class RemoveCommentCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void call(BaseResp response) {
			hideProgressBar();
			if (response.isSuccess()) {
				// Removes by the stored position and refreshes the list; setChange(true) marks the
				// comment data as changed in CommentMgr.
				mCommentList.remove(location);
				notifyDataSetChanged();
				//刷新显示数据
				CommentMgr.getInstance().setChange(true);
				CommonUtils.showToast(mActivity, R.string.photo_comment_remove_success, Toast.LENGTH_SHORT);
			} else {
				CommonUtils.showToast(mActivity, R.string.photo_comment_remove_fail, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void progress(Object... obj) {
		}
		
	}
    
	/**
	 * 显示进度条
	 * 
	 * @param message
	 *            进度条显示内容
	 */
	public void showProgressBar(String message) {
		// Paired with hideProgressBar, which RemoveCommentCallBack.call runs when the response
		// arrives.
		LoadingDialog.getDialog(mActivity).setMessage(message).show();
	}

	/**
	 * 隐藏进度条
	 */
	public void hideProgressBar() {
		LoadingDialog.getDialog(mActivity).dismiss();
	}
}
