/*
 * Response model for district road conditions, filled from JSON: a status and desc pair plus one
 * CityEntity under the list field. CityEntity holds the city's code, name, default coordinates and
 * default page address, plus the PlaceEntity districts, each holding AddressEntity locations.
 * Every class is a plain bean with no checks, so any field can be null and callers must test
 * status and each list before walking the tree. Coordinates and road condition are never converted
 * here.
 */
package cn.welravia.wisdom.city.road.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 城区路况
 */
public class CityListEntityResp implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialised instances readable across compatible field
     * changes; each nested class declares its own for the same reason.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Free text from the server that comes with status; no code shown here interprets it.
     */
    private String desc;

    /**
     * Despite the field name this is a single CityEntity, not a collection, so the JSON value
     * under list has to be an object for it to map.
     */
    private CityEntity list;

    /**
     * Kept as a string, so success can only be tested by string comparison, and no expected value
     * is defined in this class.
     */
    private String status;

    /**
     * 获取
     *
     * @return desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 获取
     *
     * @return list
     */
    public CityEntity getList() {
        // Returns the held instance itself, so changes made by a caller are seen by everyone
        // holding this response.
        return list;
    }

    /**
     * 获取
     *
     * @return status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 设置
     *
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 设置
     *
     * @param list the list to set
     */
    public void setList(CityEntity list) {
        // Replaces the whole city at once; setting null leaves the response with no districts or
        // defaults.
        this.list = list;
    }

    /**
     * 设置
     *
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 城市：默认页面、默认经纬度与各城区
     */
    public static class CityEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Despite the name, this is a list of districts, each with its addresses.
         */
        private List<PlaceEntity> arrondissementNameMap;
        private String cityCode;
        private String cityName;
        /**
         * Coordinates arrive as strings and must be parsed before use.
         */
        private String defCityLatitude;
        /**
         * Same string form as defCityLatitude and parsed separately; the two together give the
         * city's default position.
         */
        private String defCityLongitude;
        /**
         * Stored exactly as received, with no check that it is a valid address.
         */
        private String defaultUrl;
        /**
         * 获取
         * @return arrondissementNameMap
         */
        public List<PlaceEntity> getArrondissementNameMap()
        {
            // Returns the live list, which is null when the JSON had no such field, so check it
            // before iterating.
            return arrondissementNameMap;
        }
        /**
         * 获取
         * @return cityCode
         */
        public String getCityCode()
        {
            return cityCode;
        }
        /**
         * 获取
         * @return cityName
         */
        public String getCityName()
        {
            return cityName;
        }
        /**
         * 获取
         * @return defCityLatitude
         */
        public String getDefCityLatitude()
        {
            // Returns the raw string, so a caller using Double.parseDouble gets
            // NumberFormatException for empty or malformed text and NullPointerException for null.
            return defCityLatitude;
        }
        /**
         * 获取
         * @return defCityLongitude
         */
        public String getDefCityLongitude()
        {
            return defCityLongitude;
        }
        /**
         * 获取
         * @return defaultUrl
         */
        public String getDefaultUrl()
        {
            return defaultUrl;
        }
        /**
         * 设置
         * @param arrondissementNameMap the arrondissementNameMap to set
         */
        public void setArrondissementNameMap(List<PlaceEntity> arrondissementNameMap)
        {
            this.arrondissementNameMap = arrondissementNameMap;
        }
        /**
         * 设置
         * @param cityCode the cityCode to set
         */
        public void setCityCode(String cityCode)
        {
            this.cityCode = cityCode;
        }
        /**
         * 设置
         * @param cityName the cityName to set
         */
        public void setCityName(String cityName)
        {
            this.cityName = cityName;
        }
        /**
         * 设置
         * @param defCityLatitude the defCityLatitude to set
         */
        public void setDefCityLatitude(String defCityLatitude)
        {
            this.defCityLatitude = defCityLatitude;
        }
        /**
         * 设置
         * @param defCityLongitude the defCityLongitude to set
         */
        public void setDefCityLongitude(String defCityLongitude)
        {
            this.defCityLongitude = defCityLongitude;
        }
        /**
         * 设置
         * @param defaultUrl the defaultUrl to set
         */
        public void setDefaultUrl(String defaultUrl)
        {
            this.defaultUrl = defaultUrl;
        }
    }


    /**
     * One district: its name is the group label and its addresses are the children in
     * PlaceInfoAdapter.
     */
    public static class PlaceEntity implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * May be null when the JSON has no such field; the adapter guards against this in
         * getChildrenCount and getChild.
         */
        private List<AddressEntity> addresslist;
        /**
         * Null when the JSON omits the field, since nothing here supplies a default.
         */
        private String districtname;

        /**
         * 构造函数
         */
        public PlaceEntity() {
            // A public no-argument constructor, so a PlaceEntity can be created empty and then
            // filled through its setters.
            super();
        }

        /**
         * 获取
         *
         * @return addresslist
         */
        public List<AddressEntity> getAddresslist() {
            // Returns the stored reference, so adding to it changes this entity directly.
            return addresslist;
        }

        /**
         * 获取
         *
         * @return districtname
         */
        public String getDistrictname() {
            return districtname;
        }

        /**
         * 设置
         *
         * @param addresslist the addresslist to set
         */
        public void setAddresslist(List<AddressEntity> addresslist) {
            this.addresslist = addresslist;
        }

        /**
         * 设置
         *
         * @param districtname the districtname to set
         */
        public void setDistrictname(String districtname) {
            this.districtname = districtname;
        }

    }

    /**
     * One monitored location: the name is shown in the list; coordinates and condition stay as raw
     * strings.
     */
    public static class AddressEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Both coordinates stay strings like the city defaults and need the same parsing and null
         * checks before use.
         */
        private String locationLatitude;
        private String locationLongitude;
        private String locationName;
        /**
         * Passed through unchanged; the set of possible values is decided by the server, not by
         * this class.
         */
        private String roadCondition;

        /**
         * 获取
         *
         * @return locationLatitude
         */
        public String getLocationLatitude() {
            return locationLatitude;
        }

        /**
         * 获取
         *
         * @return locationLongitude
         */
        public String getLocationLongitude() {
            return locationLongitude;
        }

        /**
         * 获取
         *
         * @return locationName
         */
        public String getLocationName() {
            return locationName;
        }

        /**
         * 获取
         *
         * @return roadCondition
         */
        public String getRoadCondition() {
            return roadCondition;
        }

        /**
         * 设置
         *
         * @param locationLatitude the locationLatitude to set
         */
        public void setLocationLatitude(String locationLatitude) {
            this.locationLatitude = locationLatitude;
        }

        /**
         * 设置
         *
         * @param locationLongitude the locationLongitude to set
         */
        public void setLocationLongitude(String locationLongitude) {
            this.locationLongitude = locationLongitude;
        }

        /**
         * 设置
         *
         * @param locationName the locationName to set
         */
        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        /**
         * 设置
         *
         * @param roadCondition the roadCondition to set
         */
        public void setRoadCondition(String roadCondition) {
            this.roadCondition = roadCondition;
        }
    }

}
