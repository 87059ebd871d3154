package internal;

/**
 * Global switch for sequence dedupe; an app's DEDUPE_SEQUENCES flag counts only while it is on.
 */
public final class SequenceDedupeFeature {
    // On, so that each app's own flag decides.
    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Volatile, so other threads see the change at their next isEnabled call.
     */
    public static void setEnabled(final boolean value) {
        enabled = value;
    }
}
