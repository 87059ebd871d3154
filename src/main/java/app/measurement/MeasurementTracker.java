package app.measurement;

/**
 * The part's core: its log, its worker-thread scheduler and its event logger.
 */
final class MeasurementTracker {
    private final Logger logger = new Logger();
    /**
     * Declared after logger because field initializers run in order and the scheduler needs the
     * logger.
     */
    private final MeasurementExecutor scheduler = new MeasurementExecutor(this.logger);
    private final EventLogger eventLogger = new EventLogger();

    MeasurementExecutor scheduler() {
        return this.scheduler;
    }

    // Refuses any thread but the scheduler's worker.
    void checkThread() {
        // Fails on every thread until the worker has started.
        if (!this.scheduler.isWorkerThread()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    Logger logger() {
        return this.logger;
    }

    EventLogger eventLogger() {
        return this.eventLogger;
    }
}
