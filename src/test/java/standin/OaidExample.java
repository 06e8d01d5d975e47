/*
 * Requests one OAID through MdidWorker with a listener that logs either the finish code or the
 * reflection failure. It then waits for the id callback, which the worker posts to the main
 * looper.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.melradex.yw.utils.mdid.MdidWorker;

/** Runs the README's OAID example. */
@RunWith(RobolectricTestRunner.class)
public class OaidExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        MdidWorker.instance()
                .setMdidResultListener(new MdidWorker.ReqMdidResultListener() {
                    @Override
                    public void requestFinish(int code, String message) {
                        Log.d("oaid", code + " " + message);
                    }

                    @Override
                    public void error(ReflectiveOperationException e) {
                        Log.e("oaid", "no identifier service", e);
                    }
                })
                .asyncOAID(context, oaid -> System.out.println("OAID: " + oaid));

        // The id comes on the main thread.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            // Sleeps while the main looper has nothing queued; once the worker posts the id, the
            // loop ends and idle runs the callback. There is no time limit, so if nothing is ever
            // posted the loop keeps running.
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
