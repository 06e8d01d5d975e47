// Stand-in for the FX publishing SDK's global settings (outside code). The debug and platform
// environments are chosen among the host configs of the SDK's BuildConfig (HOST_CONFIG and
// DEBUG_HOST_CONFIG_MAP); a switch is kept for the next start. Setting: the system property
// "standin.server" overrides getHost(), e.g. with the loopback stand-in server.
package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.wx.BuildConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FxGlobalUtil {
    private static final FxGlobalUtil instance = new FxGlobalUtil();

    private DebugConfig debugConfig;
    private DebugConfig platformDebugConfig;

    public static FxGlobalUtil instance() {
        return instance;
    }

    void init(Context context) {
        List<DebugConfig.Config> configs = new ArrayList<>();
        configs.add(new DebugConfig.Config(BuildConfig.HOST_CONFIG.get("CONFIG_NAME"), BuildConfig.HOST_CONFIG));
        for (Map.Entry<String, Map<String, String>> config : BuildConfig.DEBUG_HOST_CONFIG_MAP.entrySet()) {
            configs.add(new DebugConfig.Config(config.getKey(), config.getValue()));
        }
        SharedPreferences store = context.getSharedPreferences("fx_debug_config", Context.MODE_PRIVATE);
        debugConfig = new DebugConfig(store, "debug", configs);
        platformDebugConfig = new DebugConfig(store, "platform", configs);
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public DebugConfig getPlatformDebugConfig() {
        return platformDebugConfig;
    }

    /** The SDK's server in the chosen debug environment. */
    public String getHost() {
        return System.getProperty(OkHttpUtils.SERVER_SETTING, debugConfig.getConfig().getHost("SY_SERVER"));
    }

    public void showPlatformTip(Activity activity) {
        DebugConfig.Config config = platformDebugConfig.getConfig();
        Toast.makeText(activity, "平台环境：" + config + " " + config.getHost("WEB_SERVER"), Toast.LENGTH_SHORT).show();
    }
}
