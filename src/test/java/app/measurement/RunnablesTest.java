/*
 * Tests the measurement package's executor and runnables under Robolectric, watching their effects
 * through ShadowLog, listener queues and the fields they set. Each test gets a fresh
 * MeasurementTracker, whose scheduler, event logger and logger the runnables share.
 */
package app.measurement;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RunnablesTest {
    private final MeasurementTracker tracker = new MeasurementTracker();

    /**
     * True when a log line under Logger.TAG has exactly this level and message.
     */
    private static boolean logged(int type, String msg) {
        return ShadowLog.getLogsForTag(Logger.TAG).stream().anyMatch(l -> l.type == type && l.msg.equals(msg));
    }

    @Test
    public void executorOrdersTasksAndLogsFailure() throws Exception {
        MeasurementExecutor executor = tracker.scheduler();
        CountDownLatch gate = new CountDownLatch(1);
        List<String> order = new CopyOnWriteArrayList<>();
        // This first task blocks on the gate, so tasks queued by execute wait behind it, while
        // tasks put straight on the pool can run.
        executor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        executor.execute(() -> order.add("a"));
        executor.pool.execute(new MeasurementTask<>(executor, (Callable<Object>) () -> {
            throw new IOException("boom");
        }, true, "Failing task"));
        executor.pool.execute(new MeasurementTask<>(executor, (Callable<Object>) () -> order.add("p"), true, "p"));
        executor.execute(() -> order.add("b"));
        MeasurementTask<Object> last = new MeasurementTask<>(executor, (Callable<Object>) () -> null, false, "last");
        executor.pool.execute(last);
        gate.countDown();
        // Waits up to 5 s for the last pool task before the order is checked.
        last.get(5, SECONDS);
        // p ran while the gate held; a and b kept their execute order.
        assertEquals(List.of("p", "a", "b"), order);
        assertTrue(logged(Log.ERROR, "Failing task: java.io.IOException: boom"));
    }

    @Test
    public void sessionStartLogsBackgroundEventOnWorker() throws Exception {
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        tracker.eventLogger().listeners.add((origin, name, params, time) ->
                got.add(origin + name + time + params.isEmpty() + tracker.scheduler().isWorkerThread()));
        new SessionStartRunnable(new SessionManager(tracker), 42).run();
        // Origin auto, name _ab, time 42, empty params, and true for running on the worker thread.
        assertEquals("auto_ab42truetrue", got.poll(5, SECONDS));
        // Only one event arrives within 200 ms after the first.
        assertNull(got.poll(200, MILLISECONDS));
        assertTrue(logged(Log.DEBUG, "Application going to the background"));
    }

    @Test(expected = IllegalStateException.class)
    public void checkThreadRefusesOtherThreads() {
        // The test thread is not the worker, so the check must throw.
        tracker.checkThread();
    }

    @Test
    public void userPropertyReachesServiceOrIsDropped() {
        EventUploader uploader = new EventUploader(tracker.logger());
        UserAttributeRecord attribute = new UserAttributeRecord("n", 1);
        // Without a service, the attribute is dropped with an error log.
        new UserPropertyRunnable(uploader, false, attribute, null).run();
        assertTrue(logged(Log.ERROR, "Discarding data. Failed to set user property"));
        uploader.service = new EventService();
        new UserPropertyRunnable(uploader, true, attribute, null).run();
        new UserPropertyRunnable(uploader, false, attribute, null).run();
        // The run with true hands the service null and the run with false hands it the attribute,
        // in call order.
        assertEquals(Arrays.asList(null, attribute), uploader.service.attributes);
    }

    @Test
    public void serviceRunnableRunsThenClears() {
        ServiceConnector connector = new ServiceConnector();
        long[] ran = new long[1];
        ServiceRequest request = time -> ran[0] = time;
        ServiceConnector.runRequest(connector, request, true, 1);
        // runRequest leaves the request on the connection; running it with time 7 must call it and
        // clear both references.
        assertSame(request, connector.connection().request);
        new ServiceRunnable(connector, request, 7).run();
        assertEquals(7, ran[0]);
        assertNull(connector.activeRequest);
        assertNull(connector.connection().request);
    }

    @Test
    public void taskRunnableHandsItsTime() {
        long[] got = new long[1];
        // The runnable passes its own time, 9, to the callback.
        new TaskRunnable(time -> got[0] = time, 9).run();
        assertEquals(9, got[0]);
    }
}
