// Stand-in for the FX publishing SDK's network helper (outside code).
package com.lingwan.baselibrary.utils;

import com.torritor.fx.sdk.core.utils.AppUtil;

public class NetworkUtils {

    public static String getLocalIpAddress() {
        return AppUtil.getLocalIpAddress();
    }
}
