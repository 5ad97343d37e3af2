/*
 * Shows a payment success confirmation through the BaseActivity template: it supplies the layout
 * id, then finds the two text buttons and wires them. initData uses backTv and sureTv, so it
 * relies on initComponents having run first. Back closes the page without a result, while confirm
 * returns RESULT_OK to the caller.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welravia.wisdom.base.BaseActivity;

import com.example.external_trafficbroadcast.R;

/**
 * 
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseActivity {
	
	private TextView backTv, sureTv;

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initData() {
		backTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		sureTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The result is set before finish so the launching activity receives RESULT_OK.
				setResult(RESULT_OK);
				PaySuccessActivity.this.finish();
			}
		});
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.activity_pay_success;
	}
	
	@Override
	protected void initComponents() {
		// Makes the window span the full width while its height wraps the content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		backTv = (TextView) this.findViewById(R.id.backTv);
		sureTv = (TextView) this.findViewById(R.id.sureTv);
	}

}
