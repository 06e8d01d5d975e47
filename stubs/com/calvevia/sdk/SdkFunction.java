// Stand-in for the channel SDK's functions (sign-in and billing; outside code). Every result goes
// to the listener given to ChannelSdkContext.init: login signs in a stand-in account made at
// sign-in (0), pay answers unpaid (4) unless a test sets payResult, logout 7, account switch 10,
// account cancellation 999 when confirmed and 998 when cancelled.
package com.calvevia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.calvevia.sdk.callback.ExitListener;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkFunction {
    static final String TAG = "ChannelSdk";
    /** The channel's pay answer; only a test sets another. */
    public static int payResult = 4;
    private static Map<String, Object> loginData;

    private static void answer(int type, String msg, HashMap<String, Object> data) {
        Log.i(TAG, "result " + type + ": " + msg);
        ChannelSdkContext.listener.onResult(type, msg, data);
    }

    public static void login() {
        loginData = new HashMap<>();
        loginData.put("uid", String.valueOf(100000 + new SecureRandom().nextInt(900000)));
        loginData.put("token", UUID.randomUUID().toString().replace("-", ""));
        answer(0, "登录成功", null);
    }

    public static Map<String, Object> getLoginData() {
        return loginData;
    }

    public static String getChannelName() {
        return "shenghe";
    }

    public static void pay(HashMap<String, Object> order) {
        Log.i(TAG, "pay: " + order);
        answer(payResult, payResult == 3 ? "支付完成" : "未支付", order);
    }

    public static void uploadRole(HashMap<String, Object> role) {
        Log.i(TAG, "uploadRole: " + role);
    }

    public static boolean isChannelExit() {
        return true;
    }

    public static void exit(ExitListener listener) {
        new AlertDialog.Builder(ChannelSdkContext.activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onConfirm())
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .show();
    }

    public static void logout() {
        loginData = null;
        answer(7, "登出成功", null);
    }

    public static void accountSwitch(Activity activity) {
        loginData = null;
        answer(10, "切换账号", null);
    }

    public static void startChatWeb(Activity activity, String ext, String uid, String roleName) {
        Log.i(TAG, "startChatWeb: " + uid + " " + roleName + " " + ext);
        Toast.makeText(activity, "客服：" + roleName, Toast.LENGTH_SHORT).show();
    }

    public static void openCancellation(Activity activity, JSONObject account) {
        Log.i(TAG, "openCancellation: " + account);
        new AlertDialog.Builder(activity)
                .setMessage("确定注销账号吗？")
                .setPositiveButton("注销", (dialog, which) -> {
                    loginData = null;
                    answer(999, "账号已注销", null);
                })
                .setNegativeButton("取消", (dialog, which) -> answer(998, "注销取消", null))
                .show();
    }
}
