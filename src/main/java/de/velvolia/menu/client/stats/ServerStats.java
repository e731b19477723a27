/*
 * Runs a Minecraft Server List Ping against a fixed host on one daemon scheduler thread and stores
 * the online and max player counts in atomic integers that other threads read. startPolling
 * schedules ping to run at once and then every 60 seconds. ping sends a handshake and then a
 * status request, each framed with a VarInt length, and reads the JSON status reply. It pulls the
 * counts out with a plain text search rather than a JSON parser. Any failure leaves the last
 * stored values in place.
 */
package de.velvolia.menu.client.stats;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Pings the server every 60 s via the Minecraft Server List Ping protocol
 * and caches the result so all screens can read it without extra threads.
 */
@Environment(EnvType.CLIENT)
public final class ServerStats {
    private static final String HOST = "play-server.example";
    private static final int    PORT = 25565;
    private static final int    TIMEOUT_MS = 3000;

    private static final AtomicInteger onlinePlayers = new AtomicInteger(-1);
    /**
     * Starts at 0, unlike the -1 marker used for the online count.
     */
    private static final AtomicInteger maxPlayers    = new AtomicInteger(0);

    private static final ScheduledExecutorService scheduler =
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "VelvoLia-Stats");
            // A daemon thread does not keep the JVM running when the game exits.
            t.setDaemon(true);
            return t;
        });

    private ServerStats() {}

    /** Starts polling immediately and then every 60 seconds. */
    public static void startPolling() {
        scheduler.scheduleAtFixedRate(ServerStats::ping, 0, 60, TimeUnit.SECONDS);
    }

    /** Returns -1 until the first successful ping. */
    public static int getOnlinePlayers() { return onlinePlayers.get(); }
    public static int getMaxPlayers()    { return maxPlayers.get(); }

    // ── Server List Ping ──────────────────────────────────────────────────────

    private static void ping() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(HOST, PORT), TIMEOUT_MS);
            // Both connecting and each read are limited to 3 s, so a silent server makes ping end
            // by exception.
            socket.setSoTimeout(TIMEOUT_MS);

            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream  in  = new DataInputStream(socket.getInputStream());

            // Handshake packet (id=0, protocol=767)
            byte[] handshake = buildHandshake();
            // Each packet is sent as a VarInt byte length followed by its body. The status request
            // body is just packet id 0, hence a length of 1.
            writeVarInt(out, handshake.length);
            out.write(handshake);

            // Status-Request packet (id=0, no data)
            writeVarInt(out, 1); // length
            writeVarInt(out, 0); // packet id

            out.flush();

            // Read response length + id
            readVarInt(in); // total length
            readVarInt(in); // packet id (0x00)

            // The reply body after the packet id is a string: a VarInt byte count followed by the
            // text.
            int jsonLen = readVarInt(in);
            byte[] jsonBytes = in.readNBytes(jsonLen);
            String json = new String(jsonBytes);

            // Each count is stored only when found, so a reply missing one key updates just the
            // other.
            int online = parseIntAfter(json, "\"online\":");
            int max    = parseIntAfter(json, "\"max\":");

            if (online >= 0) onlinePlayers.set(online);
            if (max    >= 0) maxPlayers.set(max);

        } catch (Exception ignored) {
            // server unreachable — keep old values
        }
    }

    private static byte[] buildHandshake() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(buf);
        // The handshake fields go in this order: id, protocol, address as a length-prefixed
        // string, two-byte big-endian port, and next state 1.
        writeVarInt(d, 0x00);           // packet id
        writeVarInt(d, 767);            // protocol version
        writeString(d, HOST);           // server address
        d.writeShort(PORT);             // port
        writeVarInt(d, 1);              // next state: status
        return buf.toByteArray();
    }

    // ── VarInt helpers ────────────────────────────────────────────────────────

    private static void writeVarInt(DataOutputStream out, int val) throws Exception {
        // Seven bits go in each byte, low bits first, with the high bit marking that more bytes
        // follow. For example, 767 is written as 0xFF 0x05. The unsigned shift makes negative
        // values end after five bytes.
        while ((val & ~0x7F) != 0) {
            out.writeByte((val & 0x7F) | 0x80);
            val >>>= 7;
        }
        out.writeByte(val);
    }

    private static int readVarInt(DataInputStream in) throws Exception {
        int value = 0, shift = 0, b;
        do {
            b = in.readByte();
            // Reverses writeVarInt: 0xFF 0x05 gives 127 | (5 << 7) = 767.
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    private static void writeString(DataOutputStream out, String s) throws Exception {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(out, bytes.length);
        out.write(bytes);
    }

    private static int parseIntAfter(String json, String key) {
        int idx = json.indexOf(key);
        if (idx < 0) return -1;
        int start = idx + key.length();
        while (start < json.length() && !Character.isDigit(json.charAt(start))) start++;
        int end = start;
        while (end < json.length() && Character.isDigit(json.charAt(end))) end++;
        if (start >= end) return -1;
        try { return Integer.parseInt(json.substring(start, end)); }
        catch (NumberFormatException e) { return -1; }
    }
}
