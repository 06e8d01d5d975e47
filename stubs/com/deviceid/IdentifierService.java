// Stand-in for the device's identifier (OAID) service (outside code: part of the device). It
// answers through its callback with an id made once for the device and kept in its preferences.
package com.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class IdentifierService {
    /** The id comes through the callback. */
    public static final int RESULT_DELAY = 1008614;

    public interface Callback {
        void onId(String oaid);
    }

    public int requestId(Context context, Callback callback) {
        String id;
        synchronized (IdentifierService.class) {
            SharedPreferences store = context.getSharedPreferences("device_identifier", Context.MODE_PRIVATE);
            id = store.getString("oaid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                store.edit().putString("oaid", id).commit();
            }
        }
        callback.onId(id);
        return RESULT_DELAY;
    }
}
