/*
 * Callback contract: subclasses supply logoOnclick, the logo click handler.
 */
package com.yl.android.sdk.myimp;

public abstract class AiXiuimplement {

    /**
     * 功能描述：logo点击事件
     */
    public abstract void logoOnclick();

}
