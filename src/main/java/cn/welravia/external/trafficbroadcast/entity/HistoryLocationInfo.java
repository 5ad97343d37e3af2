/*
 * Stores a saved place as public title, coordinate and time strings. Equality and hash use only
 * title, so two entries with the same title but different coordinates count as one in sets and in
 * a list's contains.
 */
package cn.welravia.external.trafficbroadcast.entity;

import java.io.Serializable;

/**
 * 文件描述
 *      历史地址的实体对象
 */
public class HistoryLocationInfo implements Serializable {
    /**
     * 标题
     */
    public String title;
    /**
     * 坐标
     */
    public String lon;
    public String lat;
    public String time;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryLocationInfo that = (HistoryLocationInfo) o;

        return title != null ? title.equals(that.title) : that.title == null;

    }

    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }
}
