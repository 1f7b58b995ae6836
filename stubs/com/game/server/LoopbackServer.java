package com.game.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.game.extensions.KeyUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in, on loopback, for the Weibo open API (a path in weiboAnswers gets its JSON) and for the
 * game's server (any other path: the body, decrypted with KeyUtils' key, goes back encrypted with
 * its length in Enc-Length, and a request without Cookie gets a session). got keeps each request:
 * the path, then its parameters or decrypted body.
 */
public class LoopbackServer {
    public final Map<String, String> weiboAnswers = new ConcurrentHashMap<String, String>();
    public final List<String> got = new CopyOnWriteArrayList<String>();
    public final String address;

    public LoopbackServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        address = "127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] reply;
        try {
            if (weiboAnswers.containsKey(path)) {
                got.add(path + "?" + (query != null ? query : new String(body, UTF_8)));
                reply = weiboAnswers.get(path).getBytes(UTF_8);
            } else {
                byte[] request = cipher(Cipher.DECRYPT_MODE).doFinal(body);
                got.add(path + " " + new String(request, UTF_8));
                reply = cipher(Cipher.ENCRYPT_MODE).doFinal(request);
                exchange.getResponseHeaders().add("Enc-Length", "" + reply.length);
                if (!exchange.getRequestHeaders().containsKey("Cookie")) {
                    exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + UUID.randomUUID() + "; Path=/");
                }
            }
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
        } catch (GeneralSecurityException e) {
            exchange.sendResponseHeaders(400, -1);
        }
        exchange.close();
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KeyUtils.createKey().getBytes(UTF_8), "AES"),
                new IvParameterSpec("1234567890123456".getBytes(UTF_8)));
        return cipher;
    }
}
