/*
 * Lets the user confirm the account's community in a dialog. The constructor inflates
 * dialog_community once and looks up three spinners. showCommunityDialog resolves a
 * CommunityInfoEntity, copies the account's current code and name into myOrgCode and myOrgName,
 * and shows a newly built dialog. Confirming writes those values back to the account, refreshes
 * AccountMgr, updates the my_community text and uploads the account on a background thread.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.welravia.config.Constants;
import cn.welravia.config.R;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.Log;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.entity.CommunityInfoEntity;

/**
 * 获取账号所在社区的逻辑类
 *
 */
public class CommunityBo {

	public CommunityBo(Activity activity, Account account) {
		mActivity = activity;
		mAccount = account;
		mCommunityView = LayoutInflater.from(activity).inflate(
				R.layout.dialog_community, null);
		spinner1 = (Spinner) mCommunityView.findViewById(R.id.spinner1);
		spinner2 = (Spinner) mCommunityView.findViewById(R.id.spinner2);
		spinner3 = (Spinner) mCommunityView.findViewById(R.id.spinner3);
	}

	private CommunityInfoEntity mCommunity;

	private String myOrgCode = "";

	private String myOrgName = "";

	/** 对话框 */
	private AlertDialog mDialog;
	/** 上下文环境对象 */
	private Activity mActivity;
	/** 当前账号 */
	private Account mAccount;

	private View mCommunityView;
	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;

	/** 显示对话框 */
	public void showCommunityDialog() {
		mCommunity = queryCommunity(mAccount.getMobile());

		// 查询不到时从账号的社区编码解析
		if (mCommunity == null) {
			// A null or empty community code leaves mCommunity null.
			mCommunity = parseCommunity(mAccount.getCommunityCode());
		}

		// 未选择其他社区时，确定保留账号当前的社区
		myOrgCode = mAccount.getCommunityCode() == null ? "" : mAccount.getCommunityCode();
		myOrgName = mAccount.getCommunityName() == null ? "" : mAccount.getCommunityName();

		createCommunityDialog().show();
	}

	/**
	 * 使用接口参数的社区信息对象构建一个展示使用的社区对象
	 * 
	 * @param communityCode
	 *            参数的社区信息
	 * @return 展示使用的社区信息对象
	 */
	private CommunityInfoEntity parseCommunity(String communityCode) {
		CommunityInfoEntity community = null;
		if (!StringUtil.isEmpty(communityCode)) {
			community = new CommunityInfoEntity();
			try {
				// Reads fixed two-character slices: characters 4-6, 6-8 and 8-10. For example,
				// "ABCD112233" gives region 11, street 22 and community 33. A code shorter than 10
				// characters throws, the exception is logged, and the partly filled entity is
				// still returned.
				community.setRegion(communityCode.substring(4, 6));
				community.setStreet(communityCode.substring(6, 8));
				community.setCommunity(communityCode.substring(8, 10));

			} catch (Exception e) {
				Log.e(e.getMessage(), e);
			}
		}
		return community;
	}

	/**
	 * 根据手机号查询社区信息，目前始终返回null
	 * 
	 * @param phone
	 *            手机号
	 * @return 社区信息实体对象
	 */
	private CommunityInfoEntity queryCommunity(String phone) {
		return null;
	}

	/**
	 * 创建设置社区信息的对话框
	 * 
	 * @return 对话框
	 */
	public AlertDialog.Builder createCommunityDialog() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);

		dialog.setTitle("请选择所属社区");

		// The same inflated view is reused on each showing. A view still attached to the previous
		// dialog's parent must be detached, since adding a view that has a parent throws
		// IllegalStateException.
		if (mCommunityView.getParent() != null) {
			((ViewGroup) mCommunityView.getParent()).removeView(mCommunityView);
		}
		dialog.setView(mCommunityView);

		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int which) {

				// 存储数据
				saveCommunity(mCommunity);

				// myOrgCode and myOrgName hold the account's community as the dialog was shown; the
				// spinners are never filled, so there is no other choice to read.
				mAccount.setCommunityCode(myOrgCode);
				mAccount.setCommunityName(myOrgName);
				// Saves the account before the label update and upload.
				AccountMgr.getInstance().refresh(mActivity, mAccount);
				((TextView) mActivity.findViewById(R.id.my_community))
						.setText(myOrgName);
				uploadAccountInfo(mAccount);
			}
		});

		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int which) {

			}
		});

		return dialog;
	}

	private void saveCommunity(CommunityInfoEntity community) {
	}

	/**
	 * 上传用户信息
	 * 
	 * @param account
	 *            用户信息
	 */
	private void uploadAccountInfo(final Account account) {
		// The request runs off the UI thread. Its result and any exception are ignored, and
		// release runs in finally in either case.
		new Thread() {
			@Override
			public void run() {

				// Mobile, imsi, community code and community name are appended to the configured
				// URL as &-separated pairs.
				String url = Constants.UrlConfig.URL_COMMUNITY_SETTING
						+ "&mobile=" + account.getMobile() + "&imsi="
						+ account.getImsi() + "&community_code="
						+ account.getCommunityCode() + "&community_name="
						+ account.getCommunityName();

				HttpRequest httpRequest = new HttpRequest(BaseResp.class);
				try {
					httpRequest.execute(url);
				} catch (Exception e) {
				} finally {
					httpRequest.release();
				}
			}
		}.start();
	}
}
