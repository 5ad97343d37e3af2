/*
 * Base activity for the photo screens. It resolves resources by name through the package's
 * Resources, sets a white window background and wires the btn_return view to onBackPressed, titled
 * from the k_return_title intent extra. It also shows and hides a loading_bar view and a
 * LoadingDialog, and dismisses the dialog in finish and onDestroy. onCreate has to run first,
 * because it fills the static resource and pkgName fields that getIdentifier depends on.
 * isExitsHomePage checks recent tasks for a home page activity.
 */
package cn.welravia.external.photo.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

public abstract class PhotoBaseActivity extends BaseActivity {
    // 资源类
    protected static Resources resource;
    // 包名
    protected static String pkgName;
    
    // 等待框
    protected LoadingDialog mProgress;
    // 返回按钮
    protected View mReturn;
    // 返回按钮是否可用
    private boolean mReturnEnable = true;
    
    // 卡片式加载状态栏
    protected LoadingBar mLoadingBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filled before super.onCreate so that any getIdentifier call made during it can already
        // resolve names.
        resource = getResources();
        pkgName = getPackageName();
        // The return button is set up after this call, so it is found only if a content view
        // exists by then; if not, mReturn stays null and the button is left alone.
        super.onCreate(savedInstanceState);
        // 设置背景
        getWindow().setBackgroundDrawableResource(
                getIdentifier("white", IdentifierType.COLOR));
        // 设置返回按钮
        setReturnBtnEnable();
        
    }
    
    @Override
    protected Class<?> getResouceClass() {
        return null;
    }
    
    /**
     * 获取资源的id值
     * 
     * @param resourceName 资源名称
     * @param resourceType 资源类型
     * 
     */
    @Override
    protected int getIdentifier(String resourceName, String resourceType) {
        // Looks names up in this app's package, e.g. ("btn_return", IdentifierType.ID); an unknown
        // name yields 0.
        return resource.getIdentifier(resourceName, resourceType, pkgName);
    }
    
    /**
     * 设置返回按钮的可用性
     * 
     * @param enable 返回按钮是否可用
     * 
     */
    public void setReturnBtnEnable(boolean enable) {
        // Only false is stored; passing true leaves the flag unchanged. The flag is read only by
        // the setup run from onCreate, so it takes effect only when set before that.
        if (!enable) {
            mReturnEnable = enable;
        }
    }
    
    /**
     * 设置返回按钮
     */
    private void setReturnBtnEnable() {
        mReturn = findViewById(getIdentifier("btn_return", IdentifierType.ID));
        if (mReturn != null) {
            // A disabled button is made INVISIBLE, so it keeps its layout space, and it gets no
            // click listener.
            if (!mReturnEnable) {
                mReturn.setVisibility(View.INVISIBLE);
            } else {
                mReturn.setVisibility(View.VISIBLE);
                mReturn.setOnClickListener(new OnReturnClickListener());
                if (mReturn instanceof TextView) {
                    TextView tv = (TextView) mReturn;
                    tv.setText(getReturnTitle());
                }
            }
        }
    }
    
    /**
     * 获取返回按钮右边的标题
     * 
     * @return 返回按钮右边的标题
     * 
     */
    private String getReturnTitle() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("k_return_title");
        // A missing extra gives an empty title rather than null.
        if (title == null) {
            title = "";
        }
        return title;
    }
    
    /**
     * <b>说明：</b>卡片式加载显示进度条
     * <p>
     */
    public void showProgressBar() {
        // The bar is looked up lazily and cached; if the layout has no loading_bar, show and hide
        // do nothing.
        if (null == mLoadingBar)
            mLoadingBar = (LoadingBar) findViewById(getIdentifier(
                    "loading_bar", IdentifierType.ID));
        if (null != mLoadingBar) {
            mLoadingBar.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * <b>说明：</b>卡片式加载隐藏进度条
     * <p>
     */
    public void hideProgressBar() {
        if (null == mLoadingBar)
            mLoadingBar = (LoadingBar) findViewById(getIdentifier(
                    "loading_bar", IdentifierType.ID));
        if (null != mLoadingBar) {
            mLoadingBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * 显示等待框
     * 
     */
    public void showProgressDialog() {
        showProgressDialog("");
    }
    
    /**
     * 显示等待框
     * 
     * @param msg 提示信息
     * 
     */
    public void showProgressDialog(String msg) {
        // A dialog is fetched on every call and replaces the stored reference, so
        // dismissProgressDialog acts on the most recent one.
        mProgress = LoadingDialog.getDialog(mActivity);

        // 加载中
        if (StringUtil.isEmpty(msg)) {
            // An empty message falls back to the common_loading string resource.
            msg = getString(getIdentifier("common_loading",
                    IdentifierType.STRING));
        }

        mProgress.setMessage(msg);
        mProgress.show();
    }
    
    
    /**
     * 取消等待框
     * 
     */
    public void dismissProgressDialog() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }
    
    /**
     * 判断首页是否在最近运行的任务中
     * 
     * @return 首页所在任务存在时为true
     * 
     */
    public boolean isExitsHomePage() {
        try {
            ActivityManager am = (ActivityManager) getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the two most recent tasks are checked, each by the class name of its base
            // activity.
            List<RunningTaskInfo> taskList = am.getRunningTasks(2);
            ComponentName cn = null;
            String className = null;
            for (RunningTaskInfo task : taskList) {
                cn = task.baseActivity;
                className = cn.getClassName();
                if ("cn.welravia.wisdom.city.home.HomePageActivity"
                        .equals(className)) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            Log.e(e.getMessage(), e);
        }
        return false;
    }
    
    /**
     * 返回按钮点击监听器
     * 
     */
    private class OnReturnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PhotoBaseActivity.this.onBackPressed();
        }
    }
    
    @Override
    public void finish() {
        super.finish();
        // Dismissed in both finish and onDestroy; the isShowing check makes the second call
        // harmless.
        dismissProgressDialog();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }
    
    /**
     * <p>
     * <b>说明：</b> Resource的id类型定义
     * <p>
     * 
     */
    public static class IdentifierType {
        // id
        public static final String ID = "id";
        
        // drawable
        public static final String DRAWABLE = "drawable";
        
        // 字符串
        public static final String STRING = "string";
        
        // 颜色
        public static final String COLOR = "color";
        
        // 布局
        public static final String LAYOUT = "layout";
        
        // 类型
        public static final String TYPE = "type";
    }
}
