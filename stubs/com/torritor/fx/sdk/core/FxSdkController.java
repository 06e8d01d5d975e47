// Stand-in for the FX publishing SDK's controller (outside code). It creates the channel plug-in
// that the manifest's FX_PLATFORM_PLUGIN meta-data names and hands it every call; login state,
// VIP (never), the float, ads and the SDK info are its own plain answers.
package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.VipCallback;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.fx.sdk.core.utils.AppUtil;

public class FxSdkController {
    private static final String TAG = "FxSdkController";
    public static final String PLUGIN_META_DATA = "FX_PLATFORM_PLUGIN";

    private Application application;
    private AbstractPlatformInterface plugin;
    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;
    private boolean login;
    private Activity floatActivity;

    /** The application's plug-in, created on first use from the class the manifest names. */
    private AbstractPlatformInterface plugin(Context context) {
        if (plugin != null && context.getApplicationContext() == application) {
            return plugin;
        }
        application = (Application) context.getApplicationContext();
        login = false;
        String name = AppUtil.getMetaData(context, PLUGIN_META_DATA, null);
        try {
            plugin = (AbstractPlatformInterface) Class.forName(name).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FX plug-in not found: " + name, e);
        }
        FxGlobalUtil.instance().init(context);
        plugin.initApplication(application);
        plugin.setLoginCallback((result, authInfo, message, isLogin) -> {
            if (result == FxResult.SUCCESS) {
                login = true;
            }
            if (loginCallback != null) {
                loginCallback.loginResult(result, authInfo, message, isLogin);
            }
        });
        plugin.setLogoutCallback(() -> {
            login = false;
            if (logoutCallback != null) {
                logoutCallback.logout();
            }
        });
        return plugin;
    }

    /** Hands the activity's start, resume, pause, stop and destroy to the plug-in. */
    public void registerLifecycle(Activity activity) {
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
                onStart(a);
            }

            public void onActivityResumed(Activity a) {
                onResume(a);
            }

            public void onActivityPaused(Activity a) {
                onPause(a);
            }

            public void onActivityStopped(Activity a) {
                onStop(a);
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                onDestroy(a);
            }
        });
    }

    public void init(Activity activity, FxInitConfig config, InitCallback callback) {
        plugin(activity).init(activity, config, callback);
    }

    public void getSDkInfo(SdkInfoCallback callback) {
        callback.onResult(true, new FxSdkInfo(), "");
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void login(Activity activity) {
        plugin(activity).login(activity);
    }

    public boolean isLogin() {
        return login;
    }

    public void isVIP(VipCallback callback) {
        callback.onResult(false);
    }

    public void logout(boolean b) {
        plugin.logout(b);
    }

    public void switchingAccount(Activity activity) {
        plugin(activity).switchingAccount(activity);
    }

    /** The game's money is in fen; the plug-in's result comes back to the callback. */
    public void pay(Activity activity, PayParams payParams, PayResultListener callback) {
        plugin(activity).pay(activity, new PlatformPayParams(payParams), callback);
    }

    public void reportedData(Report report, RoleMessage roleMessage) {
        plugin.reportedData(report, roleMessage);
    }

    public void exitApp(Activity activity) {
        plugin(activity).exitApp(activity);
    }

    public void showVIPCustomerWindow(Activity activity) {
        plugin(activity).showVIPCustomerWindow(activity);
    }

    public void initUserInfo(Activity activity, String accessToken, String userId, String userName) {
        plugin(activity).initUserInfo(activity, accessToken, userId, userName);
    }

    public void showFloat(Activity activity) {
        floatActivity = activity;
        Toast.makeText(activity, "悬浮窗已显示", Toast.LENGTH_SHORT).show();
    }

    public void dismissFloat() {
        if (floatActivity != null) {
            Toast.makeText(floatActivity, "悬浮窗已隐藏", Toast.LENGTH_SHORT).show();
            floatActivity = null;
        }
    }

    /** No ads here: says which ad was asked for. */
    public void showStimulateAd(Activity activity, RequestParams params) {
        Toast.makeText(activity, "激励广告（" + params.getAdCodeId() + "）：暂无广告", Toast.LENGTH_SHORT).show();
    }

    public void onCreate(Activity activity, Bundle bundle) {
        plugin(activity).onCreate(activity, bundle);
    }

    public void onStart(Activity activity) {
        plugin(activity).onStart(activity);
    }

    public void onRestart(Activity activity) {
        plugin(activity).onRestart(activity);
    }

    public void onResume(Activity activity) {
        plugin(activity).onResume(activity);
    }

    public void onPause(Activity activity) {
        plugin(activity).onPause(activity);
    }

    public void onStop(Activity activity) {
        plugin(activity).onStop(activity);
    }

    public void onDestroy(Activity activity) {
        plugin(activity).onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        plugin(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode);
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        plugin(activity).onConfigurationChanged(activity, configuration);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        plugin(activity).onNewIntent(activity, intent);
    }
}
