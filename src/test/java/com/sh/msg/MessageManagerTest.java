/*
 * Robolectric tests of the messages between the game and the shell, played through the engine's
 * callFromGame and its sentToGame record. Each test builds the shell MainActivity against a
 * LoopbackServer that serves a temporary folder and waits until the engine has a game URL. It then
 * sends a message id with its data and checks the reply to the game, the files under the game
 * folder, the shell's preferences and clipboard, or the ChannelSdk and plugin log lines. Versions
 * are served as zips written into the zip folder, so VersionTool's update runs end to end.
 * Teardown drives the shell to destroyed, then closes the server.
 */
package com.sh.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talvedor.wanxinjuhe2.MainActivity;
import com.talvedor.wanxinjuhe2.R;
import com.talvedor.wanxinjuhe2.SDKUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.LoopbackServer;
import standin.TestSupport;

/** The game's side is played through the interfaces that the engine stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {
    /**
     * One role as the game sends it, with server s3, role r1 and level 12; the report, pay and
     * account deletion tests read these values back.
     */
    private static final String ROLE = "{\"sid\":\"s3\",\"roleName\":\"r\",\"level\":\"12\",\"roleId\":\"r1\",\"serverName\":\"s\"}";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LoopbackServer server;
    private ActivityController<MainActivity> shell;
    private EgretNativeAndroid game;
    private File files;

    @Before
    public void startTheGame() throws Exception {
        files = folder.newFolder("zip");
        server = TestSupport.startServer(folder.getRoot());
        shell = Robolectric.buildActivity(MainActivity.class).setup();
        game = shell.get().nativeAndroid;
        // Startup does not finish on the test thread, so the test polls until the engine has been
        // given a game URL.
        TestSupport.waitFor(() -> game.getGameUrl() != null);
    }

    @After
    public void stop() {
        // Pause, stop and destroy run SDKUtil's lifecycle hooks before the server goes away.
        shell.pause().stop().destroy();
        server.close();
        System.clearProperty("standin.server");
    }

    private void send(String id, String data) {
        // Idling after the call runs whatever the handler posted, so direct replies are in
        // sentToGame when send returns; replies that wait on the network need awaitLast.
        game.callFromGame(id, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message to the game, as "name:data". */
    private String last() {
        // Each entry is a name and data pair, kept in send order.
        String[] message = game.sentToGame.get(game.sentToGame.size() - 1);
        return message[0] + ":" + message[1];
    }

    private void awaitLast(String message) throws InterruptedException {
        // Only the newest message counts; a match followed by other messages keeps the poll
        // waiting.
        TestSupport.waitFor(() -> !game.sentToGame.isEmpty() && last().equals(message));
    }

    private void serveVersion(String version, String file, String text) throws Exception {
        // Writes version.zip into the served folder with a single entry, which VersionTool unpacks
        // into game/version.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, version + ".zip")))) {
            zip.putNextEntry(new ZipEntry(file));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private File installed(String version, String file) {
        // The place where VersionTool unpacks a version's file: game/version/file under the files
        // folder.
        return new File(shell.get().getFilesDir(), "game/" + version + "/" + file);
    }

    private static String channelLog(String text) {
        return TestSupport.logged("ChannelSdk", text);
    }

    @Test
    public void versionCheckUpdatesOnceKeepsTwoVersionsAndFailsOnAMissingOne() throws Exception {
        send(MessageID.ReqGetVersion, "");
        // An empty version finishes at once with a fixed text in place of the version.
        assertEquals("ResVersionFinish:版本号空的", last());

        serveVersion("1.0.1", "main.js", "one");
        send(MessageID.ReqGetVersion, "1.0.1");
        // An unknown version first announces the update and leaves updateState set until end
        // clears it.
        assertEquals("ResVersionUpdate:1.0.1", last());
        assertTrue(MessageManager.ins.updateState);
        awaitLast("ResVersionFinish:1.0.1");
        assertFalse(MessageManager.ins.updateState);
        assertEquals("one", new String(Files.readAllBytes(installed("1.0.1", "main.js").toPath()), StandardCharsets.UTF_8));

        new File(files, "1.0.1.zip").delete();
        // With the zip gone from the server, the recorded version still finishes at once, which
        // shows no download is tried.
        send(MessageID.ReqGetVersion, "1.0.1");
        assertEquals("ResVersionFinish:1.0.1", last());

        send(MessageID.ReqGetVersion, "9.9.9");
        // A version with no zip fails, and the reply names the version.
        awaitLast("ResUpdateFail:9.9.9");

        serveVersion("1.0.2", "main.js", "two");
        send(MessageID.ReqGetVersion, "1.0.2");
        awaitLast("ResVersionFinish:1.0.2");
        serveVersion("1.0.3", "main.js", "three");
        send(MessageID.ReqGetVersion, "1.0.3");
        awaitLast("ResVersionFinish:1.0.3");
        // Recording 1.0.3 after 1.0.1 and 1.0.2 keeps two records and deletes 1.0.1's folder; the
        // failed 9.9.9 was never recorded.
        assertFalse(installed("1.0.1", "main.js").exists());
        assertTrue(installed("1.0.2", "main.js").exists());

        // Req_reUpdate clears every record and the game folder, so the same version is announced
        // and downloaded again.
        send(MessageID.Req_reUpdate, "");
        assertFalse(installed("1.0.3", "main.js").exists());
        send(MessageID.ReqGetVersion, "1.0.3");
        assertEquals("ResVersionUpdate:1.0.3", last());
        awaitLast("ResVersionFinish:1.0.3");
    }

    @Test
    public void aRaisedBaseVersionAsksForTheNewApp() throws Exception {
        // The zip's config raises the current baseVersion to 2, above the shipped 1.
        serveVersion("2.0.0", "app_config.properties", "baseVersion=2");
        send(MessageID.ReqGetVersion, "2.0.0");
        awaitLast("ResVersionFinish:2.0.0");
        send(MessageID.ReqGetVersion, "2.0.0");
        // The second check shows an alert asking for the new client and sends ResNeedLoadNewAPP
        // with 2_1, the current and then the shipped base version.
        assertEquals("请下载最新游戏客户端", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The need-new-app message is second to last, just before the version still finishes.
        String[] needNewApp = game.sentToGame.get(game.sentToGame.size() - 2);
        assertEquals("ResNeedLoadNewAPP:2_1", needNewApp[0] + ":" + needNewApp[1]);
        assertEquals("ResVersionFinish:2.0.0", last());
    }

    @Test
    public void loadIngameSendsItsJsonOncePerVersion() throws Exception {
        // Served as 5.json, the address handleInGameVerion builds for version 5.
        Files.write(new File(files, "5.json").toPath(), "{\"ingame\":5}".getBytes(StandardCharsets.UTF_8));
        send(MessageID.Req_Load_inGame, "5");
        awaitLast("ResLoad_inGame:{\"ingame\":5}");
        int sent = game.sentToGame.size();
        send(MessageID.Req_Load_inGame, "5");
        // The sleep and idle give any late reply time to arrive before the counts are compared, so
        // a second send for the same version is shown to add nothing.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, game.sentToGame.size());
    }

    @Test
    public void roleReportsReachThePluginWithTheirTypes() {
        send(MessageID.Req_apiSelectServer, ROLE);
        send(MessageID.Req_apiCreateRole, ROLE);
        send(MessageID.Req_apiEnterGame, ROLE);
        send(MessageID.Req_apiLevelUp, ROLE);
        // Each of the four game requests reaches the plugin under its report name.
        for (String report : new String[]{"SELECT_SERVER_PAGE", "CREATE_ROLE", "ENTER_GAME", "UPGRADE_LEVEL"}) {
            assertNotNull(report, TestSupport.logged("sy-third-shenghe", "reportedData: " + report));
        }
        for (String type : new String[]{"create", "start", "upgrade"}) {
            String upload = channelLog("type=" + type);
            // The three channel uploads carry role r1 and level 12 from ROLE.
            assertTrue(upload, upload.contains("role_id=r1") && upload.contains("level=12"));
        }
    }

    @Test
    public void payReachesTheChannelInYuanWithItsExtensionAndAMissingKeyOpensNoPay() {
        send(MessageID.Req_apiPay, "{\"orderId\":\"o1\",\"sid\":\"s3\",\"serverName\":\"s\",\"roleId\":\"r1\","
                + "\"level\":\"12\",\"roleName\":\"r\",\"rmb\":6,\"name\":\"gem\",\"id\":\"p2\"}");
        String order = channelLog("pay: ");
        // rmb 6 reaches the channel as amount=6, and the extension joins roleId, product id and
        // sid with underscores into r1_p2_s3.
        assertTrue(order, order.contains("amount=6,") && order.contains("extend=r1_p2_s3") && order.contains("order=o1"));
        // The log is cleared so the earlier pay line cannot match the next check.
        ShadowLog.clear();
        send(MessageID.Req_apiPay, "{\"orderId\":\"o2\",\"sid\":\"s3\"}");
        // A pay request lacking the role and product keys opens no pay at all.
        assertEquals(null, channelLog("pay: "));
    }

    @Test
    public void copyOpenUrlAndResourceLogsDoTheirWork() {
        send(MessageID.Req_Copy, "code-123");
        ClipboardManager clipboard = (ClipboardManager) shell.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        send(MessageID.Req_windowOpen, "https://example.org/page");
        Intent view = shadowOf(shell.get()).getNextStartedActivity();
        // windowOpen starts a browsable VIEW intent for the exact address.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://example.org/page", view.getDataString());

        send(MessageID.ReqResourceUrlLog, "{\"roleName\":\"r\",\"level\":\"12\",\"url\":\"a.png\"}");
        // A resource log reaches GameTool's log as roleName, level and url joined by commas.
        assertNotNull(TestSupport.logged("GameTool", "r,12,a.png"));
        send(MessageID.ReqPrintResourceUrlLog, "");
        // printNativePath logs the game folder under the files folder.
        assertNotNull(TestSupport.logged("GameTool", "native path: " + new File(shell.get().getFilesDir(), "game")));
        send(MessageID.onState, "running");
        // An onState report from the game is logged with a prefix naming the interface.
        assertNotNull(TestSupport.logged("GameTool", "Get @onState: running"));
    }

    @Test
    public void deleteAccountSendsTheLastReportedRoleToTheChannel() {
        send(MessageID.Req_apiEnterGame, ROLE);
        send(MessageID.Req_DelUserAccount_Game, "");
        // Deleting the account puts the launcher background back up.
        assertNotNull(shell.get().findViewById(R.id.launcher_image));
        String cancellation = channelLog("openCancellation: ");
        // The uid sent to the channel is the second underscore-separated part of SDKUtil.userid.
        String uid = SDKUtil.userid.split("_")[1];
        assertTrue(cancellation, cancellation.contains("\"uid\":\"" + uid + "\"") && cancellation.contains("\"role_name\":\"r\"")
                && cancellation.contains("\"server_id\":\"s3\"") && cancellation.contains("\"level\":\"12\""));
    }

    @Test
    public void logoutAndLeaveGameSwitchTheAccount() throws Exception {
        send(MessageID.Req_Logout_Game, "");
        // Logout reports result 10 to the channel; the test then waits until the engine's view is
        // attached again and two result 0 lines are logged.
        assertNotNull(channelLog("result 10"));
        TestSupport.waitFor(() -> game.getRootFrameLayout().getParent() != null
                && ShadowLog.getLogsForTag("ChannelSdk").stream().filter(i -> i.msg.startsWith("result 0")).count() == 2);
        ShadowLog.clear();
        send(MessageID.Req_apiLeaveGame, "");
        // Leaving the game reports result 10 as well.
        assertNotNull(channelLog("result 10"));
    }

    @Test
    public void privacyRefusalStoresTheRefusalAndLeaves() throws Exception {
        send(MessageID.Req_DisagreePrivacyProtect, "");
        // Refusal stores 0 under ProtectionAgreement, finishes the shell and clears the engine's
        // game URL to null.
        assertEquals("0", shell.get().getSharedPreferences("conf", Context.MODE_PRIVATE)
                .getString("ProtectionAgreement", null));
        TestSupport.waitFor(() -> shell.get().isFinishing());
        assertEquals(null, game.getGameUrl());
    }
}
