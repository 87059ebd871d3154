package app.measurement;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs MeasurementTasks one at a time on a single worker thread, in their compareTo order.
 */
final class MeasurementExecutor {
    // Shared by all tasks; starts at the lowest long so the whole range comes before the overflow.
    static final AtomicLong taskIndex = new AtomicLong(Long.MIN_VALUE);

    private final Logger logger;
    /**
     * Volatile because it is set on the thread that creates the worker and read on any thread.
     */
    private volatile Thread worker;
    // Tasks waiting for the worker are kept sorted by the priority queue.
    final ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(), runnable -> this.worker = new Thread(runnable, "Measurement Worker"));

    MeasurementExecutor(final Logger logger) {
        this.logger = logger;
    }

    Logger logger() {
        return this.logger;
    }

    boolean isWorkerThread() {
        // Always false before the first task starts, because no worker exists until then.
        return Thread.currentThread() == this.worker;
    }

    // Runs the runnable as a normal-priority task.
    void execute(final Runnable runnable) {
        this.pool.execute(new MeasurementTask<Void>(this, runnable, false, "Task exception on worker thread"));
    }
}
