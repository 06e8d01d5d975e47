/*
 * Bridges the Egret JS runtime and the Android host in both directions. initMsgs must run first.
 * It stores the activity and its EgretNativeAndroid, then registers one callback per listed
 * message name, and every callback goes into handleMsg. handleMsg picks a handler by name:
 * reporting roles and payments to WXinSDK, running version updates through VersionTool, copying
 * text, opening URLs, or logging out. sendMsg calls a named JS interface the other way.
 * submitExtendData keeps the latest server and role fields, and handleReq_DelUserAccount later
 * sends them to the cancellation screen.
 */
package com.sh.msg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.lingwan.lssuedsdk.bean.params.PayParams;
import com.sh.data.APPConfig;
import com.sh.data.APPDefine;
import com.sh.data.APPVersion;
import com.sh.utils.GameTool;
import com.sh.utils.MessageDialog;
import com.sh.utils.VersionTool;
import com.calvevia.sdk.SdkFunction;
import com.wx.fx.core.WXinSDK;
import com.talvedor.wanxinjuhe2.MainActivity;
import com.talvedor.wanxinjuhe2.SDKUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理js与java之间的消息
 */
public class MessageManager {
    /**
     * Shared instance; each registered callback dispatches through ins, so all messages reach this
     * one object's state.
     */
    public static MessageManager ins = new MessageManager();



    /**
     * Assigned only in initMsgs; sendMsg and addCallBack dereference it, so calling them earlier
     * throws NullPointerException.
     */
    public EgretNativeAndroid nativeAndroid;
    public MainActivity  mainBaseActivity;
    /**
     * Set to true by handlerReqGetVersion just before VersionTool checks a remote version.
     */
    public boolean updateState = true;

    /**
     * One object reused for every account-deletion request; put overwrites the same five keys each
     * time.
     */
    private JSONObject jsoninfo=new JSONObject();
    /**
     * These four fields start empty and are filled by the most recent submitExtendData call.
     */
    private String rolename = "";
    private String rolelevel = "";
    private String servername = "";
    private String sid = "";

    /**
     * A null data is sent as an empty string, so JS always gets a string argument.
     */
    public void sendMsg(String msg, String data)
    {
        if(data ==null)
        {
            data = "";
        }
        nativeAndroid.callExternalInterface(msg,data);
    }

