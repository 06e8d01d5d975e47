package com.sh.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The shell's config under the APPDefine keys: the values shipped in the assets, over which the
 * values a hot update brings become current.
 */
public class APPConfig {
    public static APPConfig ins = new APPConfig();

    private static final String FILE_NAME = "app_config.properties";

    private final Properties base = new Properties();
    private SharedPreferences current;

    /** Must run before anything reads the config. */
    public void init(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE_NAME), StandardCharsets.UTF_8)) {
            base.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException("no " + FILE_NAME + " in the assets", e);
        }
        current = context.getSharedPreferences("APPConfig", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return current.getString(key, base.getProperty(key, ""));
    }

    public void setString(String key, String value) {
        current.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return Integer.parseInt(getString(key));
    }

    /** The shipped value. */
    public int getIntByBase(String key) {
        return Integer.parseInt(base.getProperty(key));
    }

    /** A hot update raised the base version above the one this app was built with. */
    public boolean getIsNeedLoadNewAPP() {
        return getInt(APPDefine.APP_baseVersion) > getIntByBase(APPDefine.APP_baseVersion);
    }

    public String getAPP_gameUrl() {
        return getString(APPDefine.APP_gameUrl);
    }
}
