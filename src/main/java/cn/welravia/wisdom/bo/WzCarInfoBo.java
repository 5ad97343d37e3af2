/*
 * Queries traffic-violation records for a car. WzCarTask sends the plate, category and last-4
 * code. On success the JSON result is parsed into a WzCarEntity, saved to the local WzCarInfo
 * cache under the current city code, attached to the response and passed to the caller's callback.
 * Failed responses are never forwarded, so the caller hears only about successes.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;

import cn.welravia.base.BaseBo;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.WzCarEntity;
import cn.welravia.wisdom.resp.QueryWzCarResp;
import cn.welravia.wisdom.sqlite.model.WzCarInfo;
import cn.welravia.wisdom.sqlite.service.WzCarInfoService;
import cn.welravia.wisdom.task.WzCarTask;

/**
 * <li>Description: 违章车辆查询</li>
 */
public class WzCarInfoBo extends BaseBo implements
        HttpCallBack<QueryWzCarResp> {
    private HttpCallBack<QueryWzCarResp> iCall;
    private String carLast4Code;

    /**
     * 构造函数.
     *
     * @param activity 需要传入当前的activity对象
     * @param iCall    回调函数
     */
    public WzCarInfoBo(Activity activity, HttpCallBack<QueryWzCarResp> iCall) {
        super(activity);
        this.iCall = iCall;
    }

    public void getWzCarInfos(String carNo, String carCodeCategory,
                              String carLast4Code) {
        WzCarTask wzTask = new WzCarTask(this, mActivity);
        // Kept in a field because call needs it later to stamp the entity. A second query started
        // before the first returns overwrites it.
        this.carLast4Code = carLast4Code;
        wzTask.setParams(carNo, carCodeCategory, carLast4Code);
        wzTask.execute();
    }

    /**
     * 回调函数
     */
    @Override
    public void call(QueryWzCarResp resp) {
        if (resp.isSuccess()) {
            String jsonStr = resp.getHttpResult();
            WzCarEntity entity = JsonUtil.toObject(jsonStr, WzCarEntity.class);
            // The stored last-4 code is passed into the entity through setCarWZInfoCount before
            // conversion.
            entity.setCarWZInfoCount(carLast4Code);
            String cityCode = MenuMgr.getInstance().getCityCode(mActivity);
            WzCarInfoService service = WzCarInfoService
                    .getInstance(mActivity);
            WzCarInfo info = WzCarInfo.converter(entity, cityCode);
            // 保存到缓存数据库
            if (info != null && !StringUtil.isEmpty(info.getCarNo())) {
                service.update(info);
            }
            // The parsed entity is attached so the caller receives typed data along with the raw
            // response.
            resp.setEntity(entity);
            iCall.call(resp);
        }
    }
}
