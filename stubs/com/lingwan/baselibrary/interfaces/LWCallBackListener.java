// Stand-in for the FX publishing SDK's base callback (outside code).
package com.lingwan.baselibrary.interfaces;

public interface LWCallBackListener {
    void onSuccess(Object result);

    void onFailure(int code, String msg);
}
