/*
 * Connects the host framework's platform plugin interface to a channel SDK. Host lifecycle events,
 * login, payment, role reports, exit, logout, account switching and the customer-service chat are
 * forwarded to the SDK, mostly posted to the main looper. The SDK reports results through one
 * listener registered in init, which dispatches on an integer type code to the login, pay and
 * logout callbacks stored by setLoginCallback, pay and setLogoutCallback. So init and
 * setLoginCallback must run before any login result arrives. Shared state is the logged-in uid,
 * set on login success and cleared on logout, plus the role fields cached by reportedData for the
 * chat window.
 */
package com.lanneza.third.fx.shenghe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.icu.text.NumberFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.ChannelSdkContext;
import com.calvevia.sdk.ChannelSdkListener;
import com.calvevia.sdk.SdkFunction;
import com.calvevia.sdk.callback.ExitListener;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShengHePlugins extends AbstractPlatformInterface {
    private static final String TAG = "sy-third-shenghe";
    private Activity mActivity;
    private String uid;
    private String shenghe_id;
    /**
     * Separator placed between uid and token to build the session string, e.g. uid "123" and token
     * "abc" give "123__shenghe__abc".
     */
    private String linkChar = "__shenghe__";

    /**
     * Filled by setLoginCallback; the SDK listener in init calls it for login success, failure,
     * cancel and the account-deletion codes.
     */
    private LoginCallback accountCallBackLister;
    private LogoutCallback logoutCallback;
    /**
     * Holds the listener from the most recent pay call; a second pay before the first result
     * replaces it, so only the latest caller hears the outcome.
     */
    private PayResultListener wxPayCallback;
    private InitCallback initCallback;

    private String shengheUid;
    /**
     * Role values cached by reportedData and read by showVIPCustomerWindow; until the first report
     * they stay 0, 0, "" and null.
     */
    private Integer level = 0;
    private Integer vipLevel = 0;
    private String roleName = "";
    private String serverName;

    @Override
    public void initApplication(Application application) {
        Log.w(TAG, "initApplication: ");
    }

    @Override
    public void init(Activity activity, FxInitConfig config, InitCallback callback) {
        Log.w(TAG, "init: ");
        this.initCallback = callback;
        this.mActivity = activity;
        // Falls back to "469" when the manifest has no GAME_ID meta-data.
        this.shenghe_id = AppUtil.getMetaData(this.mActivity, "GAME_ID", "469");
        // Every asynchronous SDK outcome arrives here; type codes not listed in the switch are
        // ignored.
        ChannelSdkContext.init(mActivity, new ChannelSdkListener() {
            @Override
            public void onResult(int type, String msg, HashMap<String, Object> data) {
                switch (type) {
                    case 0:                // 登录SDK返回成功
                        Log.w(TAG, "登陆成功");
                        // String.valueOf turns a missing map entry into the text "null" rather
                        // than failing, so uid and token are never Java null here.
                        Map<String, Object> loginMap = SdkFunction.getLoginData();
                        String token = String.valueOf(loginMap.get("token"));
                        uid = String.valueOf(loginMap.get("uid"));
                        String session = uid + linkChar + token;
                        String channelName = SdkFunction.getChannelName();
                        FxAuthInfo authInfo = new FxAuthInfo(session, uid, null);
                        // Each meta-data lookup defaults to an empty string when the key is absent
                        // from the manifest.
                        authInfo.setAppKey(AppUtil.getMetaData(mActivity, "YW_APPKEY", ""));
                        authInfo.setExtInfo(channelName);

                        authInfo.setChannel(AppUtil.getMetaData(mActivity, "WX_FX_CHANNEL_ID", ""));
                        authInfo.setGameId(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
                        authInfo.setGameSecret(AppUtil.getMetaData(mActivity, "WX_FX_GAME_SECRET", ""));
                        Log.i(TAG, "loginResult:\n uid=" + uid + ", channel=" + channelName);
                        // Requires setLoginCallback to have run first, since the callback field is
                        // used without a check.
                        accountCallBackLister.loginResult(FxResult.SUCCESS, authInfo, "登录成功", false);
                        break;
                    case 1:                // 登录SDK返回失败
                        Log.w(TAG, "登录失败");
                        accountCallBackLister.loginResult(FxResult.FAILURE, null, "", false);
                        break;
                    case 2:                // 登录SDK返回取消
                        Log.w(TAG, "登录取消");
                        accountCallBackLister.loginResult(FxResult.CANCEL, null, "登录取消", false);
                        break;
                    case 3:                // 支付成功
                        Log.i(TAG, "pay succ");
                        wxPayCallback.finish(FxPayResult.SUCCESS, "支付完成");
                        break;
                    case 4:                // 支付失败
                        Log.e(TAG, "pay failed:\n " + msg);
                        wxPayCallback.finish(FxPayResult.FAILURE, "支付失败");
                        break;
                    case 5:                // 支付取消
                        Log.e(TAG, "pay canceled:\n " + msg);
                        wxPayCallback.finish(FxPayResult.CANCEL, "支付取消");
                        break;
                    case 7:                // 登出成功
                        Log.w(TAG, "登出成功");
                        // Logout is forwarded and uid cleared only when a logout callback is
                        // registered; otherwise uid keeps its old value.
                        if (logoutCallback != null) {
                            logoutCallback.logout();
                            uid = null;
                        }
                        break;
                    case 9:                // 绑定/切换取消
                        if (logoutCallback != null) {
                            logoutCallback.logout();
                            uid = null;
                        }
                        break;
                    case 998:            // 注销取消
                        Log.w(TAG, "未满15天登录，本次注销取消！");
                        // A cancelled account deletion is reported as a login failure carrying the
                        // explanatory message.
                        accountCallBackLister.loginResult(FxResult.FAILURE, null, "注销未满15天登录,本次注销取消!", false);
                        break;
                    case 999:            // 注销成功
                        Log.w(TAG, "账号已注销");
                        if (logoutCallback != null) {
                            logoutCallback.logout();
                            uid = null;
                        }
                        // A completed account deletion both logs the user out and reports a failed
                        // login.
                        accountCallBackLister.loginResult(FxResult.FAILURE, null, "用户账户已注销", false);
                        break;
                    case 10:                // 绑定/切换成功
                        if (logoutCallback != null) {
                            logoutCallback.logout();
                            uid = null;
                        }
                        break;
                }
            }
        });
        // Reported finished right after registering the listener, without waiting for any SDK
        // result.
        callback.initFinish();
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        Log.w(TAG, "setLoginCallback: ");
        this.accountCallBackLister = loginCallback;
    }

    @Override
    public void login(Activity activity) {
        Log.w(TAG, "login: isInit ");
        this.mActivity = activity;
        // Posting defers the SDK call to the main thread's queue, so login returns before the SDK
        // starts; the result comes back through the listener in init.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SdkFunction.login();
            }
        });
    }

    @Override
    public void initUserInfo(Activity activity, String accessToken, String userId, String userName) {
        Log.w(TAG, "initUserInfo: ");
        this.mActivity = activity;
    }

    @Override
    public void pay(Activity activity, PlatformPayParams platformPayParams, PayResultListener callback) {
        Log.w(TAG, "pay: " + AppUtil.toJson(platformPayParams));
        // With a null activity or null params the request is dropped and the callback is never
        // called.
        if (activity == null || platformPayParams == null) {
            Log.d(TAG, "pay>>>>activity or payMap is null");
            return;
        }
        this.wxPayCallback = callback;
        // Computed before posting so the runnable captures a final value, e.g. a total fee of 600
        // fen becomes "6".
        String payRmb = fenToYuan(String.valueOf(platformPayParams.getTotalFee()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The SDK's order keys; the amount is in yuan, while role, server and product
                // values are passed through from the host's params unchanged.
                HashMap<String, Object> buyMap = new HashMap<>();
                buyMap.put("role_id", platformPayParams.getAppRoleId());//角色ID
                buyMap.put("server_id", platformPayParams.getServerId());//角色服务器ID
                buyMap.put("order", platformPayParams.getCpTradeNo());//订单号
                buyMap.put("amount", payRmb);//实际支付金额（元）
                buyMap.put("product_id", platformPayParams.getProductId());//产品ID
                buyMap.put("role_name", platformPayParams.getAppRoleName());//角色名称
                buyMap.put("server_name", platformPayParams.getServerName());//角色服务器名称
                buyMap.put("product_name", platformPayParams.getProduct());//产品名称
                buyMap.put("extend", platformPayParams.getTp());//附加信息
                buyMap.put("notify_url", platformPayParams.getNotifyUrl());//CP回调地址
                Log.i(TAG, "pay: " + buyMap);
                SdkFunction.pay(buyMap);
            }
        });
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        Log.v(TAG, "reportedData: " + report + ": " + AppUtil.toJson(roleMessage));
        // mActivity is set only by init, login, initUserInfo or onActivityResult, so reports made
        // before any of them are skipped.
        if (mActivity == null || roleMessage == null) {
            return;
        }
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("server_id", roleMessage.getServerId());
        // Each assignment both fills the map and caches the value for the chat window.
        dataMap.put("server_name", serverName = roleMessage.getServerName());
        dataMap.put("role_id", roleMessage.getRoleId());
        dataMap.put("role_name", roleName = roleMessage.getRoleName());
        dataMap.put("level", level = roleMessage.getLevel());
        // Binding-platform, gender, profession, rebirth and guild-ID fields are sent as fixed zero
        // placeholders.
        dataMap.put("balanceid", 0);//绑定平台编号
        dataMap.put("balancename", "0");//绑定平台名称
        dataMap.put("balancenum", "0");//绑定平台用户名
        dataMap.put("vip", vipLevel = roleMessage.getVipLevel());
        dataMap.put("power", TextUtils.isEmpty(roleMessage.getBattlePower() + "") ? "0" : roleMessage.getBattlePower());
        dataMap.put("gender", "0");//角色性别
        dataMap.put("professionid", "0");//角色职业ID
        dataMap.put("profession", "0");//角色职业名称
        dataMap.put("turn_level", "0");//转生等级
        dataMap.put("partyid", 0);//帮派ID
        dataMap.put("partyname", roleMessage.getGuild());//帮派名称

        // Only entering the game, creating a role and levelling up are uploaded; for any other
        // report the map is built and discarded.
        switch (report) {
            case ENTER_GAME:
                Log.i(TAG, "reportedData: " + AppUtil.toJson(roleMessage));
                dataMap.put("type", "start");
                SdkFunction.uploadRole(dataMap);
                break;
            case CREATE_ROLE:
                Log.i(TAG, "reportedData: " + AppUtil.toJson(roleMessage));
                dataMap.put("type", "create");
                SdkFunction.uploadRole(dataMap);
                break;
            case UPGRADE_LEVEL:
                Log.i(TAG, "reportedData: " + AppUtil.toJson(roleMessage));
                dataMap.put("type", "upgrade");
                SdkFunction.uploadRole(dataMap);
                break;
        }
    }

    @Override
    public void exitApp(final Activity activity) {
        Log.w(TAG, "exitApp: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // When the channel supplies its own exit dialog, confirming finishes the stored
                // activity and ends the process, and cancelling leaves the game running.
                if (SdkFunction.isChannelExit()) {
                    SdkFunction.exit(new ExitListener() {
                        @Override
                        public void onConfirm() {
                            mActivity.finish();
                            System.exit(0);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    // Without a channel exit dialog, the host's own exit routine runs on the
                    // activity passed in.
                    AppUtil.exitApp(activity);
                }
            }
        });
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        // The base class gets the callback too, and a local copy is kept because the SDK listener
        // reads this field.
        super.setLogoutCallback(logoutCallback);
        Log.w(TAG, "setLogoutCallback: ");
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void logout(boolean b) {
        Log.w(TAG, "logout: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SdkFunction.logout();
            }
        });
    }

    @Override
    public void switchingAccount(Activity activity) {
        // The switch result comes back as listener type 9 or 10, and both trigger a logout.
        super.switchingAccount(activity);
        Log.w(TAG, "switchingAccount: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SdkFunction.accountSwitch(activity);
            }
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        Log.w(TAG, "onCreate: ");
        // Lifecycle forwards are posted, so the SDK sees each event after the host's method has
        // returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChannelSdk.getInstance().initMainActivity(activity);
            }
        });
    }

    @Override
    public void onStart(Activity activity) {
        Log.w(TAG, "onStart: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChannelSdkContext.onStart(activity);
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        Log.w(TAG, "onResume: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChannelSdkContext.onResume(activity);
            }
        });
    }

    @Override
    public void onPause(Activity activity) {
        Log.w(TAG, "onPause: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChannelSdkContext.onPause(activity);
            }
        });
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChannelSdkContext.onStop(activity);
            }
        });
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.w(TAG, "onRestart: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChannelSdkContext.onRestart(activity);
            }
        });
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        Log.w(TAG, "onNewIntent: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChannelSdkContext.onNewIntent(activity, intent);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        Log.w(TAG, "onConfigurationChanged: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChannelSdkContext.onConfigurationChanged(activity, configuration);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        Log.w(TAG, "onWindowFocusChanged: ");
        // Focus changes and activity results are forwarded directly, on the caller's thread, not
        // posted.
        ChannelSdkContext.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.w(TAG, "onDestroy: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChannelSdkContext.onDestroy(activity);
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(activity, requestCode, resultCode, intent);
        Log.w(TAG, "onActivityResult: ");
        // Refreshes mActivity so later toasts, chat windows and exit handling use the activity
        // that received the result.
        this.mActivity = activity;
        ChannelSdkContext.onActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        super.showVIPCustomerWindow(context);
        Log.w(TAG, "showVIPCustomerWindow: ");
        // An empty uid means no login yet or a logout since, so a prompt is shown instead of
        // opening the chat.
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject extJson = new JSONObject();
            // org.json drops a key whose value is null, so a missing app name or a serverName
            // never reported is left out of the JSON.
            extJson.put("game_name", getAppName(context));
            extJson.put("level", level);
            extJson.put("vip", vipLevel);
            extJson.put("server_name", serverName);
            SdkFunction.startChatWeb(mActivity, extJson.toString(), uid, roleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String fenToYuan(String money) {
        // Locale.US fixes '.' as the decimal mark and ',' as the grouping mark, whatever the
        // device locale is.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        try {
            // Worked case: "12345" parses to 12345, divides to 123.45 and formats as "123.45";
            // "100" formats as "1", since no minimum fraction digits are set.
            double fen = nf.parse(money).doubleValue();
            fen = fen / 100;
            //设置是否使用分组
            nf.setGroupingUsed(false);
            // Caps output at two decimals, rounding any floating-point residue left by the
            // division.
            nf.setMaximumFractionDigits(2);
            money = nf.format(fen);
        } catch (ParseException e) {
            // On a parse failure the original input string is returned unchanged.
            e.printStackTrace();
        }
        return money;
    }

    /**
     * Looks up the app label through its resource ID; any failure, including a label with no
     * string resource, is caught and yields null.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
