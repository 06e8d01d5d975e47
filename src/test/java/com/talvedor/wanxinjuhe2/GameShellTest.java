/*
 * Drives MainActivity under Robolectric against a loopback server that TestSupport starts over a
 * fresh temporary folder for each test, and checks where the login verification leads. Each test
 * builds the activity, then polls with TestSupport.waitFor, which runs the main looper until a
 * view, toast or log line appears, so answers from background HTTP work can reach the UI. A good
 * answer must put the game's root layout into the content view with an address carrying the user
 * id and channel parameters. A refused or empty answer must leave a toast, no game address and the
 * launcher image. Every test must assign shell, because stop tears it down.
 */
package com.talvedor.wanxinjuhe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.calvevia.sdk.SdkFunction;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import standin.LoopbackServer;
import standin.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LoopbackServer server;
    private ActivityController<MainActivity> shell;

    @Before
    public void start() throws Exception {
        // startServer also sets the system property that the app's HTTP client reads, so it has to
        // run before any activity is built in the test.
        server = TestSupport.startServer(folder.getRoot());
    }

    @After
    public void stop() {
        shell.pause().stop().destroy();
        server.close();
        // Clears the property that the verification test sets to point login at its own server, so
        // the setting cannot carry into the next test run in this JVM.
        System.clearProperty("standin.server");
    }

    private ViewGroup content() {
        return shell.get().findViewById(android.R.id.content);
    }

    /**
     * Counts the lines logged under that tag that start with initialize, used as the number of
     * times the game has started; the logout test expects the count to go from 1 to 2.
     */
    private int gameStarts() {
        return (int) ShadowLog.getLogsForTag("EgretNativeAndroid").stream()
                .filter(item -> item.msg.startsWith("initialize")).count();
    }

    @Test
    public void loginVerifiesTheAccountAndShowsTheGameWithItsAddress() throws Exception {
        shell = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = shell.get();
        assertSame(activity, SDKUtil.appActivity);
        // Login finishes asynchronously, so the test waits until the root layout of nativeAndroid
        // has replaced the launcher as the first child of the content view.
        TestSupport.waitFor(() -> content().getChildAt(0) == activity.nativeAndroid.getRootFrameLayout());

        Uri game = Uri.parse(activity.nativeAndroid.getGameUrl());
        // clearQuery strips the parameters so the base address can be compared on its own; the
        // following lines then check the parameters one by one.
        assertEquals("https://game-host.example/game/index.html", game.buildUpon().clearQuery().build().toString());
        assertTrue(SDKUtil.userid.startsWith("shenghe_"));
        assertEquals(SDKUtil.userid, game.getQueryParameter("userid"));
        assertEquals("0", game.getQueryParameter("safeTop"));
        assertEquals("android", game.getQueryParameter("platformId"));
        assertEquals("shenghe", game.getQueryParameter("qudao"));
        assertEquals("wanxin", game.getQueryParameter("channel"));
        assertEquals("shenghe", game.getQueryParameter("Token"));
        assertEquals("0", game.getQueryParameter("debug"));
        // For a parameter written as name= with no value, getQueryParameter gives an empty string
        // and not null, so this asserts the parameter is present but blank.
        assertEquals("", game.getQueryParameter("ingameVersion"));
        // containsAll only requires these names to be registered; externalInterfaces may hold
        // further entries without failing the test.
        assertTrue(activity.nativeAndroid.externalInterfaces.keySet().containsAll(java.util.Arrays.asList(
                "sendToNative", "@onState", "@onError", "@onJSError", "10001", "10002", "1001", "1007", "1099")));
        assertNotNull(TestSupport.logged("ChannelSdk", "onResume: MainActivity"));
        assertNotNull(TestSupport.logged("sy-third-shenghe", "initUserInfo"));
    }

    @Test
    public void aRefusedVerificationToastsAndShowsNoGame() throws Exception {
        // Closing the server before setup makes the verification request fail, which the activity
        // must turn into the refusal toast.
        server.close();
        shell = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> "登录验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shell.get().nativeAndroid.getGameUrl());
        assertNotNull(shell.get().findViewById(R.id.launcher_image));
    }

    @Test
    public void aVerificationAnswerWithoutAUserToastsAndShowsNoGame() throws Exception {
        // A one-element array lets the handler lambda read an answer that the test changes later,
        // which an effectively final local could not do.
        String[] answer = {"{\"ret\":0,\"msg\":\"账号已封禁\"}"};
        HttpServer login = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        login.createContext("/", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            // sendResponseHeaders treats 0 as a chunked body of unknown length and -1 as no body,
            // so an empty answer is sent as -1 rather than as its length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        login.start();
        // Points login at this server through the same property that stop clears; this has to
        // happen before the activity is built.
        System.setProperty("standin.server", "http://127.0.0.1:" + login.getAddress().getPort() + "/");
        try {
            shell = Robolectric.buildActivity(MainActivity.class).setup();
            // An answer with ret 0 and no data field must give a toast made of a fixed prefix
            // followed by the msg field, here the msg text from the answer above.
            TestSupport.waitFor(() -> "data空的--msg:::账号已封禁".equals(ShadowToast.getTextOfLatestToast()));
            // The first activity is torn down before the second is built, and shell is reassigned
            // so that stop destroys the second one.
            shell.pause().stop().destroy();
            answer[0] = "";
            shell = Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.waitFor(() -> "登录验证失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shell.get().nativeAndroid.getGameUrl());
        } finally {
            // Stops this extra server even when a wait times out; the shared server is still
            // closed in stop.
            login.stop(0);
        }
    }

    @Test
    public void aChannelLogoutShowsTheLoginBackgroundAndLogsInAgain() throws Exception {
        shell = Robolectric.buildActivity(MainActivity.class).setup();
        // The first login must finish and start the game once before the test logs out.
        TestSupport.waitFor(() -> gameStarts() == 1);
        SdkFunction.logout();
        // The launcher image must be back at once after logout, before the looper has run.
        assertNotNull(shell.get().findViewById(R.id.launcher_image));
        // A fresh login then starts the game a second time, and idling the looper lets the view
        // swap finish, so the game root is the content's first child again.
        TestSupport.waitFor(() -> gameStarts() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shell.get().nativeAndroid.getRootFrameLayout(), content().getChildAt(0));
    }
}
