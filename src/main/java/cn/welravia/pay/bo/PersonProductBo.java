/*
 * Queries the personal-product list for a mobile number. It signs the number and the current time
 * with SignUtils.signPersonProduct, sends them as a JSON body through CommonTaskJson, and delivers
 * the reply, parsed as PersonProduct, to the given callback.
 */
package cn.welravia.pay.bo;

import android.content.Context;

import cn.welravia.pay.common.Config;
import cn.welravia.pay.entity.PersonProduct;
import cn.welravia.pay.utils.SignUtils;
import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.TimeUitls;

public class PersonProductBo {
	/**
	 * 获取个人商品的署名信息
	 * @param context
	 * @param mobile
	 * @param iCall
	 */
	public void query(Context context,String mobile,HttpCallBack<BaseResp> iCall){
		String timestamp = TimeUitls.getCurrentTime();
		String sign = SignUtils.signPersonProduct(mobile, timestamp);
		String params = "{\"telephone\":\"" + mobile + "\",\"timestamp\":\"" + timestamp + "\",\"sign\":\"" + sign + "\"}";

		CommonTaskJson task = CommonTaskJson.newInstance(iCall,context, PersonProduct.class);
		// Unlike the PayBo requests, this one passes the fixed string "icity_ver" where those pass
		// Config.productId.
		task.setParams(Config.UrlConfig.URL_PERSON_PRODUCT,params,"icity_ver");
		task.execute();
	}
}
