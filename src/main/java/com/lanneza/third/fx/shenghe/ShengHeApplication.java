/*
 * Extends the SH SDK application to log lifecycle steps and to initialise ChannelSdk, through
 * getInstance, when the app is created.
 */
package com.lanneza.third.fx.shenghe;

import android.content.Context;
import android.util.Log;

import com.jhchannel.SHSdkApplication;
import com.calvevia.sdk.ChannelSdk;

public class ShengHeApplication extends SHSdkApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.w("sy-third-shenghe", "Application attachBaseContext: ");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("sy-third-shenghe", " Application onCreate: ");
        // Placed after super.onCreate so the parent's setup finishes first.
        ChannelSdk.getInstance().init(this); //在Application的oncreate方法里面，添加初始化接口
    }
}
