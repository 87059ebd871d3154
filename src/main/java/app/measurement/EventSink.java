package app.measurement;

/**
 * Takes the times that timed tasks hand on.
 */
interface EventSink {
    /**
     * Implementations receive only the time, with no task or event attached.
     */
    void process(long time);
}
