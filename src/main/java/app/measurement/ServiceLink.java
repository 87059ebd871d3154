package app.measurement;

/**
 * A connector's connection to the service, holding the request it is working on.
 */
final class ServiceLink {
    /**
     * Written by ServiceConnector at the same time as its activeRequest.
     */
    ServiceRequest request;

    void setRequest(final ServiceRequest request) {
        this.request = request;
    }
}
