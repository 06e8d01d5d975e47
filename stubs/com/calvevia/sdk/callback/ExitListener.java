// Stand-in for the channel SDK's exit dialog callback (outside code).
package com.calvevia.sdk.callback;

public interface ExitListener {
    void onConfirm();

    void onCancel();
}
