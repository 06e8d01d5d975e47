/*
 * Checks that MdidWorker hands the OAID back to its callers on the main thread, and that a second
 * concurrent call or a null callback does not stop delivery. The listener's finish code arrives
 * while the test thread only waits on a latch; the id callback runs only once the main looper is
 * driven. MdidWorker.instance() is shared by the tests, so each test sets the listener again
 * before calling asyncOAID.
 */
package site.melradex.yw.utils.mdid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MdidWorkerTest {
    /**
     * Arrays let the lambdas store results that the test thread reads while waitFor runs the main
     * looper.
     */
    private final String[] ids = new String[2];
    private final Thread[] threads = new Thread[2];

    @Test
    public void theIdReachesTheListenerOnTheMainThreadAfterADelayedResult() throws Exception {
        AtomicInteger code = new AtomicInteger();
        CountDownLatch finished = new CountDownLatch(1);
        MdidWorker.instance().setMdidResultListener(new MdidWorker.ReqMdidResultListener() {
            @Override
            public void requestFinish(int result, String message) {
                code.set(result);
                finished.countDown();
            }

            @Override
            public void error(ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }).asyncOAID(RuntimeEnvironment.getApplication(), oaid -> {
            ids[0] = oaid;
            threads[0] = Thread.currentThread();
        });

        // The finish code must arrive without the main looper being run, since the test thread
        // only blocks on the latch here.
        finished.await(10, TimeUnit.SECONDS);
        assertEquals(MdidWorker.ErrorCode.INIT_ERROR_RESULT_DELAY, code.get());
        // The id itself arrives only once the looper runs, and it must be delivered on the main
        // looper's thread.
        TestSupport.waitFor(() -> ids[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), threads[0]);
    }

    @Test
    public void aSecondCallerWhileOneRunsGetsTheSameId() throws Exception {
        MdidWorker worker = MdidWorker.instance().setMdidResultListener(null);
        // The second call is made while the first may still be running; both callbacks must get
        // the same non-null id.
        worker.asyncOAID(RuntimeEnvironment.getApplication(), oaid -> ids[0] = oaid);
        worker.asyncOAID(RuntimeEnvironment.getApplication(), oaid -> ids[1] = oaid);
        TestSupport.waitFor(() -> ids[0] != null && ids[1] != null);
        assertEquals(ids[0], ids[1]);
        assertNotNull(ids[0]);
    }

    @Test
    public void aNullListenerLeavesLaterCallersServed() throws Exception {
        MdidWorker worker = MdidWorker.instance().setMdidResultListener(null);
        // A null callback on the first call must not stop the second caller from getting its id.
        worker.asyncOAID(RuntimeEnvironment.getApplication(), null);
        worker.asyncOAID(RuntimeEnvironment.getApplication(), oaid -> ids[0] = oaid);
        TestSupport.waitFor(() -> ids[0] != null);
    }
}
