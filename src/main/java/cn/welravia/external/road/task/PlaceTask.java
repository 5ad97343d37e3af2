/*
 * Background request for a city's district road list. It sends the city code as the city_code
 * parameter to the road service URL and, on success, parses the raw body into a CityListEntity
 * attached to the response. setParams must be called before execute, because doInBackground reads
 * the field it sets.
 */
package cn.welravia.external.road.task;

import android.content.Context;
import android.util.Log;

import cn.welravia.external.road.common.Constants;
import cn.welravia.external.road.entity.CityListEntity;
import cn.welravia.external.road.resp.PlaceResp;
import cn.welravia.external.road.utils.JsonParserUtil;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.http.entity.Progress;
import cn.welravia.wisdom.tools.StringUtil;

public class PlaceTask extends BaseTask<Void, Progress, PlaceResp> {
  private String cityCode;

  public PlaceTask(HttpCallBack<PlaceResp> callBack, Context context) {
    super(callBack, context);
  }

  @Override
  protected PlaceResp doInBackground(Void... params) {
    HttpRequest http = new HttpRequest(PlaceResp.class);
    http.addParameter("city_code", cityCode);

    PlaceResp resp = null;
    try {
      resp = (PlaceResp) http.execute(Constants.URL);
      // Parsing happens only for a successful status with a non-empty body; otherwise the response
      // is returned without a city list.
      if (resp.isSuccess()) {
        String res = resp.getHttpResult();
        if (!StringUtil.isEmpty(res)) {
          CityListEntity cItem = new CityListEntity();
          cItem=JsonParserUtil.parseToCityListEntity(res);
          resp.setCityListEntity(cItem);
        }
        Log.d("PlaceTask", res);
      }
    } catch (Exception e) {
        // Any failure, parse errors included, marks an existing response with status "-1" and
        // still returns it; if the request itself threw, null is returned.
        if(resp != null)
            resp.setStatus("-1");
    } finally {
      // Runs on every path, so the request is released even after an exception.
      http.release();
    }
    return resp;
  }

  /**
   * 设置
   *
   * @param cityCode
   */
  public void setParams(String cityCode) {
    this.cityCode = cityCode;
  }

}
