/*
 * Re-reads and reshuffles catalogue.json on each /list request, so equal seeds give equal pages
 * only while the file is unchanged. Entries whose video is "ads" keep that value rather than
 * getting a /video/ URL. The port is chosen by the system on each start.
 */
package videolist;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the video-list server (not reachable here), on the JDK's HTTP server at 127.0.0.1.
 * POST /list with {"page_number": n, "seed": s} answers page n of catalogue.json, in an order the
 * seed decides, as {"success": true, "data": {"video_list": [...]}}; past the last page
 * {"success": false}. Each video's URL points back at /video/, which serves the file's bytes.
 */
public class VideoListServer {
    public static final int PAGE_SIZE = 3;
    private final File dir;
    private final HttpServer server;

    /** dir holds catalogue.json and the video files it names. */
    public VideoListServer(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/list", this::list);
        server.createContext("/video/", this::video);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/list";
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        int page = request.get("page_number").getAsInt();
        List<JsonElement> catalogue = new ArrayList<>();
        JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "catalogue.json").toPath()), StandardCharsets.UTF_8))
                .getAsJsonArray().forEach(catalogue::add);
        Collections.shuffle(catalogue, new Random(request.get("seed").getAsLong()));

        JsonObject response = new JsonObject();
        int from = (page - 1) * PAGE_SIZE;
        response.addProperty("success", page >= 1 && from < catalogue.size());
        if (response.get("success").getAsBoolean()) {
            JsonArray videoList = new JsonArray();
            for (JsonElement entry : catalogue.subList(from, Math.min(from + PAGE_SIZE, catalogue.size()))) {
                JsonObject video = entry.getAsJsonObject();
                if (!video.get("video").getAsString().equals("ads"))
                    video.addProperty("video", url().replace("/list", "/video/") + video.get("video").getAsString());
                videoList.add(video);
            }
            JsonObject data = new JsonObject();
            data.add("video_list", videoList);
            response.add("data", data);
        }
        send(exchange, "application/json", new Gson().toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private void video(HttpExchange exchange) throws IOException {
        File file = new File(dir, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "video/mp4", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
