/*
 * Wraps one SDK operation in a Runnable, chosen by constructor: adding a usage record, adding a
 * custom event record, or a named type string for saving to the database, uploading, or the online
 * report. run dispatches on that type and does nothing while Logger.enabled is false.
 */
package cn.welravia.android.usragent;

import android.content.Context;

import cn.welravia.android.usragent.net.Logger;
import cn.welravia.android.usragent.storage.CustomerActionRecord;
import cn.welravia.android.usragent.storage.UsrActionRecord;

final class ServiceTask implements Runnable {
	private Context context;
	private UsrActionRecord       item;
	private CustomerActionRecord  customItem;
	private String type;

	public ServiceTask(Context context, UsrActionRecord record) {
		this.context = context;
		type = "TYPE_ADD_ITEM";
		item = record;
	}
	
	public ServiceTask(Context context, CustomerActionRecord record) {
		this.context = context;
		type = "CUSTOMTYPE_ADD_ITEM";
		customItem = record;
	}

	/**
	 * operationType should be one of the strings tested in run; anything else is logged as
	 * undefined.
	 */
	public ServiceTask(Context context, String operationType) {
		this.context = context;
		type = operationType;
	}

	@Override
	public final void run() {
		// When Logger.enabled is false the whole task is skipped, not just its logging.
		if (!Logger.enabled) return;
		
		Logger.info("ServiceThread", "TYPE:" + type);
		if (type.equals("TYPE_ADD_ITEM"))
			UsrActionAgent.addUsrActionItem(context, item);
		else if (type.equals("CUSTOMTYPE_ADD_ITEM"))
			CustomActionAgent.addEvent(context, customItem);
		else if (type.equals("TYPE_SAVE_DB")) {
			Logger.verbose("TYPE_SAVE_DB start");
			// Usage records are saved before custom events; in TYPE_UPLOAD_DATA, usage data is
			// likewise uploaded before saved events.
			UsrActionAgent.saveToDb(context);
			CustomActionAgent.saveEventsToDb(context);
			Logger.verbose("TYPE_SAVE_DB ok");
		}	
		else if (type.equals("TYPE_UPLOAD_DATA")) {
			UsrActionAgent.uploadDbData(context);
			CustomActionAgent.uploadSavedEvents(context);
		}
		else if (type.equals("TYPE_ONLINE_REPORT"))
			new OnlineReporter(context).send();
		else
			Logger.error("ServiceThread", "Undefined Type:" + type);
	}
}
