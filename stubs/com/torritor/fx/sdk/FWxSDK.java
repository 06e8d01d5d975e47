// Stand-in for the FX publishing SDK (sign-in, billing and ads; outside code): its entry point.
package com.torritor.fx.sdk;

import com.torritor.fx.sdk.core.FxSdkController;

public class FWxSDK {
    private static final FxSdkController controller = new FxSdkController();

    public static FxSdkController getInstance() {
        return controller;
    }
}
