// Stand-in for the channel SDK (sign-in and billing; outside code): its application and main
// activity setup.
package com.calvevia.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class ChannelSdk {
    private static final ChannelSdk instance = new ChannelSdk();

    public static ChannelSdk getInstance() {
        return instance;
    }

    public void init(Application application) {
        Log.i(SdkFunction.TAG, "init: " + application.getPackageName());
    }

    public void initMainActivity(Activity activity) {
        Log.i(SdkFunction.TAG, "initMainActivity: " + activity.getLocalClassName());
    }
}
