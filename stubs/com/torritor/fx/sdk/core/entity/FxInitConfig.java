// Stand-in for the FX publishing SDK's init options (outside code): none are used.
package com.torritor.fx.sdk.core.entity;

public class FxInitConfig {
}
