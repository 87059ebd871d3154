package app.measurement;

/**
 * Follows the app's sessions; its runnables log through the tracker.
 */
final class SessionManager {
    /**
     * Package-visible so the runnables can reach the tracker's logger directly.
     */
    final MeasurementTracker tracker;

    SessionManager(final MeasurementTracker tracker) {
        this.tracker = tracker;
    }
}
