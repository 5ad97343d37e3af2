/*
 * Decides whether to show a startup promotion page. showPublicity runs PublicityTask. call
 * requires the server to answer "yes" for showing, then checks the locally stored show flag and id
 * before broadcasting ACTION_PUBLICITY with the Propaganda attached.
 */
package cn.welravia.wisdom.bo;

import android.content.Context;
import android.content.Intent;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.entity.PublicityEntity;
import cn.welravia.wisdom.resp.PublicityResp;
import cn.welravia.wisdom.task.PublicityTask;

/**
 * 宣传页
 */
public class PublicityBo implements HttpCallBack<BaseResp> {
	private Context mContext;
	/**
	 * Action of the broadcast that carries the Propaganda under the key "k_publicity_pro".
	 */
	public static final String ACTION_PUBLICITY = "cn.welravia.wisdom.bo.publicitybo";

	public PublicityBo(Context mContext) {
		this.mContext = mContext;
	}

	/*
	 * 获取宣传页内容
	 */
	public void showPublicity() {
		PublicityTask task = new PublicityTask(this, mContext);
		task.execute();
	}

	@Override
	public void call(BaseResp resp) {
		// The task must deliver a PublicityResp; any other BaseResp makes this cast throw
		// ClassCastException.
		PublicityResp publicityResp = (PublicityResp) resp;
		if (publicityResp.isSuccess()) {
			PublicityEntity publicity = publicityResp.getPublicity();

			if (publicity != null) {
				PublicityEntity.Propaganda pro = publicity.getPropaganda();
				// 获取资源返回成功
				if (pro != null && "yes".equals(pro.getIs_show())) {
					String isShow = SharedPreferencesUtil.getValue(mContext,
							"k_publicity_ishow");

					String id = SharedPreferencesUtil.getValue(mContext, "k_publicity_id");
					// 根据本地isShow字段的值，决定是否显示启动页
					if ("yes".equals(isShow)
							|| StringUtil.isEmpty(isShow)) {

						// If the stored flag is "yes" or empty, the page is shown every time.
						sendBroadcast(pro);
					} else if ("no".equals(isShow)) {
						// 如果比较本地保存的Id与获取的新的Id是否相同，相同说明没有更新不显示启动页；不同就显示
						if (!id.equals(pro.getId())) {
							// If the stored flag is "no", the page is shown only when the server
							// id differs from the stored one, e.g. stored "5" against new "6". Any
							// other stored flag value shows nothing.
							sendBroadcast(pro);
						}
					}
				}

			}

		}
	}

	/**
	 * 发送广播显示启动页
	 */
	private void sendBroadcast(PublicityEntity.Propaganda pro) {

		if (pro != null) {
			Intent intent = new Intent(ACTION_PUBLICITY);
			intent.putExtra("k_publicity_pro", pro);
			mContext.sendBroadcast(intent);
		}

	}

}
