package cn.welravia.wisdom.city.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.LoginActivity;
import cn.welravia.wisdom.city.personcenter.PersonCenterActivity;
import cn.welravia.wisdom.city.personcenter.PersonCenterActivityNew;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.v6.R;

/**
 * 首页左侧的用户信息：未登录时显示登录按钮，登录中、登录失败时显示提示，登录后显示用户名，点击进入个人中心
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

	private View mLoginLayout;
	private View mUserLayout;
	private TextView mUserName;
	private TextView mTip;

	@Override
	public int getMainContentViewId() {
		return R.layout.fragment_user_info;
	}

	@Override
	public void initComponents(View view) {
		mLoginLayout = view.findViewById(R.id.login_layout);
		mUserLayout = view.findViewById(R.id.login_user_info);
		mUserName = (TextView) view.findViewById(R.id.user_name);
		mTip = (TextView) view.findViewById(R.id.user_tip);
		view.findViewById(R.id.login).setOnClickListener(this);
		mUserLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		refreshData();
	}

	/** 从登录、个人中心回来时按当前账号刷新 */
	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	/** 正在自动登录 */
	public void showLogining() {
		mTip.setVisibility(View.VISIBLE);
		mTip.setText(R.string.user_logining);
	}

	/** 自动登录失败 */
	public void showErrorData() {
		refreshData();
		mTip.setVisibility(View.VISIBLE);
		mTip.setText(R.string.user_login_fail);
	}

	/** 按当前账号显示 */
	public void refreshData() {
		if (getActivity() == null) {
			return;
		}
		mTip.setVisibility(View.GONE);
		Account account = AccountMgr.getInstance().getAccount(mContext);
		boolean login = AccountMgr.getInstance().isLogin(mContext) && account != null && account.getData() != null;
		mLoginLayout.setVisibility(login ? View.GONE : View.VISIBLE);
		mUserLayout.setVisibility(login ? View.VISIBLE : View.GONE);
		if (login) {
			String name = account.getData().getUserName();
			mUserName.setText(name == null || name.length() == 0 ? account.getData().getMobile() : name);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (v.getId() == R.id.login) {
			intent = new Intent(mContext, LoginActivity.class);
		} else if ("3500".equals(MenuMgr.getInstance().getProvinceCode(mContext))) {
			intent = new Intent(mContext, PersonCenterActivityNew.class);
		} else {
			intent = new Intent(mContext, PersonCenterActivity.class);
		}
		intent.putExtra("k_return_title", getString(R.string.home_name));
		startActivity(intent);
	}
}
