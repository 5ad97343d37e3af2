/*
 * Fetches the camera list for a type, area code and name from the server in the background. It
 * parses the XML reply into the inherited response field and reports SUCCESS or FAIL through the
 * base class, which shows a progress dialog during the request.
 */
package com.welravia.zhcity.task;

import android.content.Context;
import android.util.Log;

import cn.welravia.config.R;

import com.welravia.zhcity.entity.RequestEyeEntity;
import com.welravia.zhcity.net.HttpConnectionWraper;
import com.welravia.zhcity.xmlparse.GlobalEyeResponseXmlParse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * 功能描述：摄像头列表接口
 */
public class GetGlobalEyeListByTypeAndAreaTask extends AbsCommonAsyncTask {

	public GetGlobalEyeListByTypeAndAreaTask(AsyncUpdate asyncUpdate, Context context,
			int asyncUpdateType) {
		super(asyncUpdate, context, asyncUpdateType);
		// The dialog is on for every instance, so the user can cancel a slow request by dismissing
		// it.
		setShowProgressDialog(true);
	}

        @Override
        protected Integer doInBackground(Object... params) {
	    HttpURLConnection connection = null;
            InputStream is = null; 
            // The first argument must be a RequestEyeEntity; anything else fails with
            // ClassCastException before any request is made.
            RequestEyeEntity myEntity = (RequestEyeEntity)params[0];
            int typeid = myEntity.getTypeid();
            String areacode = myEntity.getAreacode();
            String puname = myEntity.getPuname();
            try {
               StringBuilder url = new StringBuilder();
               url.append(context.getString(R.string.server_url));
               url.append(context.getString(R.string.get_global_by_type_api));
               // Only puname is URL-encoded; typeid and areacode are formatted into the resource
               // template as they are.
               url.append(context.getString(R.string.get_global_by_type_para, typeid, areacode, URLEncoder.encode(puname)));
               connection = new HttpConnectionWraper(context,url.toString().trim()).getConnection();
               is = connection.getInputStream();
               response = new GlobalEyeResponseXmlParse().parse(is);
            } catch (IOException ex) {
               Log.e(getClass().getName(),String.valueOf(ex.getMessage()), ex);
               // Only IOException maps to FAIL; other exceptions thrown by the parser are not
               // caught here.
               return AbsCommonAsyncTask.FAIL;
            } finally {
               if(is!=null){
                  try {
          	    is.close();
	          } catch (IOException ex) {
        	    Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
        	  }
               }
               if(connection!=null){
                  connection.disconnect();
               }
            }
	    return AbsCommonAsyncTask.SUCCESS;
       }

	@Override
	protected void onPostExecute(Integer result) {

		super.onPostExecute(result);
	}
}
