// Stand-in for the FX publishing SDK's game-side callback (outside code).
package com.wx.fx.core.interfaces;

public interface CallBackListener {
    void onSuccess(Object result);

    void onFailure(int code, String errorMessage);
}
