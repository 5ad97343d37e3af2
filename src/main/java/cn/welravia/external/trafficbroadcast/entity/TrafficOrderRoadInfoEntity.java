/*
 * Holds a route lookup response as a Serializable tree. The top object carries status fields and a
 * list of DataEntity; each DataEntity is one planned route in a city with its strategy, point
 * string, distance, duration and a list of RoadsEntity. Each RoadsEntity is one road section with
 * its status, length and coordinate strings. Every member only stores or returns values, so
 * parsing of the string fields is left to callers.
 */
package cn.welravia.external.trafficbroadcast.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述
 *        根据导航地图路径查询道路信息
 */
public class TrafficOrderRoadInfoEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape, and any change
     * to the fields makes earlier serialized copies fail to load.
     */
    private String timestamp;
    private String result_code;
    private String result_desc;
    private String request_id;

    /**
     * Serializing this object walks into the list, so every element and the list class itself must
     * be serializable. ArrayList is, and both nested types implement Serializable; without that,
     * writing would fail with NotSerializableException.
     */
    private List<DataEntity> data;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setResult_desc(String result_desc) {
        this.result_desc = result_desc;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public String getRequest_id() {
        return request_id;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * DataEntity and RoadsEntity are both static nested classes of the outer type, so RoadsEntity
     * is not nested inside DataEntity even though DataEntity holds a list of it.
     */
    public static class DataEntity implements Serializable {
        /**
         * 算路策略
         */
        private String strategy;
        /**
         * 规划路径点
         */
        private String polylines;
        /**
         * 路径的耗时
         */
        private String duration;
        /**
         * 包含城市中的道路的实体
         */
        private List<RoadsEntity> roads;
        /**
         * 路径的长度
         */
        private String distance;
        /**
         * 城市的名称
         */
        private String city_name;
        /**
         * 城市的编号
         */
        private String city_code;

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }

        public void setPolylines(String polylines) {
            this.polylines = polylines;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setRoads(List<RoadsEntity> roads) {
            this.roads = roads;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getStrategy() {
            return strategy;
        }

        public String getPolylines() {
            return polylines;
        }

        public String getDuration() {
            return duration;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this object.
         */
        public List<RoadsEntity> getRoads() {
            return roads;
        }

        public String getDistance() {
            return distance;
        }

        /**
         * city_name and city_code appear on both DataEntity and RoadsEntity; each level is set on
         * its own, so the values need not match.
         */
        public String getCity_name() {
            return city_name;
        }

        public String getCity_code() {
            return city_code;
        }
    }

    public static class RoadsEntity implements Serializable {
        /**
         * road_status_des sits beside road_status; both are plain strings, and neither is derived
         * from the other.
         */
        private String road_status_des;
        /**
         * 路段名称
         */
        private String road_name;
        /**
         * 路况信息
         */
        private String road_status;
        /**
         * 道路路段长度
         */
        private String distance;
        /**
         * 纬度集合
         */
        private String latuite;
        /**
         * 经度集合
         */
        private String loguite;
        /**
         * 城市名称
         */
        private String city_name;
        /**
         * 城市编号
         */
        private String city_code;

        public void setRoad_status(String road_status) {
            this.road_status = road_status;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setLatuite(String latuite) {
            this.latuite = latuite;
        }

        public void setRoad_name(String road_name) {
            this.road_name = road_name;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setRoad_status_des(String road_status_des) {
            this.road_status_des = road_status_des;
        }

        public void setLoguite(String loguite) {
            this.loguite = loguite;
        }

        public String getRoad_status() {
            return road_status;
        }

        /**
         * distance is text here, as on DataEntity, so totals across roads need parsing first.
         */
        public String getDistance() {
            return distance;
        }

        public String getCity_name() {
            return city_name;
        }

        /**
         * latuite and loguite are each kept as one string, and nothing here splits them.
         */
        public String getLatuite() {
            return latuite;
        }

        public String getRoad_name() {
            return road_name;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getRoad_status_des() {
            return road_status_des;
        }

        public String getLoguite() {
            return loguite;
        }
    }
}
