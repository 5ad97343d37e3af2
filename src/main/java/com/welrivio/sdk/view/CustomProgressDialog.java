/*
 * Builds a centered loading dialog from a style and layout looked up by name through
 * ResourceExchange, and starts the frame animation behind its loading image when window focus
 * changes. createDialog keeps the new dialog in a static field. onWindowFocusChanged, setTitile
 * and setMessage act on that stored dialog rather than on this, so createDialog must run first.
 */
package com.welrivio.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivio.sdk.data.ResourceExchange;

public class CustomProgressDialog extends Dialog {

	/**
	 * Holds the dialog most recently built by createDialog; it is shared by all instances and
	 * replaced on each call.
	 */
	private static CustomProgressDialog customProgressDialog=null;
	private static ResourceExchange res;

	public CustomProgressDialog(Context context) {
		super(context);
		
		res=ResourceExchange.instance(context);
	}
	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		res=ResourceExchange.instance(context);
	}

	public static CustomProgressDialog createDialog(Context context){
		res=ResourceExchange.instance(context);
		// The style and layout are resolved by name at runtime.
		customProgressDialog = new CustomProgressDialog(context,res.getstyle("CustomProgressDialog"));
		customProgressDialog.setContentView(res.getlayout("iqiyoo_progress_dialog"));
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		TextView msgText = (TextView)customProgressDialog.findViewById(res.getid("message"));
		msgText.setText("");
		return customProgressDialog;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		
		if (customProgressDialog == null){
			return;
		}
		
		// The image's background must be an AnimationDrawable or the cast fails; the animation
		// starts on focus change, once the window is showing.
		ImageView imageView = (ImageView) customProgressDialog.findViewById(res.getid("loading_anim"));
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}
 
	/**
	 * 
	 * [Summary]
	 *       setTitile 标题
	 * @param strTitle
	 * @return
	 *
	 */
	public CustomProgressDialog setTitile(String strTitle){
		return customProgressDialog;
	}
 
	/**
	 * 
	 * [Summary]
	 *       setMessage 提示内容
	 * @param strMessage
	 * @return
	 *
	 */
	public CustomProgressDialog setMessage(String strMessage){
		// The message view is looked up on the stored dialog and null-checked.
		TextView tvMsg = (TextView)customProgressDialog.findViewById(res.getid("message"));
		
		if (tvMsg != null){
			tvMsg.setText("");
		}
		
		return customProgressDialog;
	}
}
