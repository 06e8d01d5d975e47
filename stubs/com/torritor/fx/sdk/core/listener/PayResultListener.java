// Stand-in for the FX publishing SDK's pay result callback (outside code).
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxPayResult;

public interface PayResultListener {
    void finish(FxPayResult resultCode, String resultDesc);
}
