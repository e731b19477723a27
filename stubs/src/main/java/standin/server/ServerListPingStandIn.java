// Stand-in for a game server's answer to the server-list status ping; not a real game server.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Answers handshake + status request with a JSON status, and a ping with the same long. */
public final class ServerListPingStandIn implements AutoCloseable {
    private final ServerSocket serverSocket;
    private final String statusJson;

    private ServerListPingStandIn(int port, String statusJson) throws IOException {
        this.statusJson = statusJson;
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::acceptLoop, "stand-in server-list ping");
        thread.setDaemon(true);
        thread.start();
    }

    /** Serves a status with the given online and max player counts. */
    public static ServerListPingStandIn start(int port, int online, int max) throws IOException {
        return startWithJson(port, statusJson(online, max));
    }

    /** Serves the given raw JSON as the status, as it is. */
    public static ServerListPingStandIn startWithJson(int port, String statusJson) throws IOException {
        return new ServerListPingStandIn(port, statusJson);
    }

    public static String statusJson(int online, int max) {
        // The version and description are fixed, and the player sample is always empty, whatever
        // counts are passed.
        return "{\"version\":{\"name\":\"1.21\",\"protocol\":767},"
            + "\"players\":{\"max\":" + max + ",\"online\":" + online + ",\"sample\":[]},"
            + "\"description\":{\"text\":\"Stand-in server\"}}";
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            // Connections are served one at a time on this thread, so a second client waits until
            // the first finishes, unlike a real server, which serves them concurrently.
            try (Socket socket = serverSocket.accept()) {
                socket.setSoTimeout(5000);
                handle(socket);
            } catch (IOException ignored) {
                // closed, or one connection went wrong: go on with the next
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        while (true) {
            byte[] packet;
            try {
                packet = in.readNBytes(readVarInt(in));
            } catch (EOFException end) {
                return;
            }
            DataInputStream body = new DataInputStream(new java.io.ByteArrayInputStream(packet));
            int id = readVarInt(body);
            if (id == 0x00 && packet.length > 1) {
                // The handshake's fields are skipped, next state included, so a login handshake is
                // treated like a status one; a real server switches to login there.
                continue; // handshake: protocol, address, port, next state
            } else if (id == 0x00) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                DataOutputStream d = new DataOutputStream(buf);
                byte[] json = statusJson.getBytes(StandardCharsets.UTF_8);
                writeVarInt(d, 0x00);
                writeVarInt(d, json.length);
                d.write(json);
                send(out, buf.toByteArray());
            } else if (id == 0x01) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                DataOutputStream d = new DataOutputStream(buf);
                writeVarInt(d, 0x01);
                d.writeLong(body.readLong());
                send(out, buf.toByteArray());
                return;
            } else {
                return;
            }
        }
    }

    private static void send(DataOutputStream out, byte[] packet) throws IOException {
        writeVarInt(out, packet.length);
        out.write(packet);
        out.flush();
    }

    private static int readVarInt(DataInputStream in) throws IOException {
        int value = 0, shift = 0, b;
        do {
            b = in.readUnsignedByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0 && shift < 35);
        return value;
    }

    private static void writeVarInt(DataOutputStream out, int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }
}
