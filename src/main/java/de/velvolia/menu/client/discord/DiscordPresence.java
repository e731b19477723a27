package de.velvolia.menu.client.discord;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.HBLang;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Shows "in the menu" or "playing" as the activity of the local Discord client, over Discord's
 * IPC socket. Each frame is a little-endian opcode and length followed by UTF-8 JSON. All I/O runs
 * on one daemon thread; without a listening Discord nothing happens, and the next state change
 * tries to connect again.
 */
@Environment(EnvType.CLIENT)
public final class DiscordPresence {
    /**
     * Sent as client_id in the handshake frame built in connect.
     */
    private static final String DISCORD_APPLICATION_ID = "1300000000000000000";

    private static final int OP_HANDSHAKE = 0;
    private static final int OP_FRAME = 1;

    /**
     * One thread runs frames in the order tick queued them and is the only user of connection, in
     * and out.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "VelvoLia-Discord");
        // Daemon thread so a stalled Discord never keeps the game process alive on exit.
        thread.setDaemon(true);
        return thread;
    });

    /** Last state handed to the worker, null while off. Client thread only. */
    private static String lastState;

    // Worker thread only; all null while not connected.
    private static Closeable connection;
    private static DataInput in;
    private static DataOutput out;

    private DiscordPresence() {}

    /** Compares the state with the last one sent and hands a change to the worker. */
    public static void tick(class_310 client) {
        // A null field_1687 counts as being in the menu; a switched-off config gives null, which
        // clears the activity.
        String state = !ClientConfig.discordPresence ? null
            : HBLang.tr(client.field_1687 == null ? "Im Menü" : "Spielt VelvoLia.de");
        // Only a change is queued, so calling this every tick sends nothing while the state holds.
        // A failed send is not retried until the state changes again.
        if (Objects.equals(state, lastState)) return;
        lastState = state;
        WORKER.execute(() -> send(state));
    }

    /** Sets the activity to the state, or clears it for null. */
    private static void send(String state) {
        try {
            if (connection == null) {
                // Nothing to clear without a connection: Discord drops an activity with its socket.
                if (state == null) return;
                connect();
            }
            JsonObject activity = new JsonObject();
            activity.addProperty("state", state);
            JsonObject args = new JsonObject();
            args.addProperty("pid", ProcessHandle.current().pid());
            // A JSON null activity clears it; with a state it is set to {"state": state}.
            args.add("activity", state == null ? JsonNull.INSTANCE : activity);
            JsonObject command = new JsonObject();
            command.addProperty("cmd", "SET_ACTIVITY");
            command.add("args", args);
            command.addProperty("nonce", UUID.randomUUID().toString());
            write(OP_FRAME, command.toString());
            // Every command gets one answer; reading it here keeps the next reply aligned with its
            // own frame.
            readReply();
        } catch (IOException | RuntimeException e) {
            // Any failure, including a malformed reply, drops the connection; the next non-null
            // state connects again.
            disconnect();
        }
    }

    private static void connect() throws IOException {
        if (System.getProperty("os.name", "").startsWith("Windows")) {
            // RandomAccessFile is Closeable, DataInput and DataOutput at once, so the pipe serves
            // all three fields.
            RandomAccessFile pipe = new RandomAccessFile("\\\\.\\pipe\\discord-ipc-0", "rw");
            connection = pipe;
            in = pipe;
            out = pipe;
        } else {
            SocketChannel channel = SocketChannel.open(StandardProtocolFamily.UNIX);
            // Kept before connecting so a failed connect is closed by disconnect.
            connection = channel;
            channel.connect(UnixDomainSocketAddress.of(socketPath()));
            in = new DataInputStream(Channels.newInputStream(channel));
            out = new DataOutputStream(Channels.newOutputStream(channel));
        }
        // The handshake must come before any command. Its answer must be opcode 1 too, or
        // readReply throws and send disconnects.
        write(OP_HANDSHAKE, "{\"v\":1,\"client_id\":\"" + DISCORD_APPLICATION_ID + "\"}");
        readReply();
    }

    /** The first of $XDG_RUNTIME_DIR, $TMPDIR and /tmp that is set, with discord-ipc-0 in it. */
    private static Path socketPath() {
        String dir = System.getenv("XDG_RUNTIME_DIR");
        if (dir == null || dir.isBlank()) dir = System.getenv("TMPDIR");
        if (dir == null || dir.isBlank()) dir = "/tmp";
        return Path.of(dir, "discord-ipc-0");
    }

    private static void write(int opcode, String json) throws IOException {
        byte[] payload = json.getBytes(StandardCharsets.UTF_8);
        // Header of two little-endian ints, then the body: OP_FRAME with "{}" becomes 01 00 00 00
        // 02 00 00 00 7B 7D.
        out.write(ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(opcode).putInt(payload.length).put(payload).array());
    }

    /**
     * Reads and drops the one answer each frame gets, so the socket never fills. Anything but a
     * normal frame, such as Discord's close frame after an error, ends the connection.
     */
    private static void readReply() throws IOException {
        // DataInput reads big-endian, so bytes 01 00 00 00 arrive as 0x01000000; reverseBytes
        // turns that back into 1.
        int opcode = Integer.reverseBytes(in.readInt());
        // The body is consumed before the opcode check. A negative length throws
        // NegativeArraySizeException, which send also catches.
        in.readFully(new byte[Integer.reverseBytes(in.readInt())]);
        if (opcode != OP_FRAME) throw new IOException("Discord closed the connection");
    }

    private static void disconnect() {
        try {
            if (connection != null) connection.close();
        } catch (IOException ignored) {
            // already gone
        }
        // Cleared even when close fails, so the next send reconnects instead of writing to a dead
        // stream.
        connection = null;
        in = null;
        out = null;
    }
}
