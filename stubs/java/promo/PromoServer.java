/*
 * A stand-in for the app's promo server, which can't be had. It listens on 127.0.0.1 only and
 * serves, for GET /<name>, the reply stored as <name>.json in its data folder ({"status": true,
 * "ac_link", "privacy_link", "data": [{"title", "icon_url", "link"}]}), or any other file there
 * as it is (the icons); anything else is a 404. A POST to /install is an install report: it is
 * recorded in memory and printed.
 *
 * Run: java -cp target/classes promo.PromoServer stubs/promo-data [port]   (port 8765, as in the
 * app's promo_server_url setting)
 */
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromoServer {

    private final HttpServer server;
    private final List<String> installReports = Collections.synchronizedList(new ArrayList<String>());

    private PromoServer(final File dataDir, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(1);
                byte[] body;
                if (name.equals("install") && exchange.getRequestMethod().equals("POST")) {
                    String report = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
                    installReports.add(report);
                    System.out.println("install report: " + report);
                    body = "{\"status\": true}".getBytes(StandardCharsets.UTF_8);
                } else {
                    File file = new File(dataDir, name + ".json");
                    if (!file.isFile())
                        file = new File(dataDir, name);
                    if (!file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                    }
                    body = Files.readAllBytes(file.toPath());
                }
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public static PromoServer start(File dataDir, int port) throws IOException {
        return new PromoServer(dataDir, port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The install reports received so far, each as its decoded form, e.g. "app_name=X&package=Y". */
    public List<String> installReports() {
        return new ArrayList<>(installReports);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        start(new File(args.length > 0 ? args[0] : "stubs/promo-data"), port);
        System.out.println("promo server stand-in on http://127.0.0.1:" + port + "/");
    }
}
