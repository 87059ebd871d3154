package app.measurement;

import android.content.Context;

/**
 * Base of the HTTP helpers: holds the request context they run in.
 */
public abstract class HttpConnectionBase {
    private final RequestContext context;

    /**
     * Package-private, so every subclass must live in this package.
     */
    HttpConnectionBase(final RequestContext context) {
        this.context = context;
    }

    // Refuses use before the app's Context is known.
    protected final void checkInitialized() {
        if (this.context.getContext() == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * May return null; call checkInitialized first wherever a Context is required.
     */
    protected final Context getContext() {
        return this.context.getContext();
    }

    // Whether request bodies may be sent compressed.
    protected abstract boolean supportsCompression();
}
