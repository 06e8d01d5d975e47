package com.calvevia.xieyi;

/**
 * Result of an FXAlertDialog: true for its ok button, false for its cancel button.
 */
public interface FXCallback {
    void onResult(boolean confirm);
}
