// Stand-in for the FX publishing SDK's Uri tip (outside code): shows the Uri the activity was
// started with.
package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;

public class UriTipDialog {

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Uri")
                .setMessage(String.valueOf(activity.getIntent().getData()))
                .setPositiveButton("确定", null)
                .show();
    }
}
