// Stand-in for the FX publishing SDK's logout callback (outside code).
package com.torritor.fx.sdk.core.listener;

public interface LogoutCallback {
    void logout();
}
