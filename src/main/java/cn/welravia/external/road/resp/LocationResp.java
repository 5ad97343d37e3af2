/*
 * Response holder that pairs the parsed city road list with a location fix from the Baidu location
 * SDK, on top of what BaseResp provides. Both fields start null and are set only through the
 * setters.
 */
package cn.welravia.external.road.resp;

import cn.welravia.external.road.entity.CityListEntity;
import cn.welravia.wisdom.http.BaseResp;

import com.baidu.location.BDLocation;

public class LocationResp extends BaseResp {

  private CityListEntity cityListEntity;

  private BDLocation location;

  /**
   * 获取
   *
   * @return cityListEntity
   */
  public CityListEntity getCityListEntity() {
    return cityListEntity;
  }

  public BDLocation getLocation() {
    return location;
  }

  /**
   * 设置
   *
   * @param cityListEntity the cityListEntity to set
   */
  public void setCityListEntity(CityListEntity cityListEntity) {
    this.cityListEntity = cityListEntity;
  }

  public void setLocation(BDLocation location) {
    this.location = location;
  }

}
