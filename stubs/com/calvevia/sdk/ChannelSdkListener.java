// Stand-in for the channel SDK's result listener (outside code): every result comes through it.
package com.calvevia.sdk;

import java.util.HashMap;

public interface ChannelSdkListener {
    void onResult(int type, String msg, HashMap<String, Object> data);
}
