/*
 * Sends module hit statistics and module content hit statistics through TourismBo, then logs
 * whether the server reported success. Calls are fire and forget: callers get no result, and the
 * inner callbacks only write a log line. The singleton keeps the context from its first
 * getInstance call.
 */
package cn.welravia.external.tourism.datamgr;

import android.content.Context;

import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

public class ModuleStaticsMgr {

	private static ModuleStaticsMgr mInstance;
	private Context mContext;
	
	private ModuleStaticsMgr(Context ctx){
		this.mContext = ctx;
	}
	
	/**
	 * Created on the first call; any context passed on a later call is ignored.
	 */
	public static ModuleStaticsMgr getInstance(Context ctx){
		if(mInstance == null)
			mInstance = new ModuleStaticsMgr(ctx);
		return mInstance;
	}

	public void moduleHits(int moduleCode){
		TourismBo.newInstance(mContext).getModuleHitsStatistics(moduleCode, new OnModuleHitsCallBack());
	}
	
	/**
	 * 提交模块内容日志
	 * @param detailType 哪个功能模块
	 * @param detailed 哪个景点的日志
	 */
	public void moduleContentHits(int detailType, Long detailed){
		// A null id sends nothing. Otherwise the id is sent as its decimal string; for example,
		// 1005L becomes "1005".
		if(detailed != null)
			TourismBo.newInstance(mContext).getModuleContentHitsStatistics(detailType, String.valueOf(detailed), new OnModuleContentHitsCallBack());
	}
	
	/**
	 * 提交模块内容日志
	 * @param detailType 哪个功能模块
	 * @param detailed 哪个景点的日志
	 */
	public void moduleContentHits(int detailType, String detailed){
		// Ids that StringUtil reports as empty are not sent.
		if(!StringUtil.isEmpty(detailed))
			TourismBo.newInstance(mContext).getModuleContentHitsStatistics(detailType, String.valueOf(detailed), new OnModuleContentHitsCallBack());
	}
	
	/**
	 * Inner callback classes with no state. A new instance is created for each request.
	 */
	class OnModuleHitsCallBack implements HttpCallBack<BaseResponse>{
		@Override
		public void callBack(BaseResponse response, String info) {
			// Success means the return code is exactly "1"; any other code, including null, is
			// logged as a failure.
			if("1".equals(response.getReturnCode()))
				Log.e("模块日志提交成功");
			else
				Log.e("模块日志提交失败");
		}
	}
	class OnModuleContentHitsCallBack implements HttpCallBack<BaseResponse>{
		@Override
		public void callBack(BaseResponse response, String info) {
			if("1".equals(response.getReturnCode()))
				Log.e("模块内容日志提交成功");
			else
				Log.e("模块内容日志提交失败");
		}
	}
}
