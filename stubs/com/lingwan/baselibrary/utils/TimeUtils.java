// Stand-in for the FX publishing SDK's time helper (outside code).
package com.lingwan.baselibrary.utils;

public class TimeUtils {

    /** Seconds since the epoch. */
    public static String unixTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
