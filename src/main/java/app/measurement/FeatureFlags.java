package app.measurement;

/**
 * Per-app flags that the app's flag settings switch on.
 */
enum FeatureFlags {
    /**
     * Each flag counts only while its global switch in package internal is on.
     */
    RESET_SEQUENCES,
    DEDUPE_SEQUENCES
}
