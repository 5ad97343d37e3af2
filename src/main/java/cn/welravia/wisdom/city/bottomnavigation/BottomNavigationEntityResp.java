/*
 * Wraps the list of tabs from a navigation reply; BottomNavigationBo casts the reply object to
 * this type and walks getData() by position.
 */
package cn.welravia.wisdom.city.bottomnavigation;

import java.io.Serializable;
import java.util.List;

public class BottomNavigationEntityResp implements Serializable {

    private static final long serialVersionUID = 3316119267877913859L;

    public List<BottomNavigationEntity> data;

    public List<BottomNavigationEntity> getData() {
        return data;
    }

    public void setData(List<BottomNavigationEntity> data) {
        this.data = data;
    }
}
