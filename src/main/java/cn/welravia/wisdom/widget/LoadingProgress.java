/*
 * Wraps a dialog that shows the loading bar layout over a transparent window, with show and hide
 * to toggle it and dismiss to release it.
 */
package cn.welravia.wisdom.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.welravia.config.R;

/**
 * 加载提示框
 */
public class LoadingProgress {
    
    /** 加载对话框 */
    private Dialog progressDialog;
    
    /**
     * 默认的构造函数
     * @param context
     */
    public LoadingProgress(Context context) {
        progressDialog = new Dialog(context,R.style.progress_dialog);
        progressDialog.setContentView(R.layout.inc_loading_bar);
        // The transparent window background means only the layout's own drawing appears.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    
    /**
     * 修改提示标题
     * @param message
     */
    public void setMessage(String message){
    	
    	// Looks up the tip text inside the content set in the constructor.
    	TextView progressTv = (TextView) progressDialog.findViewById(R.id.progress_tip);
		
    	progressTv.setText(message);
    }
    
    /**
     * 显示加载框
     */
    public void show(){
        if(progressDialog != null){
            progressDialog.show();
        }
    }
    
    /**
     * 暂时隐藏加载框
     */
    public void hide(){
        // hide keeps the dialog, so a later show can display it again.
        if(progressDialog != null){
            progressDialog.hide();
        }
    }
    
    /**
     * 完全隐藏加载框
     */
    public void dismiss(){
        if(progressDialog != null){
            progressDialog.dismiss();
            // Once the field is null, later show, hide and dismiss calls do nothing, so a new
            // instance is needed to show the loader again.
            progressDialog = null;
        }
    }

}
