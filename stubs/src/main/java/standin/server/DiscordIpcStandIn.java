// Stand-in for the Discord desktop client's IPC socket; not the real Discord.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on a Unix socket like the Discord desktop client: answers the handshake with READY and
 * every command with a frame echoing its nonce, and records the activities SET_ACTIVITY sets.
 * Frames are a little-endian opcode and length followed by UTF-8 JSON.
 */
public final class DiscordIpcStandIn {
    /**
     * READY carries only the version here; Discord's also carries the config and the logged-in
     * user.
     */
    private static final String READY = "{\"cmd\":\"DISPATCH\",\"evt\":\"READY\",\"data\":{\"v\":1}}";

    private final Path socketPath;
    private final ServerSocketChannel server;
    private final Set<SocketChannel> clients = ConcurrentHashMap.newKeySet();
    private final List<String> activities = new CopyOnWriteArrayList<>();

    private DiscordIpcStandIn(Path socketPath, ServerSocketChannel server) {
        this.socketPath = socketPath;
        this.server = server;
    }

    /** Replaces a stale socket file, binds and accepts clients on a daemon thread. */
    public static DiscordIpcStandIn start(Path socketPath) throws IOException {
        Files.deleteIfExists(socketPath);
        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(socketPath));
        DiscordIpcStandIn standIn = new DiscordIpcStandIn(socketPath, server);
        daemon(standIn::acceptLoop, "DiscordIpcStandIn-accept");
        return standIn;
    }

    /** Where the client looks: discord-ipc-0 in $XDG_RUNTIME_DIR, else $TMPDIR, else /tmp. */
    public static Path defaultSocketPath() {
        String dir = System.getenv("XDG_RUNTIME_DIR");
        if (dir == null || dir.isBlank()) dir = System.getenv("TMPDIR");
        if (dir == null || dir.isBlank()) dir = "/tmp";
        return Path.of(dir, "discord-ipc-0");
    }

    /** Each received activity's JSON in arrival order, "null" for a clear. */
    public List<String> activities() {
        return List.copyOf(activities);
    }

    /** Stops listening, drops the connected clients and removes the socket file. */
    public void close() {
        try {
            server.close();
            for (SocketChannel client : clients) client.close();
            Files.deleteIfExists(socketPath);
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    public static void main(String[] args) throws Exception {
        Path path = defaultSocketPath();
        start(path);
        System.out.println("Discord IPC stand-in listening on " + path);
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        try {
            while (true) {
                SocketChannel client = server.accept();
                clients.add(client);
                daemon(() -> serve(client), "DiscordIpcStandIn-client");
            }
        } catch (IOException closed) {
            // close() ends the loop
        }
    }

    private void serve(SocketChannel client) {
        try (client) {
            DataInputStream in = new DataInputStream(Channels.newInputStream(client));
            OutputStream out = Channels.newOutputStream(client);
            while (true) {
                int opcode = Integer.reverseBytes(in.readInt());
                byte[] payload = new byte[Integer.reverseBytes(in.readInt())];
                in.readFully(payload);
                JsonObject message = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
                switch (opcode) {
                    // The handshake's client_id is never checked here, unlike Discord, which ends
                    // the connection for an unknown one.
                    case 0 -> write(out, 1, READY);
                    case 1 -> write(out, 1, answer(message).toString());
                    // Ping: answered with a pong carrying the same payload.
                    case 3 -> write(out, 4, message.toString());
                    // Close, or anything unknown, ends the connection.
                    default -> { return; }
                }
            }
        } catch (IOException gone) {
            // client disconnected or close() was called
        } finally {
            clients.remove(client);
        }
    }

    /** Echoes the command and nonce; a SET_ACTIVITY is recorded and printed first. */
    private JsonObject answer(JsonObject command) {
        String cmd = command.get("cmd").getAsString();
        JsonElement data = JsonNull.INSTANCE;
        if (cmd.equals("SET_ACTIVITY")) {
            data = command.getAsJsonObject("args").get("activity");
            if (data == null) data = JsonNull.INSTANCE;
            activities.add(data.toString());
            System.out.println("Discord activity: " + data);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("cmd", cmd);
        answer.add("data", data);
        answer.add("evt", JsonNull.INSTANCE);
        answer.add("nonce", command.get("nonce"));
        return answer;
    }

    private static void write(OutputStream out, int opcode, String json) throws IOException {
        byte[] payload = json.getBytes(StandardCharsets.UTF_8);
        out.write(ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(opcode).putInt(payload.length).put(payload).array());
    }

    private static void daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }
}
