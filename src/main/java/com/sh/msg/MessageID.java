/*
 * String names for the calls between the JS game and Java. MessageManager.initMsgs registers a set
 * of these names as interfaces that JS can call. MessageManager.sendMsg passes the Res names back
 * to call into JS. A name only works if JS uses exactly the same text.
 */
package com.sh.msg;

public class MessageID {

    /**
     * MessageManager.handleMsg only logs these four names.
     */
    public final static String sendToNative = "sendToNative";//JS给java消息
    public final static String onState = "@onState";//js状态
    public final static String onError = "@onError";//js错误
    public final static String onJSError = "@onJSError";//js错误


    /**
     * The numeric IDs are plain strings. handleMsg compares them with equals, so "10001" and a
     * number 10001 sent from JS are not the same.
     */
    public final static String ReqResourceUrlLog = "10001";// 打印url
    public final static String ReqPrintResourceUrlLog = "10002";// 打印native 资源路径
    public final static String ReqGetVersion= "ReqGetVersion";// 获取当前版本
    public final static String ReqGetUserName= "ReqGetUserName";// 获取当前登录用户信息
    public final static String ResGetUserName= "ResGetUserName";// 获取当前账号返回
    public final static String ResExitGame= "ResExitGame";// 退出游戏返回
    public final static String ResNeedLoadNewAPP= "ResNeedLoadNewAPP";// 请下载完整APP
    public final static String ResVersionUpdate= "ResVersionUpdate";// 开始更新
    public final static String ResVersionFinish= "ResVersionFinish";// 更新完成
    public final static String ResUpdateFail= "ResUpdateFail";// 更新失败
    public final static String ResLoad_inGame= "ResLoad_inGame";// java动态加载ingame json返回

    public final static String ResReLoadGame= "ResReLoadGame";

    public final static String ResOrientationChange= "ResOrientationChange";// 横向竖向动态改变

    /**
     * In MessageManager, each of these role IDs maps to a report type sent to the SDK: 1002 is 1,
     * 1004 is 3, 1001 is 4 and 1005 is 5.
     */
    public final static String Req_apiCreateRole= "1004";// 角色数据上传
    public final static String Req_apiLevelUp= "1005";//角色升级上传

    public final static String Req_apiEnterGame= "1001";// 进入游戏
    public final static String Req_apiLeaveGame= "1003";// 离开游戏
    public final static String Req_apiSelectServer= "1002";// 选择服务器
    public final static String Req_apiLoginServer= "1006";// 登录游戏
    public final static String Req_apiPay= "1007";// 支付

    public final static String Req_toQufu= "1008";
    public final static String Req_Load_inGame= "1009";// 切换获取ingame
    public final static String Req_Copy= "1011";// 拷贝方法
    public final static String Req_windowOpen= "1012";// url跳转方法

    /**
     * Each of these account IDs first brings the login background back, except 1097, which stores
     * a privacy refusal and then ends the process.
     */
    public final static String Req_DelUserAccount_Game= "1098";// 关闭用户账号
    public final static String Req_Logout_Game= "1099";// 用户注销登出
    public final static String Req_DisagreePrivacyProtect= "1097";// 不同意隐私协议
    public final static String Req_reUpdate= "1025";//重新更新游戏
}
