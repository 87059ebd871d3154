/*
 * Hands background-session work to the tracker's scheduler as a SessionBackgroundRunnable, which
 * reads owner and timestamp from this object when it runs.
 */
package app.measurement;

final class SessionStartRunnable implements Runnable {
    final SessionManager owner;
    long timestamp;

    SessionStartRunnable(SessionManager owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.owner.tracker.scheduler().execute(new SessionBackgroundRunnable(this));
    }
}
