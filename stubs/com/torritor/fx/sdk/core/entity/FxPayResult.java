// Stand-in for the FX publishing SDK's pay result (outside code).
package com.torritor.fx.sdk.core.entity;

public enum FxPayResult {
    SUCCESS, FAILURE, CANCEL
}
