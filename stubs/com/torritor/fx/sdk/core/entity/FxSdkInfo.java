// Stand-in for the FX publishing SDK's info (outside code): its versions from its BuildConfig.
package com.torritor.fx.sdk.core.entity;

import com.torritor.sy.sdk.wx.BuildConfig;

public class FxSdkInfo {

    @Override
    public String toString() {
        return "FxSdkInfo{sdkVersion=" + BuildConfig.SDK_VERSION + ", aarVersion=" + BuildConfig.MAVEN_AAR_VERSION + "}";
    }
}
