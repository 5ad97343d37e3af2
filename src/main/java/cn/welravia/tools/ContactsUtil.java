/*
 * Lists every phone number in the contacts provider as "name number", one entry per phone row. A
 * contact with two numbers therefore appears twice.
 */
package cn.welravia.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录读取
 */
public class ContactsUtil {

	/** 通讯录中所有电话号码，每项为"姓名 号码" */
	public static String[] getContacts(Context context) {
		List<String> list = new ArrayList<String>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (c != null && c.moveToNext()) {
				// String concatenation writes a null name or number as the text null.
				list.add(c.getString(0) + " " + c.getString(1));
			}
		} catch (Exception e) {
			// On any query failure the error is logged and the entries read so far are returned.
			// The cursor is closed in every case.
			Log.e(e.getMessage(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list.toArray(new String[list.size()]);
	}
}
