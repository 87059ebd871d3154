package app.measurement;

/**
 * Runs requests for the service and keeps the one that is pending.
 */
final class ServiceConnector {
    // The pending request, or null.
    ServiceRequest activeRequest;
    private final ServiceLink connection = new ServiceLink();

    ServiceLink connection() {
        return this.connection;
    }

    // Runs the request with the time; with keep set it stays pending on this and the connection.
    private void runRequest(final ServiceRequest request, final boolean keep, final long time) {
        // The request runs before it is stored, so if run throws nothing is kept.
        request.run(time);
        if (keep) {
            // Both references change together; without keep, any earlier pending request stays in
            // place.
            this.activeRequest = request;
            this.connection.setRequest(request);
        }
    }

    // Gives other classes of the package access to runRequest.
    static void runRequest(final ServiceConnector connector, final ServiceRequest request, final boolean keep, final long time) {
        connector.runRequest(request, keep, time);
    }
}
