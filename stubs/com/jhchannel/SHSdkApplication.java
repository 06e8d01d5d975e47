// Stand-in for the channel SDK's application class (outside code): its setup is only logged.
package com.jhchannel;

import android.app.Application;
import android.util.Log;

public class SHSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("ChannelSdk", "SHSdkApplication onCreate");
    }
}
