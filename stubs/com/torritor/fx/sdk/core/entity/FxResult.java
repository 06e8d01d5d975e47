// Stand-in for the FX publishing SDK's login result (outside code).
package com.torritor.fx.sdk.core.entity;

public enum FxResult {
    SUCCESS, FAILURE, CANCEL
}
