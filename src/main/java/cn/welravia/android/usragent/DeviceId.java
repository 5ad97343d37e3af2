/*
 * Produces one UUID per installation, kept in a static field and saved in a private preferences
 * file so that later constructions reuse it. On first use the constructor fills the field from the
 * stored value. Failing that, it derives a name-based UUID from the Android ID or the telephony
 * device id, or falls back to a random one. getUuid only reads the field.
 */
package cn.welravia.android.usragent;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.welravia.android.usragent.net.Logger;

import java.util.UUID;

public class DeviceId {
    /**
     * Shared by all instances. It stays null until a DeviceId has been constructed, so getUuid
     * must be called only after one.
     */
    private static UUID uuid = null;

    public DeviceId(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        // Once the field is set, later constructions skip the preferences lookup entirely.
        if(uuid == null)
            synchronized(DeviceId.class)
            {
                try
                {
                    String storedUuid = sharedpreferences.getString("device_uuid", null);
                    if(storedUuid != null)
                    {
                        uuid = UUID.fromString(storedUuid);
                    }
                    else
                    {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // 9774d56d682e549c is a well-known shared android_id, so it is not treated as unique
                        if(androidId != null && !"9774d56d682e549c".equals(androidId))
                        {
                            // nameUUIDFromBytes always gives the same version 3 UUID for the same
                            // bytes, so the id stays stable for as long as the source id does.
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                        }
                        else
                        {
                            String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                            if(deviceId != null && !deviceId.equals(""))
                                uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                            else
                                uuid = UUID.randomUUID();
                        }
                        // Only a newly derived value is written here; commit writes it
                        // synchronously.
                        sharedpreferences.edit().putString("device_uuid", uuid.toString()).commit();
                    }
                }
                catch(Exception exception)
                {
                    Logger.error((new StringBuilder("UUID Exception:")).append(exception.toString()).toString());
                    exception.printStackTrace();
                    // On any exception, for example a SecurityException from getDeviceId, a random
                    // UUID is used and stored instead.
                    uuid = UUID.randomUUID();
                    sharedpreferences.edit().putString("device_uuid", uuid.toString()).commit();
                }
            }
    }

    public static String getUuid()
    {
        return uuid.toString();
    }
}
