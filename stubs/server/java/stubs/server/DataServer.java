/*
 * Stands in for the app's data servers (version file, blacklist, whitelist, area codes, data feed
 * and the report endpoint), which can't be reached here. It serves the plain files in
 * stubs/server/data (or the directory in the system property jc.server.data), zips them when
 * asked, serves one placeholder picture for each of the feed's photos, and records the reports
 * posted to it. The app is pointed at it with the system property
 * jc.server set to url().
 * Run: java -cp <test class path> stubs.server.DataServer [port]
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DataServer {
    private static final String XML = "text/xml; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String ZIP = "application/zip";

    private final HttpServer server;
    private final File dataDir;
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    private DataServer(HttpServer server) {
        this.server = server;
        this.dataDir = new File(System.getProperty("jc.server.data", "stubs/server/data"));
    }

    public static DataServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        DataServer dataServer = new DataServer(http);
        http.createContext("/", dataServer::handle);
        http.start();
        return dataServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The decoded form fields of each report posted so far, oldest first. */
    public List<Map<String, String>> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 500;
        try {
            status = respond(exchange, exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        } catch (IOException e) {
            // e.g. a data file missing
            status = send(exchange, 500, XML, e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            System.err.println("DataServer " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status);
            exchange.close();
        }
    }

    private int respond(HttpExchange exchange, String method, String path) throws IOException {
        if (path.equals("/reportcalland")) {
            if (!method.equals("POST")) {
                return send(exchange, 405, XML, new byte[0]);
            }
            reports.add(formFields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            return send(exchange, 200, XML, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>OK</result>".getBytes(StandardCharsets.UTF_8));
        }
        if (!method.equals("GET")) {
            return send(exchange, 404, XML, new byte[0]);
        }
        String versions = read("junkcalldataversion.xml");
        String wl = element(versions, "version_wl");
        String ac = element(versions, "version_areacode");
        String feedZip = jsonString(read("datafeed-version.json"), "zip");
        switch (path) {
            case "/callfilter-data.example/junkcalldataversion.xml":
                return send(exchange, 200, XML, bytes("junkcalldataversion.xml"));
            case "/data/blacklist.zip":
                String bl = "blacklist_" + element(versions, "version");
                return send(exchange, 200, ZIP, zip(bl + ".zip", zip(bl + ".xml", bytes("blacklist.xml"))));
            case "/datafeed/_xml/version2016.xml":
                return send(exchange, 200, JSON, bytes("datafeed-version.json"));
        }
        if (path.equals("/sample-app.appspot.example/_sample-app/_whitelist/whitelist_" + wl + ".zip")) {
            return send(exchange, 200, ZIP, zip("whitelist_" + wl + ".txt", bytes("whitelist.txt")));
        }
        if (path.equals("/data/countryprefix/prefixlist_" + ac + ".zip")) {
            return send(exchange, 200, ZIP, zip("prefixlist_" + ac + ".json", bytes("prefixlist.json")));
        }
        if (path.equals("/datafeed/_xml/" + feedZip)) {
            // the feed's pictures are on the host this server stands in for
            byte[] feed = read("datafeed.json").replace("https://storage.example", url()).getBytes(StandardCharsets.UTF_8);
            return send(exchange, 200, ZIP, zip(feedZip.replaceFirst("\\.zip$", "") + ".json", feed));
        }
        if (path.startsWith("/datafeed/photos/")) {
            return send(exchange, 200, "image/png", bytes("photo.png"));
        }
        return send(exchange, 404, XML, new byte[0]);
    }

    private static int send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        return status;
    }

    private byte[] bytes(String name) throws IOException {
        return Files.readAllBytes(new File(dataDir, name).toPath());
    }

    private String read(String name) throws IOException {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<\\s]*)\\s*</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static String jsonString(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static byte[] zip(String entryName, byte[] content) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buffer)) {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(content);
            zip.closeEntry();
        }
        return buffer.toByteArray();
    }

    private static Map<String, String> formFields(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        DataServer dataServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.err.println("DataServer at " + dataServer.url() + " (run the app with -Djc.server=" + dataServer.url() + ")");
    }
}
