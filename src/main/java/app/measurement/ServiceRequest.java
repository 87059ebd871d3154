package app.measurement;

/**
 * A request for the service, run with the time it was made for.
 */
interface ServiceRequest {
    /**
     * ServiceConnector calls this before it decides whether to keep the request.
     */
    void run(long time);
}
