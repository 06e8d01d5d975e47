/*
 * Robolectric tests of the channel demo screen, the demo MainActivity, run against a
 * LoopbackServer started in a temporary folder. Each test builds the screen fresh and presses its
 * buttons, idling the main looper after each press. It then checks toasts, dialogs, FWxSDK's login
 * state and the lines written under the ChannelSdk and plugin tags. Login is awaited by polling
 * for the plugin's initUserInfo line, because the verification answer arrives from another thread.
 * Teardown closes the server and clears the debug host map and the standin.server property, so no
 * test sees another's server or environment choice.
 */
package com.lanneza.third.fx.shenghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.calvevia.sdk.SdkFunction;
import com.talvedor.wanxinjuhe2.R;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.wx.BuildConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Locale;

import standin.LoopbackServer;
import standin.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {
    private static final String PLUGIN = "sy-third-shenghe";
    private static final String CHANNEL = "ChannelSdk";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LoopbackServer server;
    private MainActivity demo;

    @Before
    public void start() throws Exception {
        server = TestSupport.startServer(folder.getRoot());
        // An added debug environment with an empty config gives the switcher a second entry; the
        // count of 2 in the switcher test rests on it.
        BuildConfig.DEBUG_HOST_CONFIG_MAP.put("测试环境", new HashMap<>());
        // Built after the map is filled, so the switcher lists the added environment.
        demo = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.close();
        BuildConfig.DEBUG_HOST_CONFIG_MAP.clear();
        // Clearing the property keeps a server chosen by one test from reaching the next.
        System.clearProperty("standin.server");
    }

    private void click(int id) {
        demo.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread, so toasts and dialogs are in
        // place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest dialog. */
    private static void press(Dialog dialog, int which) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which)).performClick();
        // The cast picks a platform or a support AlertDialog, since each has its own getButton;
        // idling then lets the button's handler and anything it posts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login() throws InterruptedException {
        click(R.id.btn_login);
        // Login completes on another thread, so the test polls for the plugin's initUserInfo line
        // instead of idling once.
        TestSupport.waitFor(() -> TestSupport.logged(PLUGIN, "initUserInfo") != null);
    }

    private static int logCount(String tag, String text) {
        // Counts each log line under the tag that contains the text, so one action logged twice
        // counts as 2.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    @Test
    public void loginIsVerifiedWithAGoodSignAndReachesInitUserInfo() throws Exception {
        assertNotNull(TestSupport.logged(CHANNEL, "onResume: com.lanneza.third.fx.shenghe.MainActivity"));
        assertFalse(FWxSDK.getInstance().isLogin());
        login();
        assertTrue(FWxSDK.getInstance().isLogin());
        String verified = TestSupport.logged(MainActivity.TAG, "Fx二验成功");
        // The logged verification answer must carry ret 1 and a user_id with the shenghe_ prefix.
        assertTrue(verified, verified.contains("\"ret\":1") && verified.contains("\"user_id\":\"shenghe_"));

        click(R.id.btn_vip);
        // The chat page is opened with the uid from the login data.
        assertNotNull(TestSupport.logged(CHANNEL, "startChatWeb: " + SdkFunction.getLoginData().get("uid")));
    }

    @Test
    public void aRefusedVerificationToastsAndLogsOut() throws Exception {
        server.close();
        // The new server is built with a different secret, so the sign it checks no longer matches
        // the login.
        server = new LoopbackServer("another secret", folder.getRoot());
        System.setProperty("standin.server", server.url());
        click(R.id.btn_login);
        // Polls because the refusal arrives from the network thread; only the toast's fixed prefix
        // is compared.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发行二次验证异常"));
        TestSupport.waitFor(() -> !FWxSDK.getInstance().isLogin());
        // No initUserInfo line means a refused login never reaches the user setup.
        assertNull(TestSupport.logged(PLUGIN, "initUserInfo"));
    }

    @Test
    public void payInFenReachesTheChannelInYuanAndItsAnswerComesBack() {
        ((TextInputLayout) demo.findViewById(R.id.edit_money)).getEditText().setText("1050");
        // 1050 fen reaches the channel as amount=10.5, which is 1050 divided by 100.
        click(R.id.btn_pay);
        String order = TestSupport.logged(CHANNEL, "pay: ");
        assertTrue(order, order.contains("amount=10.5"));
        // With the default payResult the channel answers with a failure.
        assertEquals("demo:支付失败", ShadowToast.getTextOfLatestToast());
        try {
            // 3 makes the channel answer completion and 5 cancellation; the finally block restores
            // 4, the default that the other tests rely on.
            SdkFunction.payResult = 3;
            click(R.id.btn_pay);
            assertEquals("demo:支付完成", ShadowToast.getTextOfLatestToast());
            SdkFunction.payResult = 5;
            click(R.id.btn_pay);
            assertEquals("demo:支付取消", ShadowToast.getTextOfLatestToast());
        } finally {
            SdkFunction.payResult = 4;
        }
    }

    @Test
    public void payInALocaleWithADecimalCommaStillSendsAPoint() {
        Locale locale = Locale.getDefault();
        try {
            // German formats decimals with a comma, so a locale-dependent format would send 10,5;
            // the order must still say 10.5.
            Locale.setDefault(Locale.GERMANY);
            ((TextInputLayout) demo.findViewById(R.id.edit_money)).getEditText().setText("1050");
            click(R.id.btn_pay);
            String order = TestSupport.logged(CHANNEL, "pay: ");
            assertTrue(order, order.contains("amount=10.5"));
        } finally {
            // Restored even if an assert fails, so later tests run under the original locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void reportButtonsUploadOnlyEnterCreateAndUpgrade() {
        click(R.id.btn_report_server_page);
        click(R.id.btn_report_create_role_page);
        // The server page and create-role page reports upload nothing to the channel.
        assertEquals(0, logCount(CHANNEL, "uploadRole"));
        click(R.id.btn_report_create_role);
        click(R.id.btn_report_enter_game);
        click(R.id.btn_report_upgrade_level);
        // Create role, enter game and upgrade each upload once, with the types create, start and
        // upgrade.
        assertEquals(3, logCount(CHANNEL, "uploadRole"));
        assertEquals(1, logCount(CHANNEL, "type=create"));
        assertEquals(1, logCount(CHANNEL, "type=start"));
        assertEquals(1, logCount(CHANNEL, "type=upgrade"));
    }

    @Test
    public void beforeLoginReportAllAndVipServiceAskForALogin() {
        click(R.id.btn_report);
        // Before any login the report-all and VIP buttons each show a toast of their own and
        // upload nothing.
        assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_vip);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, logCount(CHANNEL, "uploadRole"));
    }

    @Test
    public void logoutCodeSevenClearsTheSession() throws Exception {
        login();
        // Logout clears FWxSDK's login, so the VIP button asks for a login again.
        click(R.id.btn_logout);
        assertFalse(FWxSDK.getInstance().isLogin());
        click(R.id.btn_vip);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountCancellationCodesReachTheLoginCallbackAsFailures() throws Exception {
        login();
        // openCancellation shows a confirm dialog; its negative button gives the login failure
        // toast but keeps the login.
        SdkFunction.openCancellation(demo, new JSONObject());
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(FWxSDK.getInstance().isLogin());

        SdkFunction.openCancellation(demo, new JSONObject());
        // The toast is reset, so the next assert sees a new toast and not the one from the
        // negative press.
        ShadowToast.reset();
        // The positive button brings the same failure toast and also clears the login.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(FWxSDK.getInstance().isLogin());
    }

    @Test
    public void environmentButtonsShowTheirConfigAndTheSwitcherKeepsTheChoice() {
        Button debug = demo.findViewById(R.id.btn_config_switch);
        // The button shows the current environment's name, starting with the online sample.
        assertEquals("示例线上", debug.getText().toString());
        click(R.id.btn_config_switch);
        Dialog switcher = ShadowDialog.getLatestDialog();
        // The switcher's spinner is the first child of the dialog's custom frame; its two entries
        // are the default and the one added in start.
        Spinner spinner = (Spinner) ((ViewGroup) switcher.findViewById(R.id.custom)).getChildAt(0);
        assertEquals(2, spinner.getAdapter().getCount());
        spinner.setSelection(1);
        press(switcher, DialogInterface.BUTTON_POSITIVE);

        // A fresh screen reads the stored choice, so the debug button shows the picked entry while
        // the platform button keeps its default.
        demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        debug = demo.findViewById(R.id.btn_config_switch);
        assertEquals("测试环境", debug.getText().toString());
        assertEquals("示例线上", ((Button) demo.findViewById(R.id.btn_config_switch_platform)).getText().toString());
    }

    @Test
    public void backAsksTheChannelToConfirmTheExit() {
        demo.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The channel's exit confirmation is a platform AlertDialog; its negative button keeps the
        // game running and shows no toast.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(exit).getMessage().toString());
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(demo.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
