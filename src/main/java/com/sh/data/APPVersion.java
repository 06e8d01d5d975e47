package com.sh.data;

/**
 * The ingame version last loaded, kept across starts ("" before the first).
 */
public class APPVersion {
    public static APPVersion ins = new APPVersion();

    private static final String INGAME_VERSION = "ingameVersion";

    public String getIngameVersion() {
        return APPConfig.ins.getString(INGAME_VERSION);
    }

    public void setIngameVersion(String version) {
        APPConfig.ins.setString(INGAME_VERSION, version);
    }
}
