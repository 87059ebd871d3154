/*
 * Callback that receives an event with its origin, name, parameters and timestamp.
 */
package app.measurement;

import android.os.Bundle;

public interface EventListener {
    void onEvent(final String origin, final String name, final Bundle params, final long timestamp);
}
