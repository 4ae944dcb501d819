/*
 * Splits the posted body on & and decodes each name=value pair as UTF-8, dropping pairs with no =
 * or an empty name; a repeated name keeps its last value. Every post gets HTTP 200 with JSON, and
 * msg names the first absent field, checked in the order purchaseToken, productId, orderId.
 */
package com.wx.platform.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK platform's order-check server: an HTTP server on this machine's loopback
 * address that answers an order posted to PATH. A post missing purchaseToken, productId or
 * orderId gets result 1; a complete one gets result 0 and status 0 (delivered).
 */
public class OrderCheckServer {
    public static final String PATH = "/sdk_callback/payback/135/5_0_0";
    private final HttpServer server;

    /** Listens on the given port, or on a free one for 0. */
    public OrderCheckServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> fields = new HashMap<>();
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : form.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                byte[] reply = answer(fields).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
    }

    private static String answer(Map<String, String> fields) {
        try {
            JSONObject reply = new JSONObject();
            for (String name : new String[] {"purchaseToken", "productId", "orderId"}) {
                String value = fields.get(name);
                if (value == null || value.isEmpty()) {
                    return reply.put("result", 1).put("msg", name + " missing").toString();
                }
            }
            return reply.put("result", 0).put("status", 0).put("orderId", fields.get("orderId")).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
