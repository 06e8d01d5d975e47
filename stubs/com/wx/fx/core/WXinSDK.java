// Stand-in for the FX publishing SDK's game-side face (outside code): every call goes to the same
// FxSdkController that the demo screen drives, and so to the channel plug-in.
package com.wx.fx.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.lssuedsdk.bean.info.Orientation;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.lingwan.lssuedsdk.bean.params.PayParams;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.Report;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WXinSDK {
    private static final String TAG = "WXinSDK";
    private static final WXinSDK instance = new WXinSDK();
    /** By GameRoleParams report type: 1 select server, 3 create role, 4 enter game, 5 level up. */
    private static final Report[] REPORTS = {null, Report.SELECT_SERVER_PAGE, Report.CREATE_ROLE_PAGE,
            Report.CREATE_ROLE, Report.ENTER_GAME, Report.UPGRADE_LEVEL};

    private final FxSdkController sdk = FWxSDK.getInstance();

    public static WXinSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, Orientation orientation, CallBackListener callback) {
        sdk.init(activity, new FxInitConfig(), () -> callback.onSuccess(orientation));
    }

    /** Login success comes as the JSON of the account; a failure with its code and message. */
    public void setAccountCallBackLister(Activity activity, CallBackListener callback) {
        sdk.setLoginCallback((result, authInfo, message, isLogin) -> {
            if (result != FxResult.SUCCESS) {
                callback.onFailure(result.ordinal(), message);
                return;
            }
            Map<String, Object> account = new HashMap<>();
            account.put("authorize_code", authInfo.getAuthorizeCode());
            account.put("xx_game_id", authInfo.getGameId());
            account.put("xx_game_secret", authInfo.getGameSecret());
            account.put("channel", authInfo.getChannel());
            account.put("ext_info", authInfo.getExtInfo());
            callback.onSuccess(new JSONObject(account));
        });
    }

    public void setRealNameCallbackListener(Activity activity, LWCallBackListener callback) {
        Log.d(TAG, "setRealNameCallbackListener: no real-name check here");
    }

    public void setLogoutCallback(LogoutCallback callback) {
        sdk.setLogoutCallback(callback);
    }

    public void onBackGameEntranceBefore() {
        Log.d(TAG, "onBackGameEntranceBefore");
    }

    public void login(Activity activity, String ext) {
        sdk.login(activity);
    }

    public void initUserInfo(Activity activity, String accessToken, String userId, String userName) {
        sdk.initUserInfo(activity, accessToken, userId, userName);
    }

    public void switchAccount(Activity activity) {
        sdk.switchingAccount(activity);
    }

    public void pay(Activity activity, PayParams params, LWCallBackListener callback) {
        sdk.pay(activity, params, (result, desc) -> {
            if (result == FxPayResult.SUCCESS) {
                callback.onSuccess(desc);
            } else {
                callback.onFailure(result.ordinal(), desc);
            }
        });
    }

    public void submitRoleInfo(Activity activity, GameRoleParams params) {
        sdk.reportedData(REPORTS[params.getReportType()], params);
    }

    public void exit(Activity activity) {
        sdk.exitApp(activity);
    }

    public void onBackPressed(Activity activity) {
        sdk.exitApp(activity);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        sdk.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        sdk.onStart(activity);
    }

    public void onRestart(Activity activity) {
        sdk.onRestart(activity);
    }

    public void onResume(Activity activity) {
        sdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        sdk.onPause(activity);
    }

    public void onStop(Activity activity) {
        sdk.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        sdk.onDestroy(activity);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        sdk.onConfigurationChanged(activity, newConfig);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        sdk.onNewIntent(activity, intent);
    }
}
