/*
 * A dialog click listener that does nothing on click; the AuthChecker argument is not stored.
 */
package cn.welravia.logincn;

import android.content.DialogInterface;

/**
 * 授权失败对话框中确定按钮的点击事件监听类
 * 
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

	ConfirmClickListener(AuthChecker authChecker) {
	}

	/**
	 * 确定按钮事件，不做处理
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
