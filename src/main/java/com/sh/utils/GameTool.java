package com.sh.utils;

import android.util.Log;

import com.talvedor.wanxinjuhe2.SDKUtil;

import java.io.File;

public class GameTool {
    public static GameTool ins = new GameTool();

    private static final String TAG = "GameTool";

    /** Writes the game log: level 0 for status lines, 100 and above for warnings. */
    public void Log(String msg, int level) {
        Log.println(level >= 100 ? Log.WARN : Log.DEBUG, TAG, msg);
    }

    /** The folder where the game's updated files live. */
    public File getNativePath() {
        return new File(SDKUtil.appActivity.getFilesDir(), "game");
    }

    public void printNativePath() {
        Log("native path: " + getNativePath(), 100);
    }
}
