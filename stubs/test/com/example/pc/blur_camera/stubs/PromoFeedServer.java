package com.example.pc.blur_camera.stubs;

import com.example.pc.blur_camera.Splashscreen;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Test and start stand-in for the promo feed server that Splashscreen reads, which can't be had:
 * the JDK's HTTP server on 127.0.0.1 at a free port. GET /products answers promo_products.json
 * (beside this file: made-up apps in the feed's format, one of them this app), and
 * GET /image/NAME answers the placeholder icon promo_icon.png for any image name.
 * start() serves it once per class loader and points Splashscreen.productsUrl and imageBaseUrl at it.
 */
public final class PromoFeedServer {
    private static final String DIR = "stubs/test/com/example/pc/blur_camera/stubs/";
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/products", exchange -> send(exchange, "promo_products.json", "application/json"));
            server.createContext("/image/", exchange -> send(exchange, "promo_icon.png", "image/png"));
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Splashscreen.productsUrl = base + "/products";
        Splashscreen.imageBaseUrl = base + "/image/";
    }

    private static void send(HttpExchange exchange, String file, String type) throws IOException {
        byte[] body = Files.readAllBytes(Paths.get(DIR + file));
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
