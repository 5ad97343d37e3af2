/*
 * Buffers custom events and uploads them. sendCustomReport builds a record of at most fifteen
 * parameters and posts a ServiceTask to one background thread. The synchronized static methods
 * spill the in-memory queue to CustomerActionDb past 500 entries, and on upload send every stored
 * record as one JSON body.
 */
package cn.welravia.android.usragent;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import cn.welravia.android.usragent.net.HttpCommunicator;
import cn.welravia.android.usragent.net.Logger;
import cn.welravia.android.usragent.storage.ActionDbHelper;
import cn.welravia.android.usragent.storage.CustomerActionDb;
import cn.welravia.android.usragent.storage.CustomerActionRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomActionAgent {
	private static Handler handler;

	/**
	 * Only touched inside static synchronized methods, which all lock the class.
	 */
	private static List<CustomerActionRecord> eventQueue;;

	static {
		// Runs the constructor once at class load; any later construction replaces the static
		// queue and handler.
		new CustomActionAgent();
	}

	public CustomActionAgent() {
		eventQueue = new ArrayList<CustomerActionRecord>();

		// 后台线程,用于处理事件的缓存
		HandlerThread ht = new HandlerThread("CustomActionAgent");
		ht.start();
		handler = new Handler(ht.getLooper());
	}

	public static void sendCustomReport(final Context context, String eventid,
			Map params) {

		// Reporting does nothing while Logger.enabled is false.
		if (!Logger.enabled)
			return;

		String printNXPostData = "sendCustomReport,eventid=" + eventid;

		CustomerActionRecord CustomeraAct = new CustomerActionRecord();
		CustomeraAct.setActType(eventid);
		CustomeraAct.loadAppVer(context);

		int count = 0;
		// Values must be non-null because toString is called on each. count reaches 15 on the
		// fifteenth key and stops there, so a 20-entry map keeps its first 15 in iteration order.
		for (String id : (Set<String>) params.keySet()) {
			CustomeraAct.putParam(id, params.get(id).toString());
			printNXPostData += " :: " + id + "=" + params.get(id).toString()
					+ "; ";
			count++;

			// 属性参数个数＜=15
			if (count > 14) {

				break;
			}
		}

		Logger.print(printNXPostData);
		handler.post(new ServiceTask(context, CustomeraAct));

	}

	static synchronized void addEvent(final Context context,
			CustomerActionRecord customerActionRecord) {

		boolean ret = eventQueue.add(customerActionRecord);
		// The queue exceeds the limit at the 501st record, which writes all 501 to the database
		// and empties the queue.
		if (ret && eventQueue.size() > 500L) {
			Logger.info("CustomActionAgent", "项目数量超过预设,写入数据库");
			saveEventsToDb(context);
		}

	}

	static synchronized void saveEventsToDb(final Context context) {
		Logger.info("CustomActionAgent", "Custom saveToDB:");
		new CustomerActionDb(context).insertAll(eventQueue);
		eventQueue.clear();
	}

	/**
	 * Holds the class lock throughout, so no event is queued or saved between loading and clearing
	 * the database. Returns true when there is nothing to send.
	 */
	static synchronized boolean uploadSavedEvents(Context context) {

		// 上传前先把缓存中的事件写入数据库
		saveEventsToDb(context);

		CustomerActionDb db = new CustomerActionDb(context);
		List<CustomerActionRecord> list = db.loadAll();

		String postData = buildEventsJson(context, list);
		if (postData == null) {
			Logger.info("CustomActionAgent", "数据库为空,无需发送");
			return true;
		}

		SessionTracker.requestAddressIfMissing(context);

		HttpCommunicator communicator = new HttpCommunicator(context);
		boolean ret = communicator.sendBehaviorPulse(postData);

		Logger.print("CustomActionAgent", "自定义事件，postdata:" + postData);
		Logger.print("CustomActionAgent", "自定义事件，result:" + ret);

		if (ret) { // 上传成功，删除数据库里的数据。否则不删，留着数据在下次再发送。
			Logger.print("CustomActionAgent", "clearDB");
			new CustomerActionDb(context).clearAll();
		}

		return ret;
	}

	/**
	 * Builds {projectid, termid, events:[{type, time, appver, params:[{id, value}]}]}, or returns
	 * null for an empty list or a JSON error.
	 */
	private static String buildEventsJson(Context context,
			List<CustomerActionRecord> list) {

		if (list.size() == 0) {
			return null;
		}

		ActionDbHelper.DeviceInfo deviceInfo = ActionDbHelper.collectDeviceInfo(context);

		JSONObject postData = new JSONObject();
		try {
			postData.put("projectid", SessionTracker.getProjectKey(context));
			postData.put("termid", deviceInfo.agentId);
			
			JSONArray jas = new JSONArray();
			for (CustomerActionRecord specialBehaviorPulse : list) {
				JSONObject ja = new JSONObject();
				ja.put("type", specialBehaviorPulse.getActType() + "");
				ja.put("time", ActionDbHelper.formatTime(specialBehaviorPulse
						.getTime()));
				ja.put("appver", specialBehaviorPulse.getAppVer());

				JSONArray params = new JSONArray();
				Map<String, String> theParams = specialBehaviorPulse
						.getParams();
				for (String ck : theParams.keySet()) {
					JSONObject paramElm = new JSONObject();
					paramElm.put("id", ck);
					paramElm.put("value", theParams.get(ck).toString());
					params.put(paramElm);
				}
				ja.put("params", params);
				jas.put(ja);
			}
			postData.put("events", jas);
			return postData.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

}
