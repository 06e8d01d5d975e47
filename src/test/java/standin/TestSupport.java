package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the tests and starts share: the loopback server, waiting on the main looper, the log. */
public final class TestSupport {
    /** The manifest's WX_FX_GAME_SECRET. */
    public static final String GAME_SECRET = "game_secret";

    private TestSupport() {
    }

    /** Starts the loopback stand-in server over the folder and points the app's HTTP at it. */
    public static LoopbackServer startServer(File files) throws IOException {
        LoopbackServer server = new LoopbackServer(GAME_SECRET, files);
        System.setProperty(OkHttpUtils.SERVER_SETTING, server.url());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The first line logged under the tag that holds the text, or null. */
    public static String logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return item.msg;
            }
        }
        return null;
    }
}
