package cn.welravia.wisdom.city.modular.query.widget;

import android.view.View;

/**
 * 组件绑定接口
 * 
 */
public abstract interface QueryViewBinder {
    /**
     * 获取字段名称
     * 
     * @return
     */
    public abstract String getFieldName();

    /**
     * 设置字段名称
     * 
     * @param ft
     */
    public abstract void setFieldName(String ft);

    /**
     * 获取组件对象
     * 
     * @return
     */
    public abstract View getObject();

    /**
     * 获取输入值
     * 
     * @return
     */
    public abstract String getValue();

    /**
     * 是否为空验证，如输入为空返回 true
     */
    public abstract boolean isEmpty();

    /**
     * 是否为必填项
     */
    public abstract void setMustInput(boolean mustInput);

    /**
     * 是否为必填项
     */
    public abstract boolean mustInput();

    /**
     * 是否验证失败
     */
    public abstract boolean verifyFail();

    /**
     * 设置组件焦点方法
     * 
     * @param isFocusable
     *            是否为焦点
     */
    public abstract void setMyFocus(boolean isFocusable);

    /**
     * 设置View的标题
     * 
     * @param title
     *            标题名称
     */
    public abstract void setViewTitle(String title);

    /**
     * 设置输入框默认内容
     * 
     * @param hintMsg
     *            输入框默认内容
     */
    public abstract void setMyHint(String hintMsg);

    /**
     * 设置输入框默认文字颜色
     * 
     * @param color
     *            输入框默认文字颜色 color
     */
    public abstract void setMyHintTextColor(int color);

    /**
     * 设置字体颜色
     * 
     * @param color
     *            字体颜色 color
     */
    public abstract void setMyTextColor(int color);

    /**
     * 设置字体文字大小
     * 
     * @param size
     *            字体大小
     */
    public abstract void setMyTextSize(int size);

    /**
     * 清除输入值
     */
    public abstract void clearValue();

    /**
     * 设置输入框默认文本
     */
    public abstract void setDefaultValue(String defaultVal);
}
