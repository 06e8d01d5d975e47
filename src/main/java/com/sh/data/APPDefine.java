/*
 * String keys for values read from the app configuration and from saved version records, plus one
 * integer message code. MessageManager reads APP_baseVersion and APP_qudao through APPConfig.
 * APP_version and VERSION_Version share the same text "version", so they can only be told apart by
 * where they are used.
 */
package com.sh.data;

/**
 *
 * 定义一些宏，大部分提取给java使用
 * 一些只传给Js的暂时不列出来
 */

public class APPDefine {
    public static final String APP_loadIngame = "loadIngame";//动态加载ingame标记

    public static final String APP_zipServer = "zipServer";//引擎zip包路径

    public static final String APP_qudao = "qudao";//渠道标识
    public static final String APP_gameUrl = "gameUrl";//zip下载目录
    public static final String APP_platform = "platform";
    public static final String APP_channel = "channel";
    public static final String APP_publish = "publish";
    public static final String APP_debug = "debug";//debug模式
    public static final String APP_baseVersion = "baseVersion";//基础版本号
    public static final String APP_version = "version";//版本号
    public static final String APP_listObj= "listObj";//版本更新列表


    public static final String VERSION_Time= "time";//当前2个版本信息 time 为保存时间
    public static final String VERSION_Version= "version";//当前2个版本信息 版本号


    public static final int MSG_LOAD_ZIP = 1;
    
}
