/*
 * Input view that adds nothing to BaseEditText. Both constructors pass straight through, and the
 * one-argument form supplies null attributes.
 */
package cn.welravia.wisdom.city.modular.query.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 公用输入框组件
 * 
 */
public class EditViewEN extends BaseEditText {

    public EditViewEN(Context context) {
        this(context, null);
    }

    public EditViewEN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
