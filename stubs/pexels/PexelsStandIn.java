/*
 * Stand-in for the Pexels API, which can't be had here: serves GET /v1/curated and
 * GET /v1/search?query=… (both paged by page and per_page) from stubs/pexels/catalogue.txt, and
 * each photo's src URLs as a small PNG of one solid colour. A request without an Authorization
 * header gets 401, as from the real API. Run from the project's root: java stubs/pexels/PexelsStandIn.java PORT
 */
package pexels;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

public class PexelsStandIn {

    private static final Path CATALOGUE = Path.of("stubs/pexels/catalogue.txt");

    private record Photo(String id, String photographer, String alt, Color colour) {
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        List<Photo> photos = new ArrayList<>();
        for (String line : Files.readAllLines(CATALOGUE)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] f = line.split("\\|");
                photos.add(new Photo(f[0], f[1], f[2], Color.decode(f[3])));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/", exchange -> answerApi(exchange, photos));
        server.createContext("/photos/", exchange -> answerImage(exchange, photos));
        server.start();
        return server;
    }

    private static void answerApi(HttpExchange exchange, List<Photo> photos) throws IOException {
        String key = exchange.getRequestHeaders().getFirst("Authorization");
        if (key == null || key.isBlank()) {
            send(exchange, 401, "application/json", "{\"error\":\"Unauthorized\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        List<Photo> matches = new ArrayList<>();
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/v1/curated")) {
            // Curated is the whole catalogue in file order, not a selection of the real API's
            // choosing.
            matches.addAll(photos);
        } else if (path.equals("/v1/search") && params.containsKey("query")) {
            // Keeps photos whose alt text contains every whitespace-separated query word as a
            // substring, ignoring case, in catalogue order. " Red  Car" becomes red and car, and
            // both must appear. The real API runs its own search and ranking.
            String[] words = params.get("query").toLowerCase(Locale.ROOT).trim().split("\\s+");
            for (Photo photo : photos) {
                String alt = photo.alt().toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) {
                    all &= alt.contains(word);
                }
                if (all) {
                    matches.add(photo);
                }
            }
        } else {
            send(exchange, 404, "application/json", "{\"error\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int perPage = Math.min(80, Math.max(1, Integer.parseInt(params.getOrDefault("per_page", "15"))));
        // Image links point back to this server, at the host the client asked for, and end in
        // .png. The real API links to its own image host instead.
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/photos/";
        // The reply carries only page, per_page, total_results and photos, and each src holds only
        // original and large. The real API adds next_page and further fields and sizes, such as
        // url, width, height, medium and tiny.
        StringBuilder json = new StringBuilder("{\"page\":" + page + ",\"per_page\":" + perPage
                + ",\"total_results\":" + matches.size() + ",\"photos\":[");
        int from = Math.min(matches.size(), (page - 1) * perPage);
        int to = Math.min(matches.size(), from + perPage);
        for (int i = from; i < to; i++) {
            Photo photo = matches.get(i);
            json.append(i > from ? "," : "").append("{\"id\":").append(photo.id())
                    .append(",\"photographer\":").append(quote(photo.photographer()))
                    .append(",\"alt\":").append(quote(photo.alt()))
                    .append(",\"src\":{\"original\":\"").append(base).append(photo.id()).append("/original.png\"")
                    .append(",\"large\":\"").append(base).append(photo.id()).append("/large.png\"}}");
        }
        json.append("]}");
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /photos/{id}/{size}.png: the photo's colour, 96 pixels square for "original", else 48. */
    private static void answerImage(HttpExchange exchange, List<Photo> photos) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        for (Photo photo : photos) {
            if (parts.length == 4 && photo.id().equals(parts[2])) {
                int size = parts[3].equals("original.png") ? 96 : 48;
                BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                graphics.setColor(photo.colour());
                graphics.fillRect(0, 0, size, size);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
                return;
            }
        }
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
