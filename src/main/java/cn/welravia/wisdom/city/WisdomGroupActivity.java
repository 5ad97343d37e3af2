/*
 * Base group activity for the city module tabs, which stores itself in mContext during onCreate
 * for subclasses that need a context.
 */
package cn.welravia.wisdom.city;

import android.app.Activity;
import android.os.Bundle;

import cn.welravia.base.BaseGroupActivity;

/**
 * 城市模块 TabGroup界面
 */
public abstract class WisdomGroupActivity extends BaseGroupActivity {

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
