package appserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's API server: lgn_prm and ads_prm on 127.0.0.1, answered from an accounts
 * file. Encrypted fields are AES with the key that the app holds, as Base64.
 */
public class MFIApiServer {
    private static final SecretKeySpec KEY = new SecretKeySpec("MFIfieldKey#2020".getBytes(UTF_8), "AES");
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private final List<String> accounts;
    private final HttpServer server;

    public MFIApiServer(Path accountsFile, int port) throws IOException {
        accounts = Files.readAllLines(accountsFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/lgn_prm", ex -> answer(ex, login(form(ex))));
        server.createContext("/ads_prm", ex -> answer(ex, ads(form(ex))));
        server.start();
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    private Map<String, Object> login(Map<String, String> f) throws IOException {
        String mail = crypt(Cipher.DECRYPT_MODE, f.get("ctm_mail")), device = crypt(Cipher.DECRYPT_MODE, f.get("ctm_imei"));
        String[] a = accounts.stream().map(l -> l.split(",")).filter(r -> r[0].equalsIgnoreCase(mail)).findFirst().orElse(null);
        if (a == null) return Map.of("success", 301, "message", "Please register first");
        if (!a[1].equals(device)) return Map.of("success", 201, "message", "Account in use on another device");
        String token = UUID.randomUUID().toString();
        sessions.put(token, a);
        int e = Cipher.ENCRYPT_MODE;
        return Map.of("success", 101, "message", "Welcome " + a[2], "ctm_tokn", crypt(e, token), "ctm_name", crypt(e, a[2]),
                "ctm_rfrl", crypt(e, a[3]), "date", crypt(e, LocalDate.now().toString()), "ctm_mail", crypt(e, a[0]));
    }

    private Map<String, Object> ads(Map<String, String> f) {
        String[] a = sessions.get(f.getOrDefault("ctm_tokn", ""));
        if (a == null) return Map.of("success", 201);
        return Map.of("success", 101, "ads_banr", a[4], "ads_intr", a[5], "tely", Boolean.parseBoolean(a[6]));
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return Arrays.stream(new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")).map(p -> p.split("=", 2))
                .collect(Collectors.toMap(kv -> kv[0], kv -> URLDecoder.decode(kv[1], UTF_8)));
    }

    private static void answer(HttpExchange ex, Map<String, Object> reply) throws IOException {
        byte[] body = new Gson().toJson(reply).getBytes(UTF_8);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String crypt(int mode, String text) throws IOException {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, KEY);
            return mode == Cipher.ENCRYPT_MODE
                    ? Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(UTF_8)))
                    : new String(c.doFinal(Base64.getDecoder().decode(text)), UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
