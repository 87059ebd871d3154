/*
 * Holds one Android Context, fixed at construction; a null one makes
 * HttpConnectionBase.checkInitialized throw.
 */
package app.measurement;

import android.content.Context;

/**
 * Gives request code the app's Context.
 */
public final class RequestContext {
    private final Context context;

    public RequestContext(final Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }
}
