// Stand-in for the FX publishing SDK's screen orientation (outside code).
package com.lingwan.lssuedsdk.bean.info;

public enum Orientation {
    LANDSCAPE
}
