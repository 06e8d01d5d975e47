package com.torritor.sy.sdk.wx;

import java.util.HashMap;
import java.util.Map;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.torritor.sy.sdk.wx";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_VERSION = "4.2.0";
  public static final String MAVEN_AAR_VERSION = "3.1.16";
  public static final String DEFAULT_CONFIG = "configRelease";
  public static final Map<String, Map<String, String>> DEBUG_HOST_CONFIG_MAP = new HashMap<>();
  public static final Map<String, String> DEFAULT_URL_SUFFIX = new HashMap<String, String>(){
      {
          put("ANTI_ADDICTION" , "/h5sdk/client/antiIndulged");
          put("CUSTOMER" , "/h5sdk/suspend");
          put("FLOAT_BALL_FUN" , "/h5sdk/floatWindow");
          put("GIFT" , "/h5sdk/apiYellowLogin/arrived");
          put("LOGIN" , "/h5sdk/client/login");
          put("NEW_GAME" , "/h5sdk/apiYellowLogin/newgames");
          put("PAY" , "/h5sdk/charge");
          put("PERSONAL" , "/h5sdk/apiYellowLogin/personal");
          put("VIP_WINDOW" , "/h5sdk/apiYellowLogin/vip-customer?type=snmj");
      }
  };
  public static final Map<String, String> HOST_CONFIG = new HashMap<String, String>(){
      {
                put("CONFIG_NAME" , "示例线上");
                put("sort" , "3");
                put("AD_SERVER" , "https://api.provider.example/");
                put("LOG_SERVER" , "https://web.provider.example/");
                put("SY_IPV6_SERVER" , "https://ipv6.provider.example/");
                put("SY_SERVER" , "https://web.provider.example/");
                put("WEB_SERVER" , "https://web.provider.example/");
            }
  };
}