    /**
     * callName is final so the anonymous callback can capture it and pass it back to handleMsg,
     * letting one dispatcher serve every name.
     */
    private void addCallBack(final String callName)
    {
        // addEventListener js的回调,只有js传递过来的消息
        nativeAndroid.setExternalInterface(callName, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {
                ins.handleMsg(callName,data);

            }
        });
    }
    /**
     * Reads nativeAndroid from the activity, so the activity must create it before this call. A
     * new message needs both an addCallBack line here and a branch in handleMsg.
     */
    public void initMsgs(MainActivity  activity)
    {
        mainBaseActivity =activity;
        this.nativeAndroid =  mainBaseActivity.nativeAndroid;

        addCallBack(MessageID.sendToNative);
        addCallBack(MessageID.onState);
        addCallBack(MessageID.onError);
        addCallBack(MessageID.onJSError);
        addCallBack(MessageID.Req_apiCreateRole);
        addCallBack(MessageID.Req_apiLevelUp);
        addCallBack(MessageID.Req_apiEnterGame);
        addCallBack(MessageID.Req_apiSelectServer);
        addCallBack(MessageID.Req_apiPay);
        addCallBack(MessageID.ReqResourceUrlLog);
        addCallBack(MessageID.ReqPrintResourceUrlLog);
        addCallBack(MessageID.ReqGetVersion);
        addCallBack(MessageID.Req_apiLeaveGame);
        addCallBack(MessageID.Req_Load_inGame);

        addCallBack(MessageID.Req_Copy);
        addCallBack(MessageID.Req_windowOpen);

        addCallBack(MessageID.Req_reUpdate);
        addCallBack(MessageID.Req_DelUserAccount_Game);
        addCallBack(MessageID.Req_Logout_Game);

        addCallBack(MessageID.Req_DisagreePrivacyProtect);

    }


    private JSONObject getJsonObj(String result)
    {
        JSONObject jsonObj = null;
        try
        {
            jsonObj = new JSONObject(result);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObj;
    }

    // 返回的Message,返回的String data
    private void handleMsg(String Message, String data) {
        if(Message.equals(MessageID.sendToNative) || Message.equals(MessageID.onState)
                || Message.equals(MessageID.onError) || Message.equals(MessageID.onJSError)
        )
        {
            GameTool.ins.Log("Get " + Message + ": " + data, 0);
        }
        else if(Message.equals(MessageID.ReqResourceUrlLog))
        {
            handleReqResourceUrlLog(data);
        }
        else if(Message.equals(MessageID.ReqPrintResourceUrlLog))
        {
            GameTool.ins.printNativePath();
        }
        else if(Message.equals(MessageID.ReqGetVersion))
        {
            handlerReqGetVersion(data);
        }
        else if(Message.equals(MessageID.Req_apiSelectServer))//角色数据
        {
            submitExtendData(1, data);
        }
        else if(Message.equals(MessageID.Req_apiCreateRole))//角色数据
        {
            submitExtendData(3, data);
        }
        else if(Message.equals(MessageID.Req_apiEnterGame))//角色数据
        {
            submitExtendData(4, data);
        }
        else if(Message.equals(MessageID.Req_apiLevelUp))//角色数据
        {
            submitExtendData(5, data);
        }
        else if(Message.equals(MessageID.Req_apiLeaveGame))//离开游戏
        {
            handleReq_apiLeaveGame();
        }
    else if(Message.equals(MessageID.Req_DelUserAccount_Game))//删除账户
    {
        handleReq_DelUserAccount();

    }
        else if(Message.equals(MessageID.Req_Logout_Game))//用户注销登出
        {
            handleReq_LogoutGame();

        }
        else if(Message.equals(MessageID.Req_Load_inGame))//热更新
        {
            handlerReqLoadinGame(data);
        }
        else if(Message.equals(MessageID.Req_apiPay))//支付
        {
            handleReq_apiPay(data);
        }
        else if(Message.equals(MessageID.Req_Copy))//拷贝
        {
            handleCopy(data);
        }
        else if(Message.equals(MessageID.Req_windowOpen))//url跳转
        {
            // data is parsed as a URI and opened with ACTION_VIEW in a browsable activity;
            // startActivity throws ActivityNotFoundException if no app handles it.
            Uri uri=Uri.parse(data);
            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            mainBaseActivity.startActivity(intent);
        }
        else if(Message.equals(MessageID.Req_DisagreePrivacyProtect))//不同意隐私协议
        {
            handleReq_DisagreePrivacyProtect();
        }
        else if(Message.equals(MessageID.Req_reUpdate))//清除版本更新记录
        {
            VersionTool.ins.clearAllVersion();
        }

    }

    private void handlerReqLoadinGame(String version)
    {
        // 版本相同时不重复加载ingame
        if(APPVersion.ins.getIngameVersion().equals(version))
            return;
        VersionTool.ins.handleInGameVerion(version);


    }

    private void handlerReqGetVersion(String data) {
        System.out.println("所选版本:"+data);
        // The new-APP alert does not stop this method; the version check below still runs. If
        // getInt returns 2 and getIntByBase returns 5, JS receives "2_5".
        if(APPConfig.ins.getIsNeedLoadNewAPP())//是否需要下载新APP
        {
            MessageDialog.ins.ShowAlert("请下载最新游戏客户端");
            int ver =APPConfig.ins.getIntByBase(APPDefine.APP_baseVersion);
            String intver =APPConfig.ins.getInt(APPDefine.APP_baseVersion) +"_"+ver;
            ins.sendMsg(MessageID.ResNeedLoadNewAPP,intver);
        }

        // An empty version answers ResVersionFinish at once instead of checking remote versions.
        if(data .equalsIgnoreCase(""))//版本号为空
        {
            ins.sendMsg(MessageID.ResVersionFinish,"版本号空的");
        }
        else
        {
            ins.updateState =true;
            VersionTool.ins.handleRemoteVersion(data);
        }

    }





    private void handleReqResourceUrlLog(String data)
    {
        try {
            // Any missing key throws JSONException, which is caught, so nothing is logged.
            JSONObject jsonObject = new JSONObject(data);
            String rolename = jsonObject.getString("roleName");
            String level = jsonObject.getString("level");
            String url = jsonObject.getString("url");
            GameTool.ins.Log(rolename+","+level  + "," + url,100);
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void handleReq_apiPay(String data)
    {
        try {
            // Any missing or non-numeric field jumps to the catch, so the pay screen never opens.
            JSONObject jsonObject = new JSONObject(data);
            PayParams params = new PayParams();
            //游戏订单编号
            params.setGorder(jsonObject.getString("orderId"));
            //游戏区服编号
            params.setServerID(jsonObject.getString("sid"));// 游戏服务器ID(游戏传来的sid）
            params.setServerName(jsonObject.getString("serverName"));// 游戏服务器名称（游戏传来的"serverName"）
            params.setRoleID(jsonObject.getString("roleId"));
            params.setAccessToken(SDKUtil.accessToken);
            //游戏角色等级
            params.setRoleLevel(jsonObject.getString("level"));
            //角色VIP等级 默认1
            params.setRoleVipLevel("1");

            params.setRoleName(jsonObject.getString("roleName"));//角色名称（游戏传来的"roleName"）
            //商品价格，单位分，例如：1元，填写100
            params.setMoney(jsonObject.getInt("rmb")*100);
            params.setRate(100);
            //商品描述
            params.setProductDesc("购买"+jsonObject.getString("name"));
            params.setProductId(jsonObject.getString("id"));// 商品ID
            params.setProductName(jsonObject.getString("name"));// 商品名称
            params.setProductNumber("1");// 商品数量
            // Joins roleId, product id and sid with underscores, for example "r1_p9_s2".
            params.setExtension(jsonObject.getString("roleId") + "_" +jsonObject.getString("id")+ "_"+jsonObject.getString("sid"));// 额外参数
            // The callback path ends with the configured qudao channel value.
            params.setNotifyUrl("https://pay.game-host.example/pay/" + APPConfig.ins.getString(APPDefine.APP_qudao));// 产品支付回调地址
            //打开支付界面
            WXinSDK.getInstance().pay(mainBaseActivity, params, new LWCallBackListener() {
                @Override
                public void onSuccess(Object obj) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 复制到剪切板
     * @param  data 剪切板内容
     */
    private void handleCopy(String data){
        System.out.println("所选版本:"+data);

        // Replaces the current primary clip with data as plain text under a fixed label.
        ClipboardManager cbm = (ClipboardManager) mainBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("Label",data);
        cbm.setPrimaryClip(cd);
    }

    private void submitExtendData(final Integer type, String data)
    {
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String sidtemp = jsonObject.getString("sid");
            // A literal "null" string for roleName or roleId becomes empty; sid and level are
            // passed through unchanged.
            final String nametemp = "null".equals(jsonObject.getString("roleName"))? "":jsonObject.getString("roleName");
            final String leveltemp = jsonObject.getString("level");
            final String idtemp = "null".equals(jsonObject.getString("roleId"))? "":jsonObject.getString("roleId");

            // Cached for handleReq_DelUserAccount. sid is stored before serverName is read, so a
            // missing serverName leaves sid updated but the other fields unchanged.
            sid=sidtemp;
            servername=jsonObject.getString("serverName");
            rolelevel=leveltemp;
            rolename=nametemp;


            // One timestamp is used for both role creation and level-up time, so both equal the
            // moment of this report.
            long timestamp = System.currentTimeMillis();
        GameRoleParams params = new GameRoleParams();
        //上报类型
        params.setReportType(type);
        params.setRoleId(idtemp);// 必填 角色id
        params.setRoleName(nametemp);// 必填 角色名称
        params.setRoleLevel(leveltemp);// 必填 游戏角色等级
        params.setRoleUnionName("");// 角色所属帮派，没有传空
        params.setServerId(sidtemp);// 游戏服务器ID(游戏传来的sid）
        params.setServerName(jsonObject.getString("serverName"));// 游戏服务器名称（游戏传来的"serverName"）
        params.setServerCreatedTime("");// 游戏服务器创建时间
        params.setRoleCreateTime(timestamp);// 角色创建时间，时间戳，毫秒
        params.setRoleVipLevel("1");// 角色VIP等级 没有默认1
        params.setRoleUpLevelTime(timestamp);// 角色升级时间，时间戳，毫秒
        params.setRoleBalance(0.0f);//角色余额
            params.setTotal_recharge(0);//角色充值总额
            WXinSDK.getInstance().submitRoleInfo(mainBaseActivity, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleReq_apiLeaveGame()
    {
        // Leaving the game asks the SDK to switch account.
        WXinSDK.getInstance().switchAccount(mainBaseActivity);
    }

    private void handleReq_DelUserAccount()
    {
        // The login background is shown before the cancellation screen opens.
        mainBaseActivity.showLoginBg();
        try {
            // Takes the part after the first underscore of SDKUtil.userid: "abc_123_x" gives
            // "123". A userid without an underscore throws ArrayIndexOutOfBoundsException, which
            // this catch does not handle.
            String uid = SDKUtil.userid.split("_")[1];
            jsoninfo.put("uid", uid);
            jsoninfo.put("role_name", rolename);
            jsoninfo.put("server_id", sid);
            jsoninfo.put("server_name", servername);
            jsoninfo.put("level", rolelevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the role fields from the latest submitExtendData call, or empty strings if no role
        // has been reported yet.
        SdkFunction.openCancellation(mainBaseActivity, jsoninfo);
    }

    private void handleReq_LogoutGame()
    {
        // Same account switch as leaving the game, but the login background is shown first.
        mainBaseActivity.showLoginBg();

        WXinSDK.getInstance().switchAccount(mainBaseActivity);
    }

    private void handleReq_DisagreePrivacyProtect()
    {
        // Records the refusal as "0" under ProtectionAgreement. commit writes it before the exit
        // thread starts.
        SharedPreferences appConfig =  mainBaseActivity.getSharedPreferences(
                "conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appConfig.edit();
        edit.putString("ProtectionAgreement", "0");
        edit.commit();

        // A background thread waits 500 ms and then kills the process. The runtime exit and finish
        // run only when nativeAndroid exists and the userid check passes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(  SDKUtil.appActivity.nativeAndroid != null && SDKUtil.userid != "")  {
                    SDKUtil.appActivity.nativeAndroid.exitGame();  //调用NativeAndroid.exitGame()清除客户端堆栈信息

                    SDKUtil.appActivity.finish();
                }
                android.os.Process.killProcess(android.os.Process.myPid());  // 杀掉进程
            }
        }).start();
    }

}
