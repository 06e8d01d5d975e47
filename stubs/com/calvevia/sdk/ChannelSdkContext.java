// Stand-in for the channel SDK's context (outside code): keeps the activity and the result
// listener given to init; the lifecycle calls are only logged.
package com.calvevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

public class ChannelSdkContext {
    static Activity activity;
    static ChannelSdkListener listener;

    public static void init(Activity activity, ChannelSdkListener listener) {
        ChannelSdkContext.activity = activity;
        ChannelSdkContext.listener = listener;
    }

    private static void log(String call, Activity activity) {
        Log.d(SdkFunction.TAG, call + ": " + activity.getLocalClassName());
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity);
    }

    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
        log("onConfigurationChanged", activity);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        log("onWindowFocusChanged", activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity);
    }
}
