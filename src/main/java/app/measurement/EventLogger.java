/*
 * Passes every logged event to each listener in list order, on the caller's thread.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each logged event to the registered listeners.
 */
final class EventLogger {
    /**
     * Copy-on-write, so listeners can be added or removed while logEvent iterates over a snapshot.
     */
    final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    void logEvent(final String origin, final String name, final long timestamp, final Bundle params) {
        for (final EventListener listener : this.listeners) {
            listener.onEvent(origin, name, params, timestamp);
        }
    }
}
