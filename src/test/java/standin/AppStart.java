/*
 * Walks the start-up chain by hand, since Robolectric records started activities but does not
 * launch them. It builds the first activity and clicks agree in its consent dialog. It then builds
 * the splash activity from the intent that the first activity started, and the game shell from the
 * intent that the splash started. It waits until the shell has a game address, and finally sends a
 * version request into the game and prints the messages sent back. show and print are also used by
 * DemoStart to dump dialogs.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.sdk.R;
import com.calvevia.xieyi.MyFirstActivity;
import com.jhchannel.JHSplashActivity;
import com.sh.msg.MessageID;
import com.talvedor.wanxinjuhe2.MainActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app under Robolectric from its launcher activity, with the stand-ins and the loopback
 * server, and prints what each screen shows: consent dialog, splash, game shell, game.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Prints the texts and images of a view tree. */
    static void show(String screen, View root) {
        System.out.println("== " + screen);
        print(root, "  ");
    }

    private static void print(View view, String indent) {
        // Text views with empty text and image views with no drawable print nothing, but the walk
        // still descends into every ViewGroup child with the same indent, so the output is a flat
        // list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // getResourceEntryName throws Resources.NotFoundException for a view with no id, so
            // every image view that has a drawable needs a resource id.
            System.out.println(indent + "ImageView: " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void idle(int millis) {
        // Advances the paused main looper's clock by the given time and runs whatever falls due in
        // that span, so delayed posts get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void start() throws Exception {
        try (LoopbackServer server = TestSupport.startServer(folder.getRoot())) {
            Activity first = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
            Dialog consent = ShadowDialog.getLatestDialog();
            show("consent dialog", consent.getWindow().getDecorView());
            System.out.println("-> 同意");
            consent.findViewById(R.id.fx_btn_realname_ok).performClick();
            // Gives the work posted by the click 100 ms of looper time before the started activity
            // is read.
            idle(100);

            // The recorded intent is built into the next activity by hand, so the splash gets the
            // same extras it would get from a real launch.
            Intent splashIntent = shadowOf(first).getNextStartedActivity();
            Activity splash = Robolectric.buildActivity(JHSplashActivity.class, splashIntent).setup().get();
            show("splash " + splashIntent.getComponent().getShortClassName(), splash.getWindow().getDecorView());
            // One second of looper time lets the splash start the next activity; if it has not,
            // getNextStartedActivity gives null and reading that intent's component fails.
            idle(1000);

            Intent gameIntent = shadowOf(splash).getNextStartedActivity();
            ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class, gameIntent).setup();
            EgretNativeAndroid game = shell.get().nativeAndroid;
            show("game shell " + gameIntent.getComponent().getClassName() + " (logging in)",
                    shell.get().getWindow().getDecorView());
            // Login answers arrive in the background, so the looper is driven until a game address
            // is set.
            TestSupport.waitFor(() -> game.getGameUrl() != null);
            show("game", shell.get().getWindow().getDecorView());

            System.out.println("-> the game sends " + MessageID.ReqGetVersion + " \"\"");
            // callFromGame passes the message in as if the game had sent it; each entry of
            // sentToGame is then printed from its first two elements.
            game.callFromGame(MessageID.ReqGetVersion, "");
            for (String[] message : game.sentToGame) {
                System.out.println("  to the game: " + message[0] + " " + message[1]);
            }
            // The shell is torn down before the try block closes the server.
            shell.pause().stop().destroy();
        }
    }
}
