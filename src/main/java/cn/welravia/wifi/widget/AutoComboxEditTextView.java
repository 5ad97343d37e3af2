/*
 * Wraps an inflated layout holding one AutoCompleteTextView and passes text, adapter and threshold
 * calls through to it.
 */
package cn.welravia.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import cn.welravia.wifi.R;
import cn.welravia.wifi.adapter.AutoCompleteAdapter;

/**
 * 自动选择填空控件
 */
public class AutoComboxEditTextView extends LinearLayout {
	private AutoCompleteTextView mAutoCompleteTextView;

	public AutoComboxEditTextView(Context context) {
		super(context);
	}

	/**
	 * The inner view is looked up only here, after inflating with attachToRoot true so the
	 * layout's views become children of this LinearLayout.
	 */
	public AutoComboxEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.wifi_weight_combox, this, true);

		mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.auto_select_edit);
	}

	public AutoCompleteTextView getAutoCompleteTextView() {
		return mAutoCompleteTextView;

	}

	/**
	 * Converts the current editable text to a String; an empty field gives an empty string.
	 */
	public String getText() {
		return mAutoCompleteTextView.getText().toString();
	}

	public void setAdapter(AutoCompleteAdapter autoCompleteAdapter) {
		mAutoCompleteTextView.setAdapter(autoCompleteAdapter);

	}

	public void setText(String string) {
		mAutoCompleteTextView.setText(string);
	}

	/**
	 * Sets how many characters must be typed before suggestions drop down.
	 */
	public void setThreshold(int i) {
		mAutoCompleteTextView.setThreshold(i);
	}
}
