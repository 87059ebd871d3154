/*
 * Wraps a Callable or Runnable as a FutureTask that a MeasurementExecutor can order by compareTo.
 * At construction each task takes the next value of the executor's shared taskIndex counter.
 * High-priority tasks sort first, then by that index, so tasks of equal priority run in creation
 * order. A failure is logged under the task's name before it is stored in the future.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

final class MeasurementTask<V> extends FutureTask<V> implements Comparable {
    /**
     * An index of Long.MAX_VALUE is logged as an overflow, since ordering relies on indexes
     * growing.
     */
    private final long index;
    final boolean highPriority;
    private final String name;
    private final MeasurementExecutor executor;

    MeasurementTask(final MeasurementExecutor executor, final Callable callable, final boolean highPriority, final String name) {
        super(callable);
        this.executor = executor;
        Preconditions.checkNotNull(name);
        this.index = MeasurementExecutor.taskIndex.getAndIncrement();
        this.name = name;
        this.highPriority = highPriority;
        if (this.index == Long.MAX_VALUE) {
            executor.logger().error().log("Tasks index overflow");
        }
    }

    // Tasks built from a Runnable never take priority.
    MeasurementTask(final MeasurementExecutor executor, final Runnable runnable, final boolean highPriority, final String name) {
        super(runnable, null);
        this.executor = executor;
        Preconditions.checkNotNull(name);
        this.index = MeasurementExecutor.taskIndex.getAndIncrement();
        this.name = name;
        this.highPriority = false;
        if (this.index == Long.MAX_VALUE) {
            executor.logger().error().log("Tasks index overflow");
        }
    }

    @Override
    protected final void setException(final Throwable throwable) {
        this.executor.logger().error().log(this.name, throwable);
        super.setException(throwable);
    }

    // Priority tasks come first, then tasks in creation order.
    @Override
    public final int compareTo(final Object other) {
        final MeasurementTask measurementTask = (MeasurementTask)other;
        if (this.highPriority != measurementTask.highPriority) {
            // E.g. comparing a priority task with a normal one gives -1 from the priority side and
            // 1 from the other side.
            return measurementTask.highPriority ? 1 : -1;
        }
        if (this.index < measurementTask.index) {
            return -1;
        }
        if (this.index > measurementTask.index) {
            return 1;
        }
        // Each constructor takes a fresh index, so equal indexes arise when a task is compared
        // with itself; this is logged and treated as equal.
        this.executor.logger().warning().log("Two tasks share the same index. index", this.index);
        return 0;
    }
}
