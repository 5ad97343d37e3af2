package cn.welravia.wisdom.city.home.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.widget.interfaces.OnEditClickListener;
import cn.welravia.wisdom.city.v6.R;

/**
 * 带输入框的小部件（违章查询、路况视频）：点输入框时通知首页让出焦点，按钮打开对应模块并带上输入
 */
abstract class EditHomeWidget extends BaseHomeWidget {

	protected final EditText mInput;
	private OnEditClickListener mEditListener;

	EditHomeWidget(Context context, int title, int hint) {
		super(context);
		((TextView) findViewById(R.id.widget_edit_title)).setText(title);
		mInput = (EditText) findViewById(R.id.widget_edit_input);
		mInput.setHint(hint);
		mInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEditListener != null) {
					mEditListener.onClick(v, ViewGroup.FOCUS_AFTER_DESCENDANTS);
				}
			}
		});
		findViewById(R.id.widget_edit_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(mContext, getTargetClass());
				intent.putExtra(getInputExtra(), mInput.getText().toString().trim());
				String cityCode = MenuMgr.getInstance().getCityCode(mContext);
				intent.putExtra("k_icity_citycode", cityCode);
				intent.putExtra("AREA_CODE", cityCode + "00");
				intent.putExtra("k_return_title", mContext.getString(R.string.home_name));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int setContentView() {
		return R.layout.widget_edit;
	}

	@Override
	public void refresh() {
	}

	public void setOnEditClickListener(OnEditClickListener listener) {
		mEditListener = listener;
	}

	/** 按钮打开的模块 */
	abstract String getTargetClass();

	/** 输入内容的 extra 名 */
	abstract String getInputExtra();
}
