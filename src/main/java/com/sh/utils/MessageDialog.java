/*
 * Pops up a plain alert over SDKUtil.appActivity with one positive button, which only dismisses
 * it.
 */
package com.sh.utils;

import android.app.AlertDialog;

import com.talvedor.wanxinjuhe2.SDKUtil;

public class MessageDialog {
    public static MessageDialog ins = new MessageDialog();

    /** Shows the message on the game shell. */
    public void ShowAlert(String msg) {
        // SDKUtil.appActivity must already be set, as MainActivity.onCreate does before anything
        // else runs.
        new AlertDialog.Builder(SDKUtil.appActivity)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
