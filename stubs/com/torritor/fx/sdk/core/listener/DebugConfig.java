// Stand-in for the FX publishing SDK's environment setting (outside code): the configs to choose
// from and the chosen one, kept in the given preferences.
package com.torritor.fx.sdk.core.listener;

import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

public class DebugConfig {
    private final SharedPreferences store;
    private final String key;
    private final List<Config> configs;

    public DebugConfig(SharedPreferences store, String key, List<Config> configs) {
        this.store = store;
        this.key = key;
        this.configs = configs;
    }

    public List<Config> getDebugConfigSet() {
        return configs;
    }

    /** The chosen config; the first one until a switch. */
    public Config getConfig() {
        String name = store.getString(key, null);
        for (Config config : configs) {
            if (config.getConfig().equals(name)) {
                return config;
            }
        }
        return configs.get(0);
    }

    public void setConfig(String config) {
        store.edit().putString(key, config).commit();
    }

    public static class Config {
        private final String config;
        private final Map<String, String> hosts;

        public Config(String config, Map<String, String> hosts) {
            this.config = config;
            this.hosts = hosts;
        }

        public String getConfig() {
            return config;
        }

        public String getHost(String server) {
            return hosts.get(server);
        }

        @Override
        public String toString() {
            return config;
        }
    }
}
