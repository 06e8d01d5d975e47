// Stand-in for the FX publishing SDK's login callback (outside code).
package com.torritor.fx.sdk.core.listener;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxResult;

public interface LoginCallback {
    void loginResult(FxResult fxResult, FxAuthInfo fxAuthInfo, String message, boolean isLogin);
}
