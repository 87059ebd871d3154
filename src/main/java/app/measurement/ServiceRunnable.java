/*
 * Runs the stored ServiceRequest through ServiceConnector.runRequest, passing false and the time
 * captured at construction. It then clears the connector's active request and the connection's
 * request; if runRequest throws, both stay set.
 */
package app.measurement;

final class ServiceRunnable implements Runnable {
    private final long time;
    private final ServiceRequest request;
    private final ServiceConnector connector;

    ServiceRunnable(ServiceConnector connector, ServiceRequest request, long time) {
        this.connector = connector;
        this.request = request;
        this.time = time;
    }

    @Override
    public final void run() {
        ServiceConnector.runRequest(this.connector, this.request, false, this.time);
        this.connector.activeRequest = null;
        this.connector.connection().setRequest(null);
    }
}
