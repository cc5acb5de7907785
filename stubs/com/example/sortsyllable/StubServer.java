package com.example.sortsyllable;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the two hosts that can't be had here, the config host and the pronunciation host:
 * an HTTP server on 127.0.0.1 that serves the files of stubs/ by name (the word list
 * launcher_game_syllable_ordering_cfg.txt and word.png, which every image_url names) and answers
 * /dictvoice with dictvoice.wav, keeping each /dictvoice query.
 */
public class StubServer {
    public static final String BASE = "http://127.0.0.1:8765";
    public static final String CFG_URL = BASE + "/launcher_game/launcher_game_syllable_ordering_cfg.txt";
    public static final List<String> voiceQueries = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.equals("dictvoice")) {
                voiceQueries.add(exchange.getRequestURI().getQuery());
                name = "dictvoice.wav";
            }
            File file = new File("stubs", name);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
