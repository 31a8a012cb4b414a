/*
 * Stand-in for the fusion server, which is not available here: a small HTTP server on 127.0.0.1
 * that answers the SDK's form posts. "pay" creates an order for real (a new fs_bill_no, the
 * channel's MD5 sign, AES-encrypted pay_args); "activation" records the device.
 * Start it with: java -cp target/classes fusionserver.FusionServer [port]
 * (the port defaults to the one that fs_sdk_url names in src/main/assets/fusion_config.properties).
 */
package fusionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FusionServer {

    static final String AES_KEY = "YOUR_AES_KEY_16B";
    static final String CHANNEL_API_KEY = "YOUR_UC_API_KEY";

    /** Each order request and activation that the server received, its form fields. */
    public static final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, String>> activations = Collections.synchronizedList(new ArrayList<>());

    private static final AtomicLong billCount = new AtomicLong();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        System.out.println(start(port) ? "fusion server listening on 127.0.0.1:" + port : "port " + port + " is taken");
    }

    /** The port that the shipped config's fs_sdk_url names. */
    public static int configuredPort() throws IOException {
        Properties config = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("src/main/assets/fusion_config.properties"))) {
            config.load(in);
        }
        return URI.create(config.getProperty("fs_sdk_url")).getPort();
    }

    /** Starts listening; false when this or another server already listens on the port. */
    public static synchronized boolean start(int port) throws IOException {
        if (server != null) {
            return false;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return false;
        }
        String base = "http://127.0.0.1:" + port + "/";
        server.createContext("/pay", exchange -> answer(exchange, pay(form(exchange), base)));
        server.createContext("/activation", exchange -> answer(exchange, activation(form(exchange))));
        server.start();
        return true;
    }

    static String pay(Map<String, String> order, String base) {
        orders.add(order);
        int money;
        try {
            money = Integer.parseInt(order.getOrDefault("pay_money", ""));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return "{\"code\":1001,\"msg\":" + quote("充值金额必须大于0") + "}";
        }
        String billNo = "FS" + System.currentTimeMillis() + billCount.incrementAndGet();
        String amount = String.format(Locale.US, "%.2f", money / 100.0);
        String notifyUrl = base + "notify";
        // The channel's sign: the pay's fields sorted by name, then the channel API key.
        String sign = md5("accountId=" + order.getOrDefault("login_account", "") + "amount=" + amount
                + "callbackInfo=" + billNo + "cpOrderId=" + billNo + "notifyUrl=" + notifyUrl + CHANNEL_API_KEY);
        String payArgs = "{\"uc_callbackinfo\":" + quote(billNo) + ",\"uc_sign\":" + quote(sign)
                + ",\"fs_notify_url\":" + quote(notifyUrl) + "}";
        System.out.println("fusion server: order " + billNo + ", " + amount + " yuan for " + order.get("goods_name"));
        return "{\"code\":0,\"msg\":\"ok\",\"fs_bill_no\":" + quote(billNo) + ",\"pay_type\":1,\"enc_type\":\"AES\",\"pay_args\":"
                + quote(encrypt(payArgs)) + "}";
    }

    static String activation(Map<String, String> device) {
        activations.add(device);
        System.out.println("fusion server: activation " + device);
        return "{\"code\":0,\"msg\":\"ok\"}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }
}
