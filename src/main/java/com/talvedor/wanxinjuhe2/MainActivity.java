/*
 * Hosts the Egret native engine and hands the activity's lifecycle and system callbacks on to the
 * static SDKUtil, calling super first where it does. onCreate sets the order that the rest depends
 * on: the config is loaded, the engine is built and the activity is published as
 * SDKUtil.appActivity, all before SDKUtil.onCreate runs, while the launcher background fills the
 * screen. Other classes reach this activity through SDKUtil.appActivity to show dialogs and to
 * find the files folder.
 */
package com.talvedor.wanxinjuhe2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.sh.data.APPConfig;
import com.sh.msg.MessageID;
import com.sh.utils.GameTool;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The game shell: hosts the HTML5 engine and hands its lifecycle to SDKUtil, which logs in and
 * starts the game.
 */
public class MainActivity extends Activity {
    /**
     * Built in onCreate before SDKUtil.onCreate runs; tests take the engine from here.
     */
    public EgretNativeAndroid nativeAndroid;
    /** Safe top of the display cutout in pixels, handed to the game as safeTop. */
    public int screenTopMargin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKUtil reads the config as soon as it is touched.
        APPConfig.ins.init(this);
        nativeAndroid = new EgretNativeAndroid(this);
        // Set before SDKUtil.onCreate, because GameTool and MessageDialog get their files folder
        // and their dialog parent through this field.
        SDKUtil.appActivity = this;
        // The launcher_bg layout becomes the first content view.
        showLoginBg();
        SDKUtil.onCreate(savedInstanceState);
    }

    public void showLoginBg() {
        setContentView(R.layout.launcher_bg);
    }

    public void getCutoutInfor() {
        // Reset first, so a call on a release before P, or with no cutout, gives 0 rather than a
        // value left from an earlier call.
        screenTopMargin = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null while the decor view is not attached, so a call before
            // the window is shown leaves the margin at 0.
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                screenTopMargin = cutout.getSafeInsetTop();
            }
        }
    }

    /** The engine's own reports go to the game log. */
    public void setExternalInterfaces() {
        for (String name : new String[]{MessageID.sendToNative, MessageID.onState, MessageID.onError}) {
            // Every handler logs the interface name with its data at level 0, the debug level of
            // GameTool.Log.
            nativeAndroid.setExternalInterface(name, data -> GameTool.ins.Log(name + ": " + data, 0));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKUtil.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKUtil.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtil.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKUtil.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKUtil.onDestroy();
    }

    /** The SDK decides whether back leaves the game. */
    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity by itself; it leaves only if
        // SDKUtil makes it.
        SDKUtil.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKUtil.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKUtil.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKUtil.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKUtil.onRestoreInstanceState(savedInstanceState);
    }
}
