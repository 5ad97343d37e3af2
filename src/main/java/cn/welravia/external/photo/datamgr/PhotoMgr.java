/*
 * Records a change of the module's photo city. cityNotifyDataSetChanged stores the code and name
 * through ParamMgr, raises the changed flag, then calls the inherited notifyDataSetChanged. The
 * flag stays raised until some caller passes false to setChange.
 */
package cn.welravia.external.photo.datamgr;

import android.content.Context;

import cn.welravia.wisdom.base.DataManager;

public class PhotoMgr extends DataManager {

    private static PhotoMgr mInstance = new PhotoMgr();

    public static PhotoMgr getInstance() {
        if (mInstance == null) {
            mInstance = new PhotoMgr();
        }
        return mInstance;
    }

    public void cityNotifyDataSetChanged(Context context, String photoCityCode,String photoCityName) {
        ParamMgr.getInstance().setPhotoCityCode(context, photoCityCode);
        ParamMgr.getInstance().setPhotoCityName(context, photoCityName);
        // The flag is set before notifying, so code run by notifyDataSetChanged already sees it as
        // true.
        isChange = true;
        notifyDataSetChanged();
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    private boolean isChange = false;

}
