/*
 * Runs socket.io long-polling sessions on an HTTP server bound to a free loopback port. handle
 * matches each request to a per-session packet queue by its sid. POST bodies are split by decode
 * and answered by receive, which adds replies to that queue, and GET polls empty the queue.
 */
package socketserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import paymentbackend.PaymentBackend;

/**
 * Stand-in for the UPI verification socket server: a socket.io server (engine.io protocol 3, long
 * polling only) on 127.0.0.1. A client that emits "upi-verification" with a payuId gets the event
 * "upi-verification" back with {"payuId", "status"}: the status of that payment in the back-end
 * stand-in's record (PaymentBackend.transaction(payuId, status) plays the payer's answer in the UPI
 * app), "pending" until then. Point PayUbizApiLayer.upiSocketUrl at url().
 */
public final class SocketServer {
    /** Each socket.io event received, as its JSON array. */
    public final List<String> events = new ArrayList<>();
    private final PaymentBackend backend;
    private final Map<String, BlockingQueue<String>> sessions = new ConcurrentHashMap<>();
    private final HttpServer server;

    public SocketServer(PaymentBackend backend) throws IOException {
        this.backend = backend;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/socket.io/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        String sid = query.get("sid");
        BlockingQueue<String> queue = sid == null ? null : sessions.get(sid);
        if (sid == null) {
            // Handshake: the engine.io open packet, then the socket.io connect of namespace "/".
            sid = UUID.randomUUID().toString();
            queue = new LinkedBlockingQueue<>();
            sessions.put(sid, queue);
            // The pingTimeout advertised here is never enforced: a session stays in sessions until
            // the client sends a close packet, whereas engine.io drops a session that sends no
            // ping in time.
            queue.add("0" + "{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
            queue.add("40");
        } else if (queue == null) {
            send(exchange, 400, "{\"code\":1,\"message\":\"Session ID unknown\"}");
            return;
        }
        if (exchange.getRequestMethod().equals("POST")) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            for (String packet : decode(body)) {
                receive(sid, queue, packet);
            }
            send(exchange, 200, "ok");
            return;
        }
        StringBuilder payload = new StringBuilder();
        try {
            String packet = queue.poll(1, TimeUnit.SECONDS);
            while (packet != null) {
                payload.append(packet.length()).append(':').append(packet);
                packet = queue.poll();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        send(exchange, 200, payload.length() == 0 ? "1:6" : payload.toString());
    }

    /** One engine.io packet: ping, close, or a socket.io event on namespace "/". */
    private void receive(String sid, BlockingQueue<String> queue, String packet) {
        if (packet.equals("2")) {
            queue.add("3");
        } else if (packet.equals("1")) {
            sessions.remove(sid);
        } else if (packet.startsWith("42")) {
            try {
                JSONArray event = new JSONArray(packet.substring(2));
                synchronized (events) {
                    events.add(event.toString());
                }
                if (event.getString(0).equals("upi-verification")) {
                    String payuId = event.getString(1);
                    String status = backend.upiStatus(payuId);
                    queue.add("42" + new JSONArray().put("upi-verification")
                            .put(new JSONObject().put("payuId", payuId).put("status", status)));
                }
            } catch (JSONException e) {
                queue.add("44\"" + e.getMessage() + "\"");
            }
        }
    }

    /** Packets of a payload: binary (0 or 1, length digits, 255, data) or text (length:data). */
    private static List<String> decode(byte[] body) {
        List<String> packets = new ArrayList<>();
        int i = 0;
        if (body.length > 0 && (body[0] == 0 || body[0] == 1)) {
            while (i < body.length) {
                int length = 0;
                for (i++; (body[i] & 0xff) != 255; i++) {
                    length = length * 10 + body[i];
                }
                packets.add(new String(body, i + 1, length, StandardCharsets.UTF_8));
                i += 1 + length;
            }
            return packets;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        while (i < text.length()) {
            int colon = text.indexOf(':', i);
            int length = Integer.parseInt(text.substring(i, colon));
            packets.add(text.substring(colon + 1, colon + 1 + length));
            i = colon + 1 + length;
        }
        return packets;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
