package app.measurement;

/**
 * Sends user properties to the connected measurement service.
 */
final class EventUploader {
    // The connected service, or null while none is connected.
    EventService service;
    private final Logger logger;

    EventUploader(final Logger logger) {
        this.logger = logger;
    }

    Logger logger() {
        return this.logger;
    }

    // The attribute may be null.
    void dispatch(final EventService service, final UserAttributeRecord attribute, final ConditionalProperty property) {
        // Uses the argument rather than the field, so the field being null does not matter here; a
        // null argument throws.
        service.setUserProperty(attribute, property);
    }

    /**
     * Only logs; nothing is sent from here.
     */
    void afterDispatch() {
        this.logger.debug().log("User property sent to service");
    }
}
