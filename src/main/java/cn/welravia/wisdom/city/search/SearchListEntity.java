/*
 * Serializable result type of the platform keyword search task, holding matched MenuItem entries
 * in data.
 */
package cn.welravia.wisdom.city.search;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果页面实体
 * 
 *
 */

public class SearchListEntity implements Serializable {

    private static final long serialVersionUID = 1373094889389054742L;

    public List<MenuItem> data;

}
