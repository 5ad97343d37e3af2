/*
 * Keeps one shared "changed" flag for comments in an instance created when the class loads.
 * setChange stores the flag before calling the inherited notifyDataSetChanged, so anything that
 * runs during that call already reads the new value.
 */
package cn.welravia.external.photo.datamgr;

import cn.welravia.wisdom.base.DataManager;

public class CommentMgr extends DataManager {


    private static CommentMgr mInstance = new CommentMgr();

    CommentMgr() {
    }

    @SuppressWarnings("static-access")
    public static CommentMgr getInstance() {
        if (mInstance == null) {
            mInstance = new CommentMgr();
        }
        return mInstance;
    }

    private boolean change = false;
    public boolean isChange() {
        // Comparing against Boolean.TRUE boxes the primitive, so the result is exactly the stored
        // flag.
        return Boolean.TRUE.equals(change);
    }


    public void setChange(boolean change) {
        this.change = change;
        notifyDataSetChanged();
    }
}
