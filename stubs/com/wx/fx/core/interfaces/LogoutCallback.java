// Stand-in for the FX publishing SDK's game-side logout callback (outside code): the same
// callback as the SDK's own.
package com.wx.fx.core.interfaces;

public interface LogoutCallback extends com.torritor.fx.sdk.core.listener.LogoutCallback {
}
