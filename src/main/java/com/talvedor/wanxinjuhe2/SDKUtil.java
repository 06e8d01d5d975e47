/*
 * Connects the host Activity to the WXinSDK and starts the game once a player is verified.
 * onCreate sets up the SDK in landscape, and init's success callback starts the SDK login. The
 * account callback reads an authorize code and game fields from the login result and passes them
 * to accessUserInfo. accessUserInfo posts them to a second-login endpoint; on a valid reply it
 * stores the session, hands it back to the SDK and loads the game URL into the native view. Most
 * methods use the static appActivity, which this class never assigns, so the caller must set it
 * before onCreate.
 */
package com.talvedor.wanxinjuhe2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.baselibrary.utils.NetworkUtils;
import com.lingwan.baselibrary.utils.TimeUtils;
import com.lingwan.lssuedsdk.bean.info.Orientation;
import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil {
    private static final String TAG = "-----SDKUtil----";
    public static MainActivity appActivity;

    /**
     * These three are read once, when the class loads, so APPConfig.ins must already hold them by
     * then; all three go into the game URL built in accessUserInfo.
     */
    static String platformId = APPConfig.ins.getString("platform");
    static String qudao = APPConfig.ins.getString("qudao");
    static String channel = APPConfig.ins.getString("channel");
    static String debug = "0";

    /**
     * Holds the server's user_id after a successful second login and stays empty until then.
     */
    public static String userid = "";

    /**
     * True from onCreate until onDestroy clears it.
     */
    private static boolean isFront = false;

    static boolean logining = false;

    /**
     * Created in onCreate and registered with the SDK as the listener for login results.
     */
    private static CallBackListener accountCallback;

    private static String authorizeCode;
    /**
     * Only the second-login reply sets these; accessToken is public, so other code can read the
     * session token once login has finished.
     */
    public static String accessToken;
    private static String uid;
    private static String userName;

    private static LWCallBackListener realNameCallback;

    public static void onCreate(Bundle savedInstanceState) {
        // If onCreate runs again before onDestroy has cleared isFront, the activity held in
        // appActivity is finished, and then the SDK is set up again.
        if (isFront) {
            appActivity.finish();
        }
        isFront = true;
        // The SDK's onCreate runs before init, and init's success callback is what starts the
        // first login, so login never begins before init reports success.
        WXinSDK.getInstance().onCreate(appActivity, savedInstanceState);
        WXinSDK.getInstance().init(appActivity, Orientation.LANDSCAPE, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                Log.d(TAG, "init success");
                //初始化成功，执行登录sdk
                loginSdk();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // A failed init is only logged; nothing retries, so no login starts.
                Log.d(TAG, "init fail");
            }
        });

        // The login result's toString must be JSON; its fields drive both the real-name listener
        // and the second login.
        accountCallback = new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                Log.d(TAG, "login succ");
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String isBindIdCard = jsonObject.optString("is_bind_ID_card");//是否已实名
                    String isAdult = jsonObject.optString("is_adult");//是否成年
                    // A value of "0" registers a listener that logs the real-name data when the
                    // SDK reports it; any other value, or a missing key, skips it.
                    if ("0".equals(isBindIdCard)){
                        //实名成功回调信息
                        realNameCallback = new LWCallBackListener() {
                            @Override
                            public void onSuccess(Object o) {
                                Log.i("实名信息",o.toString());
                            }

                            @Override
                            public void onFailure(int code, String msg) {

                            }
                        };
                        WXinSDK.getInstance().setRealNameCallbackListener(appActivity,realNameCallback);
                    }
                    authorizeCode = jsonObject.optString("authorize_code");//用来进入游戏使用，调游戏提供的接口

                    // These are forwarded unchanged; ext_info also becomes the Token parameter of
                    // the game URL.
                    String xx_game_id = jsonObject.optString("xx_game_id");
                    String channel = jsonObject.optString("channel");
                    String ext_info = jsonObject.optString("ext_info");
                    String xx_game_secret = jsonObject.optString("xx_game_secret");
                    accessUserInfo(authorizeCode,xx_game_id,xx_game_secret,channel,ext_info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // Only a non-empty message is shown; a failure without text stays silent.
                if( !TextUtils.isEmpty(errorMessage) ) {
                    Toast.makeText(appActivity,errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        };
        WXinSDK.getInstance().setAccountCallBackLister(appActivity, accountCallback);
        // On logout the login background is shown and login starts again, and only then is the SDK
        // told that the game is back at its entrance.
        WXinSDK.getInstance().setLogoutCallback(new LogoutCallback() {
            @Override
            public void logout() {
                //退出登录
                appActivity.showLoginBg();
                loginSdk();
                WXinSDK.getInstance().onBackGameEntranceBefore();
            }
        });
    }

    /**
     * 登录
     */
    public static void loginSdk(){
        // The result does not come back from this call; it arrives through the account callback
        // registered in onCreate.
        WXinSDK.getInstance().login(appActivity,null);

    }

     /*
     * 退出游戏
     * */
    public static void exitGame(){
        WXinSDK.getInstance().exit(appActivity);
    }

    /**
     * Sends the SDK's authorize code to the game server with the game id, the client IP, the extra
     * data, the channel and a Unix timestamp, and starts the game if the reply carries a session.
     */
    public static void accessUserInfo(String code, String xx_game_id, String xx_game_secret,  String channel, String ext_info){
        // 在此地进行二次登录请求
        //1.获取时间戳
        String timestamp = TimeUtils.unixTime();
        //2.获取IP地址
        String local_ip = NetworkUtils.getLocalIpAddress();
        Log.d(TAG , "accessUserInfo: 二次验证 "+xx_game_id);
        String APP_WanXinUrl = "https://login.example/wanxinLogin/XXCommon";// 二次登录接口
        Log.i(TAG , "accessUserInfo: " +APP_WanXinUrl);
        // The same fixed value is posted under both the check key and the sign key.
        String check = "e0Zuxr5uAKyfu+URagwmFHWXirkXrto1xm2D4uT/vWy859c2wqlgWUV5YfJX8IdT" ;
        // execute returns at once, and the reply is handled only in the callback below.
        OkHttpUtils.post()
                .url(APP_WanXinUrl)
                .addParams("xx_game_id", xx_game_id)
                .addParams("authorize_code", code)
                .addParams("ip", local_ip)
                .addParams("ext_info", ext_info)
                .addParams("channel", channel)
                .addParams("time", timestamp)
                .addParams("check", check)
                .addParams("sign", check)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or HTTP failure shows the same toast text as a malformed
                        // reply, so the two look the same on screen.
                        Log.e(TAG, "onR esponse: " + e.getMessage() );
                        e.printStackTrace();
                        Toast.makeText(appActivity, "登录验证失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // An answer without content shows its msg. An empty or malformed answer,
                        // or a missing access_token, user_id, user_name or msg key, throws into the
                        // catch below, which shows the same toast as a failed request.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "onResponse");
                            // content holds a JSON string, which is parsed a second time to get
                            // the user fields.
                            if (!TextUtils.isEmpty(jsonObject.optString("content"))) {
                                String content = jsonObject.getString("content");
                                JSONObject contentJo = new JSONObject(content);

                                accessToken = contentJo.getString("access_token");
                                uid = contentJo.getString("user_id");
                                userName = contentJo.getString("user_name");
                                // Copied to the public userid so that code outside this class can
                                // read the logged-in id.
                                userid = uid;

                                // The SDK gets the session before the game view is built.
                                WXinSDK.getInstance().initUserInfo(appActivity,accessToken,uid,userName);

                                //获取屏幕缺口信息
                                appActivity.getCutoutInfor();

                                // Query values are appended without encoding, and channel here is
                                // the configured SDKUtil.channel, not the channel parameter from
                                // the login result; for example, uid "42", safeTop 0 and debug "0"
                                // give
                                // "...?userid=42&safeTop=0&platformId=...&debug=0&ingameVersion=...".
                                boolean isGameInit = appActivity.nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl()+"?userid="+uid+"&safeTop="+appActivity.screenTopMargin+"&platformId="+platformId+"&qudao="+qudao+"&channel="+SDKUtil.channel+"&Token="+ext_info+"&debug="+debug+"&ingameVersion="+ APPVersion.ins.getIngameVersion());
                                // If initialize fails, the method returns before the external
                                // interfaces, the message manager and the content view are set up.
                                if(!isGameInit) {
                                    Toast.makeText( appActivity, "Initialize native failed.", Toast.LENGTH_LONG ).show();
                                    return;
                                }
                                //设置外部接口
                                appActivity.setExternalInterfaces();

                                //初始化原生平台消息管理
                                MessageManager.ins.initMsgs(appActivity);
                                //设置游戏根布局
                                appActivity.setContentView(appActivity.nativeAndroid.getRootFrameLayout());
                            } else {
                                String msg = jsonObject.getString("msg");
                                Toast.makeText( appActivity, "data空的--msg:::"+msg, Toast.LENGTH_SHORT ).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(appActivity, "登录验证失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Each lifecycle method from here on passes its Activity event to the SDK together with
     * appActivity; the host Activity must call each one from its own matching callback.
     */
    public static void onResume(){
        WXinSDK.getInstance().onResume(appActivity);
        Log.i(TAG ,"onResume: " );
    }

    public static void onStart(){
        Log.i(TAG ,"onStart: " );
        WXinSDK.getInstance().onStart(appActivity);
    }

    public static void onRestart(){
        WXinSDK.getInstance().onRestart(appActivity);
    }

    public static void onPause(){
        WXinSDK.getInstance().onPause(appActivity);
        Log.i(TAG ,"onPause: " );
    }

    public static void onStop(){
        WXinSDK.getInstance().onStop(appActivity);
        Log.i(TAG ,"onStop: " );
    }

    public static void onDestroy(){
        WXinSDK.getInstance().onDestroy(appActivity);
        Log.i(TAG ,"onDestroy: ");
        // Clearing the flag lets the next onCreate continue without finishing the activity.
        isFront = false;
    }

    /**
     * Restored state is not forwarded here; the SDK receives the saved Bundle through onCreate
     * instead.
     */
    public static void onRestoreInstanceState(Bundle savedInstanceState){
    }

    public static void onSaveInstanceState(Bundle outState){
        WXinSDK.getInstance().onSaveInstanceState(appActivity,outState);
    }

    public static void onConfigurationChanged(Configuration newConfig){
        WXinSDK.getInstance().onConfigurationChanged(appActivity,newConfig);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        WXinSDK.getInstance().onActivityResult(appActivity,requestCode,resultCode,data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        WXinSDK.getInstance().onRequestPermissionsResult(appActivity,requestCode,permissions,grantResults);
    }

    public static void onNewIntent(Intent intent) {
        WXinSDK.getInstance().onNewIntent(appActivity,intent);
    }

    public static void onBackPressed() {
        WXinSDK.getInstance().onBackPressed(appActivity);
    }

    public static void main(String[] args) {
    }
}
