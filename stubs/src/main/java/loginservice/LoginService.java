package loginservice;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for a server's own login service (a sign-in service, not rebuilt). It serves
 * /.well-known/custom_login.json with every host pointing at itself, and /authenticate for the
 * accounts it was started with, over TLS on localhost:443 with a self-signed certificate that the
 * JDK's keytool makes when the keystore is missing, and over plain HTTP on a port of its own.
 * Usage: LoginService KEYSTORE HTTP_PORT EMAIL:PASSWORD:PLAYER...
 */
public class LoginService {
    public static final String STORE_PASSWORD = "changeit";

    public static void main(String[] args) throws Exception {
        start(Path.of(args[0]), Integer.parseInt(args[1]), List.of(args).subList(2, args.length));
    }

    /** Starts the TLS and the plain HTTP server, in that order. */
    public static List<HttpServer> start(Path keystore, int httpPort, List<String> accounts) throws Exception {
        if (!Files.exists(keystore)) {
            new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                    "-keystore", keystore.toString(), "-storepass", STORE_PASSWORD, "-alias", "localhost", "-keyalg", "RSA",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "3650").inheritIO().start().waitFor();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(keystore.toFile(), STORE_PASSWORD.toCharArray()), STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);

        Map<String, String[]> accountsByEmail = new HashMap<>();
        for (String account : accounts) {
            accountsByEmail.put(account.split(":")[0], account.split(":", 3));
        }
        for (HttpServer server : List.of(https, http)) {
            String scheme = server == https ? "https://" : "http://";
            server.createContext("/.well-known/custom_login.json", exchange -> {
                String self = scheme + exchange.getRequestHeaders().getFirst("Host");
                JsonObject metadata = new JsonObject();
                metadata.addProperty("name", "Local Login");
                metadata.addProperty("message", "Log in with an account of this server.");
                for (String host : new String[] {"auth", "account", "session", "services"}) {
                    metadata.addProperty(host, self);
                }
                send(exchange, 200, metadata);
            });
            server.createContext("/authenticate", exchange -> {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                String[] account = accountsByEmail.get(request.get("username").getAsString());
                JsonObject answer = new JsonObject();
                if (account == null || !account[1].equals(request.get("password").getAsString())) {
                    answer.addProperty("error", "ForbiddenOperationException");
                    answer.addProperty("errorMessage", "Invalid credentials. Invalid username or password.");
                    send(exchange, 403, answer);
                    return;
                }
                JsonObject profile = new JsonObject();
                profile.addProperty("id", UUID.nameUUIDFromBytes(account[2].getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
                profile.addProperty("name", account[2]);
                answer.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
                answer.add("clientToken", request.get("clientToken"));
                answer.add("selectedProfile", profile);
                send(exchange, 200, answer);
            });
            server.start();
        }
        return List.of(https, http);
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
