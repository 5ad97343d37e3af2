package cn.welravia.external.watercoal.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.watercoal.R;

/**
 * 自定义ProgressDialog
 */
public class WolfProgressDialog extends Dialog {

	private Context mContext = null;
	private TextView msgText;

	public WolfProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param theme
	 */
	public WolfProgressDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);// 初始化操作在这里完成
		View v = inflater.inflate(R.layout.progress_dialog_1, null);// 加载布局文件
		ImageView loadingImageView = (ImageView) v
				.findViewById(R.id.loading_img);
		ImageView close = (ImageView) v.findViewById(R.id.close);
		msgText = (TextView) v.findViewById(R.id.message);
		// 加载动画
		RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(
				context, R.anim.rotate_refresh_drawable_default);
		// 使用ImageView显示动画
		loadingImageView.setAnimation(rotateAnimation);
		setContentView(v);
		close.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param cancelable
	 * @param cancelListener
	 */
	public WolfProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	public void setMessage(String message) {
		if (msgText != null) {
			msgText.setText(message);
		}
	}

	public void setMessage(int resId) {
		if (msgText != null) {
			String message = mContext.getString(resId);
			msgText.setText(message);
		}
	}
}
