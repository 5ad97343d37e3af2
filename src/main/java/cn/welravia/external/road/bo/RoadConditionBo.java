/*
 * Loads the district road list for a city: placeList shows a progress dialog and starts a
 * PlaceTask with this object as its callback. When the task answers, call hides the dialog and
 * either forwards a successful response to the callback given at construction or shows a failure
 * toast.
 */
package cn.welravia.external.road.bo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import cn.welravia.external.road.R;
import cn.welravia.external.road.resp.PlaceResp;
import cn.welravia.external.road.task.PlaceTask;
import cn.welravia.wisdom.http.HttpCallBack;

public class RoadConditionBo implements HttpCallBack<PlaceResp> {
  private Activity mActivity;
  private ProgressDialog mProgress;
  private HttpCallBack<PlaceResp> mPlaceCallback;

  public RoadConditionBo(Activity mActivity, HttpCallBack<PlaceResp> placeCallback) {
    this.mActivity = mActivity;
    this.mPlaceCallback = placeCallback;
  }

  private void dismissProgress() {
    if (mProgress != null) {
      mProgress.dismiss();
      // Clearing the field makes the next showProgress build a fresh dialog.
      mProgress = null;
    }
  }

  private void showProgress() {
    if (mProgress == null) {
      mProgress = new ProgressDialog(mActivity);
      mProgress.setMessage(mActivity.getString(R.string.road_loadmessage));
    }
    mProgress.show();
  }

  @Override
  public void call(PlaceResp resp) {
    // The dialog is dismissed before branching so it closes on success and on failure alike.
    dismissProgress();
    if (resp.isSuccess()) {
      mPlaceCallback.call(resp);
    } else {
      Toast.makeText(mActivity, R.string.road_place_list_fail, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void progress(Object... values) {
  }

  @Override
  public void onNetWorkError() {
  }

  /**
   * 加载城区路况列表
   *
   * @param cityCode
   */
  public void placeList(String cityCode) {
    showProgress();
    PlaceTask locationTask = new PlaceTask(this, mActivity);
    locationTask.setParams(cityCode);
    locationTask.execute();
  }

}
