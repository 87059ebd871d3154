package app.measurement;

/**
 * One filter's outcome; a null field leaves that part of the stored state unchanged. Timestamps
 * are in milliseconds.
 */
final class FilterResult {
    /**
     * Only the id is private; the outcome fields are read directly.
     */
    private final int filterId;
    final Boolean status;
    final Boolean result;
    final Long dynamicTimestamp;
    final Long sequenceTimestamp;
    private final boolean resetsSequence;
    private final boolean restartsSequence;

    /**
     * Only the four boxed values may be null; the two sequence booleans always carry a value.
     */
    FilterResult(final int filterId, final Boolean status, final Boolean result, final Long dynamicTimestamp, final Long sequenceTimestamp, final boolean resetsSequence, final boolean restartsSequence) {
        this.filterId = filterId;
        this.status = status;
        this.result = result;
        this.dynamicTimestamp = dynamicTimestamp;
        this.sequenceTimestamp = sequenceTimestamp;
        this.resetsSequence = resetsSequence;
        this.restartsSequence = restartsSequence;
    }

    int getFilterId() {
        return this.filterId;
    }

    // Whether the sequence starts over here (applied with the reset flag).
    boolean resetsSequence() {
        return this.resetsSequence;
    }

    // Whether the sequence starts over here (applied with the dedupe flag).
    boolean restartsSequence() {
        return this.restartsSequence;
    }
}
