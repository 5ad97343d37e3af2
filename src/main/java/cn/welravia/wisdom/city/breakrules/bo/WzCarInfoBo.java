/*
 * Links violation queries for a car to local storage. getWzCarInfos starts a WzCarTask with this
 * object as its callback. call then parses the response, writes the records through
 * WzCarInfoService, and forwards the result to the callback given to the constructor. refreshCar
 * hands its callback straight to WZCarGetTask. deleteCar routes its result through the inner
 * deleteCallBack, which passes successes to the callback supplied with the delete. carType and
 * carLast4Code are stored when a request starts and read when a response arrives, so a response is
 * handled with the values of the most recent request.
 */
package cn.welravia.wisdom.city.breakrules.bo;

import android.content.Context;
import android.widget.Toast;

import cn.welravia.wisdom.city.breakrules.resp.QueryWzCarResp;
import cn.welravia.wisdom.city.breakrules.resp.WZCarDBResp;
import cn.welravia.wisdom.city.breakrules.task.WZCarGetTask;
import cn.welravia.wisdom.city.breakrules.task.WzCarDeleteTask;
import cn.welravia.wisdom.city.breakrules.task.WzCarTask;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.sqlite.model.WzCarInfo;
import cn.welravia.wisdom.city.sqlite.service.WzCarInfoService;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.entity.WzCarEntity;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

public class WzCarInfoBo implements HttpCallBack<QueryWzCarResp> {
	private HttpCallBack<QueryWzCarResp> iCall;
	private Context mContext;
	private HttpCallBack<BaseResp> iCallBack;
	/**
	 * This is set by getWzCarInfos and deleteCar. call copies it into the parsed entity, from
	 * which it becomes each stored record's last-four code.
	 */
	private String carLast4Code;
	private String carType;

	public WzCarInfoBo(Context context,
			HttpCallBack<QueryWzCarResp> iCall) {
		this.mContext = context;
		this.iCall = iCall;
	}

	/**
	 * 刷新违章
	 * 
	 * @param iCallBack
	 */
	public void refreshCar(HttpCallBack<WZCarDBResp> iCallBack) {
		// The refresh result bypasses call and goes directly to the given callback, so nothing is
		// stored here.
		new WZCarGetTask(iCallBack, mContext).execute();
	}

	/**
	 * 获取违章
	 * 
	 * @param userId
	 * @param carType
	 * @param carLast4Code
	 */
	public void getWzCarInfos(String userId, String carType,
			String carLast4Code) {
		WzCarTask task = new WzCarTask(WzCarInfoBo.this, mContext);
		// These are saved before execute because call reads them when the response comes back.
		this.carType = carType;
		this.carLast4Code = carLast4Code;
		task.setParams(userId, carType, carLast4Code);
		task.execute();
	}

	/**
	 * 删除车辆
	 * 
	 * @param userId
	 * @param carType
	 * @param CarLast4Code
	 * @param iCallBack
	 */
	public void deleteCar(final String userId, final String carType,
			final String CarLast4Code, HttpCallBack<BaseResp> iCallBack) {
		// This is kept in a field because deleteCallBack reads it only when the delete task
		// finishes.
		this.iCallBack = iCallBack;
		WzCarDeleteTask task = new WzCarDeleteTask(new deleteCallBack(), mContext);
		this.carLast4Code = CarLast4Code;
		task.setParams(userId, carType, CarLast4Code);
		task.execute();
	}

	@Override
	public void call(QueryWzCarResp result) {
		if (result.isSuccess()) {
			// 存储违章车辆信息
			try {
				WzCarEntity mCarEntity = JsonUtil.toObject(
						result.getHttpResult(), WzCarEntity.class);
				// The last-four code is stored through setCarWZInfoCount and read back with
				// getCarWZInfoCount when building the no-violation record.
				mCarEntity.setCarWZInfoCount(carLast4Code);
				String cityCode = MenuMgr.getInstance().getCityCode(mContext);
				WzCarInfoService wzService = WzCarInfoService
						.getInstance(mContext);
				int updateCount = 0;
				// 处理违章车辆info
				if (mCarEntity.getMSG().equals("OK")) {
					// Locking the shared service instance keeps concurrent handlers from
					// interleaving their writes.
					synchronized (wzService) {
						// 没有违章信息时也更新车辆记录
						if (mCarEntity.getCarWZInfo().size() == 0) {
							WzCarInfo mWzCarInfo = new WzCarInfo();
							mWzCarInfo.setCarNo(mCarEntity.getCarNo());
							mWzCarInfo.setCarLast4Code(mCarEntity
									.getCarWZInfoCount());
							mWzCarInfo.setCarType(carType);
							mWzCarInfo.setWzTzSh("");
							mWzCarInfo.setIsNew(0);
							mWzCarInfo.setFlag(0);
							updateCount = wzService.update(mWzCarInfo);
						} else {
							// Each violation is converted with the current city code. A record is
							// written only when its car number is non-empty, and updateCount keeps
							// the result of the last write.
							for (int i = 0; i < mCarEntity.getCarWZInfo()
									.size(); i++) {
								WzCarInfo mWzCarInfo = WzCarInfo
										.converter(
												mCarEntity, i, cityCode);
								mWzCarInfo.setCarType(carType);
								if (mWzCarInfo != null
										&& !StringUtil.isEmpty(mWzCarInfo
												.getCarNo())) {
									updateCount = wzService.update(mWzCarInfo);
								}
							}
							wzService.delDealWzInfo(mCarEntity.getCarNo());
							wzService.updateWzDeal(mCarEntity.getCarNo());
						}
						// The entity is attached only when the last write returned 1. For example,
						// three violations whose final update returns 0 leave the result without
						// an entity.
						if (updateCount == 1){
							result.setEntity(mCarEntity);
						}
					}
				}
			} catch (Exception e) {
				// Parse or storage errors are only logged. The finally block still forwards the
				// result.
				Log.i(e.toString());
			} finally {
				this.iCall.call(result);
			}
		} else {
			this.iCall.call(result);
		}
	}

	/**
	 * Network errors and progress are not forwarded, so iCall receives neither.
	 */
	@Override
	public void onNetWorkError() {
	}

	@Override
	public void progress(Object... values) {
	}

	/** 删除车辆的Callback **/
	class deleteCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp result) {
			try {
				if (result.isSuccess()){
					iCallBack.call(result);
				}else {
					Toast.makeText(mContext, "删除失败,请检查网络", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				Log.e("Exception:" + e);
				e.printStackTrace();
				Toast.makeText(mContext, "删除失败,请检查网络", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... values) {
		}
	}
}
