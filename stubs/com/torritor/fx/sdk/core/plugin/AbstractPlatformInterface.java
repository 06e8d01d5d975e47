// Stand-in for the FX publishing SDK's channel plug-in type (outside code): the calls the SDK
// hands a plug-in. The ones a plug-in may leave out do nothing here.
package com.torritor.fx.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;

public abstract class AbstractPlatformInterface {
    private LogoutCallback logoutCallback;

    public abstract void initApplication(Application application);

    public abstract void init(Activity activity, FxInitConfig config, InitCallback callback);

    public abstract void setLoginCallback(LoginCallback loginCallback);

    public abstract void login(Activity activity);

    public abstract void initUserInfo(Activity activity, String accessToken, String userId, String userName);

    public abstract void pay(Activity activity, PlatformPayParams platformPayParams, PayResultListener callback);

    public abstract void reportedData(Report report, RoleMessage roleMessage);

    public abstract void exitApp(Activity activity);

    public abstract void logout(boolean b);

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void switchingAccount(Activity activity) {
    }

    public void showVIPCustomerWindow(Context context) {
    }

    public abstract void onCreate(Activity activity, Bundle bundle);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public abstract void onDestroy(Activity activity);

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public abstract void onConfigurationChanged(Activity activity, Configuration configuration);

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
