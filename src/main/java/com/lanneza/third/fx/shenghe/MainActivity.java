/*
 * Demo activity that drives one SDK controller from FWxSDK.getInstance(). onCreate registers the
 * lifecycle, starts init, forwards onCreate and then wires every button in initFun, so login, pay,
 * reporting, float, ad and environment-switch actions all go through that controller. Login
 * outcomes come back through loginResult. On success it signs the auth fields, posts them with
 * Retrofit to oauth/token, and hands the returned token and user data to initUserInfo; a failed
 * request logs out instead. The remaining framework callbacks are passed on to the same controller
 * after the super call.
 */
package com.lanneza.third.fx.shenghe;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.UriTipDialog;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.talvedor.wanxinjuhe2.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Implements LoginCallback so initFun can register this activity as the receiver of login
 * outcomes.
 */
public class MainActivity extends AppCompatActivity implements LoginCallback {
    public static final String TAG = "sy-wxfx-demo";

    /**
     * One controller shared by every handler below. The field initializer runs before onCreate, so
     * the instance is ready when onCreate first uses it.
     */
    private final FxSdkController instance = FWxSDK.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate: ");
        setContentView(R.layout.wxfx_activity_main);
        instance.registerLifecycle(this);

        instance.init(this, new FxInitConfig(), () -> {
            // The SDK info is requested only inside the init completion callback, so the query
            // runs after init reports that it is done.
            instance.getSDkInfo((aBoolean, fxSdkInfo, msg) -> {
                Log.d(TAG, "loadMsg: " + fxSdkInfo.toString());
            });
        });
        instance.onCreate(this, savedInstanceState);
        // initFun runs after setContentView because every findViewById lookup in it needs the
        // inflated layout.
        initFun();
    }

    //游戏返回键
    @Override
    public void onBackPressed() {
        //游戏返回键
        instance.exitApp(this);
    }

    private void initFun() {
        Log.i(TAG, "initFun: ");
        // Registers this activity for login outcomes before any button can call login, so a result
        // from the first tap already reaches loginResult.
        instance.setLoginCallback(this);

        //<editor-fold desc="获取当前样式配置">
        Button debugButton = findViewById(R.id.btn_config_switch);
        // Two independent DebugConfig objects, general and platform, each get a button showing
        // their current config. The label is read once here, and a click opens the same switch
        // dialog for that object.
        DebugConfig debugConfig = FxGlobalUtil.instance().getDebugConfig();
        debugButton.setText(debugConfig.getConfig().toString());
        debugButton.setOnClickListener(v -> onDebugConfigClick(debugConfig, v));
        Button platformButton = findViewById(R.id.btn_config_switch_platform);
        DebugConfig platformDebugConfig = FxGlobalUtil.instance().getPlatformDebugConfig();
        platformButton.setText(platformDebugConfig.getConfig().toString());
        platformButton.setOnClickListener(v -> onPlatformDebugConfigClick(platformDebugConfig, v));
        //</editor-fold>

        findViewById(R.id.btn_host_show).setOnClickListener(v -> {
            UriTipDialog.show(this);
        });
        findViewById(R.id.btn_host_show_platform).setOnClickListener(v -> {
            FxGlobalUtil.instance().showPlatformTip(this);
        });

        findViewById(R.id.btn_logout).setOnClickListener(v -> {
            instance.logout(false);
        });

        findViewById(R.id.btn_login).setOnClickListener(v -> {
            instance.login(this);
        });

        //是否vip
        findViewById(R.id.btn_vip_check).setOnClickListener(v -> {
            // isVIP answers through a callback, and the toast text is picked from the boolean it
            // passes.
            instance.isVIP(isVip -> {
                Toast.makeText(this,
                        String.format("当前账号 %s VIP", isVip ? "是" : "不是"),
                        Toast.LENGTH_SHORT).show();
            });
        });

        //VIP专属客服
        findViewById(R.id.btn_vip).setOnClickListener(v -> {
            instance.showVIPCustomerWindow(this);
        });

        //切换账号
        findViewById(R.id.btn_switch_account).setOnClickListener(v -> {
            instance.switchingAccount(this);
        });

        //支付
        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            // A new PayParams is built on each tap, so the trade number taken from the current
            // millisecond differs between taps.
            PayParams payInfo = makePayInfo();

            instance.pay(this, payInfo, (resultCode, resultDesc) -> {
                Toast.makeText(this, "demo:" + resultDesc, Toast.LENGTH_SHORT).show();
                Log.d(TAG, String.format("payResult: %s(%s)",
                        resultCode, resultDesc));
            });
        });


        findViewById(R.id.btn_float_show).setOnClickListener(v -> {
            instance.showFloat(this);
        });
        findViewById(R.id.btn_float_dismiss).setOnClickListener(v -> {
            instance.dismissFloat();
        });

        findViewById(R.id.btn_report).setOnClickListener(v -> {
            // Sends all five report events in one go, but only when logged in.
            reportLong();
        });

        findViewById(R.id.btn_report_server_page).setOnClickListener(v -> {
            // Each single-event button builds a fresh RoleMessage and, unlike reportLong, does no
            // login check first.
            instance.reportedData(Report.SELECT_SERVER_PAGE, makeRoleMessage());
        });
        findViewById(R.id.btn_report_create_role_page).setOnClickListener(v -> {
            instance.reportedData(Report.CREATE_ROLE_PAGE, makeRoleMessage());
        });
        findViewById(R.id.btn_report_create_role).setOnClickListener(v -> {
            instance.reportedData(Report.CREATE_ROLE, makeRoleMessage());
        });
        findViewById(R.id.btn_report_enter_game).setOnClickListener(v -> {
            instance.reportedData(Report.ENTER_GAME, makeRoleMessage());
        });
        findViewById(R.id.btn_report_upgrade_level).setOnClickListener(v -> {
            instance.reportedData(Report.UPGRADE_LEVEL, makeRoleMessage());
        });

        findViewById(R.id.btn_stimulate_ad).setOnClickListener(v -> {
            instance.showStimulateAd(this, reqParams());
        });
    }

    /**
     * Both debug handlers ignore the view and open the same dialog. They differ only in which
     * DebugConfig they pass.
     */
    private void onDebugConfigClick(DebugConfig debugConfig, View v) {
        switchSdkConfig(debugConfig);
    }

    private void onPlatformDebugConfigClick(DebugConfig debugConfig, View v) {
        switchSdkConfig(debugConfig);
    }

    /**
     * Builds ad request parameters. The ad code id comes from the manifest meta-data key with null
     * passed as the fallback, and the role and server values are fixed.
     */
    private RequestParams reqParams() {
        RequestParams params = new RequestParams();
        String metaData = AppUtil.getMetaData(this, "TT_PANGOLIN_AD_CODE",
                null);
        Log.d(TAG, "广告ID：" + metaData);
        params.setAdCodeId(metaData);
        params.setRoleId("1");
        params.setRoleName("test Role");
        params.setServerId("0");
        params.setServerName("test server");
        return params;
    }

    /**
     * Fixed role data whose VIP level defaults to 1. Text in the edit_level field replaces it: "5"
     * gives 5, empty text keeps 1, and non-numeric text such as "abc" makes Integer.parseInt throw
     * NumberFormatException.
     */
    private RoleMessage makeRoleMessage() {
        RoleMessage roleMessage = new RoleMessage();
        roleMessage.setRoleId("1");
        roleMessage.setRoleName("Role Test");
        roleMessage.setServerId("10086");
        roleMessage.setServerName("中国移动");
        roleMessage.setLevel(10);
        roleMessage.setGuild("斧头帮");
        roleMessage.setMoney(BigDecimal.valueOf(0));
        roleMessage.setBattlePower(0L);
        roleMessage.setTotalRecharge(BigDecimal.valueOf(0));
        roleMessage.setVipLevel(1);
        // Server creation time is set to the moment the message is built.
        roleMessage.setServerCreatedTime(new Date(System.currentTimeMillis()));
        roleMessage.setTurnLevel(0);

        Editable editableText = this.<TextInputLayout>findViewById(R.id.edit_level).getEditText().getText();
        if (editableText != null) {
            String vip = editableText.toString();
            if (!TextUtils.isEmpty(vip)) {
                roleMessage.setVipLevel(Integer.parseInt(vip));
            }
        }
        return roleMessage;
    }

    /**
     * Stops with a toast when not logged in. Otherwise one RoleMessage is reused for five events
     * in this order: select server page, create role page, create role, enter game, upgrade level.
     */
    private void reportLong() {
        if (!instance.isLogin()) {
            Toast.makeText(this, "还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        RoleMessage roleMessage = makeRoleMessage();
        instance.reportedData(Report.SELECT_SERVER_PAGE, roleMessage);
        instance.reportedData(Report.CREATE_ROLE_PAGE, roleMessage);
        instance.reportedData(Report.CREATE_ROLE, roleMessage);
        instance.reportedData(Report.ENTER_GAME, roleMessage);
        instance.reportedData(Report.UPGRADE_LEVEL, roleMessage);
    }

    /**
     * Shows a spinner dialog of every config in the set. Confirming a different entry stores it
     * and exits the app, while confirming the current one changes nothing.
     */
    private void switchSdkConfig(DebugConfig debugConfig) {
        List<DebugConfig.Config> debugConfigSet = debugConfig.getDebugConfigSet();
        // The list is copied into an array because this ArrayAdapter constructor takes an array.
        DebugConfig.Config[] values = debugConfigSet.toArray(new DebugConfig.Config[0]);
        ArrayAdapter<DebugConfig.Config> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);

        // Pre-selects the entry whose key equals the current one. If none matches, select stays 0
        // and the first entry is shown.
        int select = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            DebugConfig.Config item = adapter.getItem(i);
            if (debugConfig.getConfig().getConfig().equals(item.getConfig())) {
                select = i;
                break;
            }
        }


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner is built in code and used as the dialog's whole content view.
        final Spinner spinner = new Spinner(this);
        spinner.setAdapter(adapter);
        spinner.setSelection(select);

        new AlertDialog.Builder(this)
                .setView(spinner)
                .setTitle("环境切换（切换后需要重新启动）")
                .setPositiveButton("确认切换并退出应用", (dialog, which) -> {
                    // The position is read when confirm is pressed, not when the dialog opens, so
                    // the user's last choice is used.
                    DebugConfig.Config item = adapter.getItem(spinner.getSelectedItemPosition());
                    // Picking the current key again only shows a toast; the positive button still
                    // closes the dialog.
                    if (item.getConfig().equals(debugConfig.getConfig().getConfig())) {
                        Toast.makeText(this, "配置没有变化", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // setConfig takes only the key string of the chosen entry.
                    debugConfig.setConfig(item.getConfig());

                    Toast.makeText(this,
                            String.format("修改配置为(%s)，并已清除浏览器缓存， 稍后会退出游戏", item),
                            Toast.LENGTH_SHORT).show();
                    // The Handler is created on the main thread inside the click listener, and the
                    // 1000 ms delay leaves the toast visible before AppUtil.exitApp runs.
                    new Handler().postDelayed(() -> AppUtil.exitApp(this), 1000);
                })
                .setNeutralButton("取消", (dialog, which) -> {
                })
                .create()
                .show();
    }

    /**
     * Fixed order data with money 100 and rate 100. The notify URL is the host with
     * "pay/demoNotify" appended directly, with no separator added.
     */
    private PayParams makePayInfo() {
        PayParams params = new PayParams();
        params.setCpTradeNo(String.valueOf(System.currentTimeMillis()));
        params.setServerID("10086");
        params.setServerName("中国移动");
        params.setRoleID("1");
        params.setAccessToken("fd30163ckpr1echovbg");
        params.setRoleLevel("111");
        params.setRoleVipLevel("1");
        params.setRoleName("Role Test");
        params.setMoney(100);
        params.setRate(100);
        params.setProductDesc("春节优惠包");
        params.setProductID("6");
        params.setProductName("test_月卡_2");
        params.setProductNumber("1");
        params.setNotifyUrl(FxGlobalUtil.instance().getHost() + "pay/demoNotify");

        Editable editableText = this.<TextInputLayout>findViewById(R.id.edit_money).getEditText().getText();
        if (editableText != null) {
            String money = editableText.toString();
            if (!TextUtils.isEmpty(money)) {
                // Typed money is parsed as a double and intValue drops the fraction: "12.9"
                // becomes 12 and "-3.5" becomes -3. Non-numeric text throws NumberFormatException.
                params.setMoney(BigDecimal.valueOf(Double.parseDouble(money)).intValue());
            }
        }
        return params;
    }


    //登录结果
    @Override
    public void loginResult(FxResult fxResult, FxAuthInfo fxAuthInfo, String message, boolean isLogin) {
        // Logs the result, the message and the auth info as JSON before branching.
        Log.d(TAG, String.format("登录结果：[%s](%s) %s ",
                fxResult,
                message,
                AppUtil.toJson(fxAuthInfo)));
        switch (fxResult) {
            case SUCCESS:
                String authorizeCode = fxAuthInfo.getAuthorizeCode();
                String gameId = fxAuthInfo.getGameId();
                String xx_game_secret = fxAuthInfo.getGameSecret();
                String channel = fxAuthInfo.getChannel();
                String extInfo = fxAuthInfo.getExtInfo();

                String ip = AppUtil.getLocalIpAddress();
                // Unix time in whole seconds: 1700000000123 ms becomes "1700000000".
                String time = String.valueOf(System.currentTimeMillis() / 1000);

                //签名：参数按名称顺序拼接后取小写md5
                StringBuilder sb = new StringBuilder();
                // Keys are written in alphabetical order. xx_game_secret is part of the signed
                // string but is not one of the posted fields. StringBuilder writes a null value as
                // the text "null".
                sb.append("authorize_code=").append(authorizeCode)
                        .append("&channel=").append(channel)
                        .append("&ext_info=").append(extInfo)
                        .append("&ip=").append(ip)
                        .append("&time=").append(time)
                        .append("&xx_game_id=").append(gameId)
                        .append("&xx_game_secret=").append(xx_game_secret);
                // Lower-casing makes the hex digest lowercase whatever case md5 returns.
                String sign = AppUtil.md5(sb.toString()).toLowerCase();

                // Logs every signed field except the secret, which is replaced by asterisks.
                Log.d(TAG, String.format("sign :\n" +
                                "authorize_code=%s\n" +
                                "channel=%s\n" +
                                "ext_info=%s\n" +
                                "ip=%s\n" +
                                "time=%s\n" +
                                "xx_game_id=%s\n" +
                                "xx_game_secret=%s",
                        authorizeCode,
                        channel,
                        extInfo,
                        ip,
                        time,
                        gameId,
                        "******"));

                String host = FxGlobalUtil.instance().getHost();
                Log.d(TAG, "AccessToken baseUrl:  " + host);
                // Builds a Retrofit client on the host and posts the form fields, sign included,
                // to oauth/token. enqueue returns at once and the answer arrives in the callback
                // below.
                AppUtil.makeRetrofit(host)
                        .create(AccessToken.class)
                        .accessVerify(gameId, authorizeCode, ip, extInfo, channel, time, sign)
                        .enqueue(new EntityCallback<Resp<AccessToken.AccountTokenMessage>>() {
                            @Override
                            public void onResponse(Call<Resp<AccessToken.AccountTokenMessage>> call,
                                                   Resp<AccessToken.AccountTokenMessage> response)
                                    throws Exception {
                                // Only ret equal to 1 counts as verified. Any other value is
                                // raised as an exception whose message carries the response JSON.
                                if (1 != response.getRet()) {
                                    throw new Exception("发行二次验证异常 :" + AppUtil.toJson(response));
                                }
                                AccessToken.AccountTokenMessage content = response.getContent();
                                Log.d(TAG, "onResponse: Fx二验成功 " + AppUtil.toJson(response));
                                // The token, user id and user name from the response go to the
                                // controller. Any exception from initUserInfo is printed and stops
                                // there.
                                try {
                                    instance.initUserInfo(MainActivity.this,
                                            content.getAccessToken(), content.getUserId(),
                                            content.getUserName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<Resp<AccessToken.AccountTokenMessage>> call,
                                                  Throwable t) {
                                // After the base handling, the toast is posted with runOnUiThread
                                // so it is shown on the main thread. Logging out then ends the
                                // session that failed verification.
                                super.onFailure(call, t);
                                runOnUiThread(() -> {
                                    Toast.makeText(MainActivity.this,
                                            t.getMessage(),
                                            Toast.LENGTH_SHORT).show();
                                });
                                instance.logout(false);
                            }
                        });
                break;
            // FAILURE and CANCEL only show a toast, and any other result is ignored.
            case FAILURE:
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                break;
            case CANCEL:
                Toast.makeText(this, "登录取消", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The framework handles the result first, then the controller receives it together with
        // this activity.
        instance.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the controller in the same super-then-forward order.
        instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded the same way so the controller sees them too.
        instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents delivered to this activity are passed on to the controller after the base
        // call.
        instance.onNewIntent(this, intent);
    }

    public interface AccessToken {
        @FormUrlEncoded
        @POST("oauth/token")
        Call<Resp<AccountTokenMessage>> accessVerify(@Field("xx_game_id") String gameId,
                                                     @Field("authorize_code") String authorizeCode,
                                                     @Field("ip") String ip,
                                                     @Field("ext_info") String extInfo,
                                                     @Field("channel") String channel,
                                                     @Field("time") String time,
                                                     @Field("sign") String sign
        );

        class AccountTokenMessage implements Serializable {
            @SerializedName("access_token")
            private String accessToken;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("user_name")
            private String userName;

            public String getUserId() {
                return userId;
            }

            public AccountTokenMessage setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public String getUserName() {
                return userName;
            }

            public AccountTokenMessage setUserName(String userName) {
                this.userName = userName;
                return this;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public AccountTokenMessage setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }
        }
    }
}
