// Stand-in for the FX publishing SDK's VIP callback (outside code).
package com.torritor.fx.sdk.core.listener;

public interface VipCallback {
    void onResult(Boolean isVip);
}
