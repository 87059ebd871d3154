/*
 * Sends a user attribute and a conditional property through the uploader's current EventService.
 * When the uploader has no service, the data is dropped and an error is logged. Otherwise dispatch
 * receives the attribute, or null when omitAttribute is set, and afterDispatch runs after it.
 */
package app.measurement;

final class UserPropertyRunnable implements Runnable {
    private final boolean omitAttribute;
    private final UserAttributeRecord attribute;
    private final ConditionalProperty property;
    private final EventUploader uploader;

    UserPropertyRunnable(EventUploader uploader, boolean omitAttribute, UserAttributeRecord attribute, ConditionalProperty property) {
        this.uploader = uploader;
        this.omitAttribute = omitAttribute;
        this.attribute = attribute;
        this.property = property;
    }

    @Override
    public final void run() {
        // Read once, so the null check and dispatch use the same reference.
        EventService service = this.uploader.service;
        if (service == null) {
            this.uploader.logger().error().log("Discarding data. Failed to set user property");
            return;
        }
        this.uploader.dispatch(service, this.omitAttribute ? null : this.attribute, this.property);
        this.uploader.afterDispatch();
    }
}
