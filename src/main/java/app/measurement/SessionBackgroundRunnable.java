/*
 * Logs the automatic background event "_ab" with a debug line before it. The timestamp comes from
 * the SessionStartRunnable that scheduled this runnable.
 */
package app.measurement;

import android.os.Bundle;

final class SessionBackgroundRunnable implements Runnable {
    private final SessionStartRunnable start;

    SessionBackgroundRunnable(SessionStartRunnable start) {
        this.start = start;
    }

    @Override
    public final void run() {
        SessionStartRunnable start = this.start;
        SessionManager manager = start.owner;
        // Read at run time, so a change to the start runnable's non-final field before this runs
        // is seen.
        long timestamp = start.timestamp;
        manager.tracker.checkThread();
        manager.tracker.logger().debug().log("Application going to the background");
        manager.tracker.eventLogger().logEvent("auto", "_ab", timestamp, new Bundle());
    }
}
