// Stand-in for the FX publishing SDK's SDK info callback (outside code).
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxSdkInfo;

public interface SdkInfoCallback {
    void onResult(Boolean success, FxSdkInfo fxSdkInfo, String msg);
}
