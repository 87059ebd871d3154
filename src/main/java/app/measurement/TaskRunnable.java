/*
 * Calls process on the given EventSink with the time captured at construction.
 */
package app.measurement;

final class TaskRunnable implements Runnable {
    private final long time;
    private final EventSink sink;

    TaskRunnable(EventSink eventSink, long time) {
        this.sink = eventSink;
        this.time = time;
    }

    @Override
    public final void run() {
        this.sink.process(this.time);
    }
}
