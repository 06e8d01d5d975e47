// Stand-in for the FX publishing SDK's init callback (outside code).
package com.torritor.fx.sdk.core.listener;

public interface InitCallback {
    void initFinish();
}
