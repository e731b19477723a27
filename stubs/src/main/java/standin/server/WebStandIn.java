// Stand-in for the Mojang profile and skin servers and the Modrinth version API; not the real services.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server for api.mojang.com, sessionserver.mojang.com, textures.minecraft.net and
 * api.modrinth.com, dispatched by path. Skins are PNGs named after the player.
 */
public final class WebStandIn implements AutoCloseable {
    public static final Path DEFAULT_KEYSTORE = Path.of("stubs", "stand-in.p12");
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;
    private final Path skinsDir;
    private final Map<String, byte[]> skins = new ConcurrentHashMap<>();
    private volatile List<String> modrinthVersions = List.of("1.0.0");

    private WebStandIn(int port, Path skinsDir, Path keystore) throws IOException {
        this.skinsDir = skinsDir;
        try (InputStream in = Files.newInputStream(keystore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load key from " + keystore, e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1:port with the key from stubs/stand-in.p12 (or -Dstandin.keystore). */
    public static WebStandIn start(int port, Path skinsDir) throws IOException {
        return start(port, skinsDir, Path.of(System.getProperty("standin.keystore", DEFAULT_KEYSTORE.toString())));
    }

    public static WebStandIn start(int port, Path skinsDir, Path keystore) throws IOException {
        return new WebStandIn(port, skinsDir, keystore);
    }

    /** Adds or replaces the skin served for a player name. */
    public void putSkin(String name, byte[] png) {
        skins.put(name, png);
    }

    /** The versions the Modrinth list returns, newest first. */
    public void setModrinthVersions(String... versionNumbers) {
        modrinthVersions = List.of(versionNumbers);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            // Only names with a skin here resolve to a profile; any other name gets 404, where the
            // real API finds every existing account.
            if (path.startsWith("/users/profiles/minecraft/")) {
                String name = findName(path.substring("/users/profiles/minecraft/".length()));
                if (name == null) {
                    send(exchange, 404, "application/json", json("{\"path\":\"" + path
                        + "\",\"errorMessage\":\"Couldn't find any profile with that name\"}"));
                } else {
                    send(exchange, 200, "application/json",
                        json("{\"id\":\"" + idOf(name) + "\",\"name\":\"" + name + "\"}"));
                }
            } else if (path.startsWith("/session/minecraft/profile/")) {
                String id = path.substring("/session/minecraft/profile/".length()).replace("-", "");
                String name = null;
                for (String known : allSkins().keySet()) {
                    if (idOf(known).equalsIgnoreCase(id)) name = known;
                }
                if (name == null) {
                    send(exchange, 204, null, new byte[0]);
                    return;
                }
                String textures = "{\"timestamp\":" + System.currentTimeMillis()
                    + ",\"profileId\":\"" + idOf(name) + "\",\"profileName\":\"" + name + "\","
                    + "\"textures\":{\"SKIN\":{\"url\":\"https://textures.minecraft.net/texture/"
                    + hash(allSkins().get(name)) + "\"}}}";
                String value = Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8));
                send(exchange, 200, "application/json", json("{\"id\":\"" + idOf(name) + "\",\"name\":\""
                    + name + "\",\"properties\":[{\"name\":\"textures\",\"value\":\"" + value + "\"}]}"));
            } else if (path.startsWith("/texture/")) {
                String hash = path.substring("/texture/".length());
                for (byte[] png : allSkins().values()) {
                    if (hash(png).equals(hash)) {
                        send(exchange, 200, "image/png", png);
                        return;
                    }
                }
                send(exchange, 404, "text/plain", json("Not found"));
            } else if (path.matches("/v2/project/[^/]+/version")) {
                String project = path.split("/")[3];
                StringBuilder body = new StringBuilder("[");
                List<String> versions = modrinthVersions;
                for (int i = 0; i < versions.size(); i++) {
                    if (i > 0) body.append(',');
                    String v = versions.get(i);
                    // Publish dates are made up, a fixed instant minus one day per position, so
                    // the first entry is the newest by date.
                    String date = java.time.Instant.parse("2025-01-01T12:00:00Z")
                        .minus(java.time.Duration.ofDays(i)).toString();
                    // Each version carries only a few fields, always a fabric release with no
                    // files or game versions, unlike the real Modrinth version objects.
                    body.append("{\"id\":\"stand-in-").append(i).append("\",\"project_id\":\"").append(project)
                        .append("\",\"name\":\"").append(v).append("\",\"version_number\":\"").append(v)
                        .append("\",\"version_type\":\"release\",\"loaders\":[\"fabric\"]")
                        .append(",\"date_published\":\"").append(date).append("\"}");
                }
                send(exchange, 200, "application/json", json(body.append(']').toString()));
            } else {
                send(exchange, 404, "text/plain", json("Not found"));
            }
        }
    }

    /** The skins folder's PNGs, then the ones put by tests (which win). */
    private Map<String, byte[]> allSkins() throws IOException {
        Map<String, byte[]> all = new LinkedHashMap<>();
        if (skinsDir != null && Files.isDirectory(skinsDir)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(skinsDir, "*.png")) {
                for (Path file : files) {
                    String fileName = file.getFileName().toString();
                    all.put(fileName.substring(0, fileName.length() - 4), Files.readAllBytes(file));
                }
            }
        }
        all.putAll(skins);
        return all;
    }

    /** Player names match without regard to letter case, as Mojang's do. */
    private String findName(String requested) throws IOException {
        for (String known : allSkins().keySet()) {
            if (known.equalsIgnoreCase(requested)) return known;
        }
        return null;
    }

    private static String idOf(String name) {
        // Ids are the offline-mode UUID of the name, not the account UUID the real profile API
        // returns, so they follow from the name alone.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return uuid.toString().replace("-", "");
    }

    private static String hash(byte[] png) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(png)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
