package app.measurement;

import android.util.Log;

/**
 * The part's log: error, warning and debug channels writing to the Android log.
 */
final class Logger {
    /**
     * Every channel writes under this single tag.
     */
    static final String TAG = "Measurement";

    private final Channel error = new Channel(Log.ERROR);
    private final Channel warning = new Channel(Log.WARN);
    private final Channel debug = new Channel(Log.DEBUG);

    Channel error() {
        return this.error;
    }

    Channel warning() {
        return this.warning;
    }

    Channel debug() {
        return this.debug;
    }

    /**
     * Writes at one priority.
     */
    static final class Channel {
        private final int priority;

        Channel(final int priority) {
            this.priority = priority;
        }

        void log(final String message) {
            // Log.println writes whatever the priority, so filtering is left to whoever reads the
            // log.
            Log.println(this.priority, TAG, message);
        }

        // The value follows the message, e.g. "Two tasks share the same index. index: 5".
        void log(final String message, final Object value) {
            // String concatenation turns a null value into "null".
            Log.println(this.priority, TAG, message + ": " + value);
        }
    }
}
