/*
 * Adds up the seconds the client spends connected to one server host and persists the total as a
 * single long. tick, called on every client tick, loads the file on its first call, opens a
 * session timestamp when the host check turns true, and folds the session into the total and saves
 * when it turns false. While connected, it also folds and saves every 6000 ticks. getTotalSeconds
 * and getFormatted add the open session on top of the stored total without changing any state.
 */
package de.velvolia.menu.client.stats;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_642;

/**
 * Tracks total in-game playtime while on the target server.
 * Ticks every client tick; saves to config/velvolia_playtime.dat periodically.
 */
@Environment(EnvType.CLIENT)
public final class PlaytimeTracker {
    private static final String TARGET_HOST = "play-server.example";

    private static long totalSeconds = 0;
    /**
     * -1 means no open session; otherwise this holds the session start in epoch milliseconds.
     */
    private static long sessionStart = -1L;
    private static int tickCounter    = 0;
    private static boolean fileLoaded = false;

    private PlaytimeTracker() {}

    public static void tick(class_310 client) {
        if (!fileLoaded) {
            load(client);
            fileLoaded = true;
        }

        boolean onHaven = isOnVelvoLia(client);

        if (onHaven && sessionStart < 0) {
            sessionStart = System.currentTimeMillis();
        } else if (!onHaven && sessionStart >= 0) {
            // Only whole seconds are added, so 125400 ms counts as 125 s.
            totalSeconds += (System.currentTimeMillis() - sessionStart) / 1000;
            sessionStart  = -1;
            save(client);
        }

        if (onHaven && sessionStart >= 0) {
            tickCounter++;
            if (tickCounter >= 6000) { // save every 5 min
                tickCounter = 0;
                // fold the running session into the total so the periodic save persists it
                long elapsed = (System.currentTimeMillis() - sessionStart) / 1000;
                totalSeconds += elapsed;
                // Moving the start forward by exactly the folded seconds keeps the sub-second rest
                // in the session. For example, 300700 ms adds 300 s and leaves 700 ms still open,
                // so nothing is counted twice or dropped.
                sessionStart += elapsed * 1000;
                save(client);
            }
        }
    }

    /** Total playtime including current live session, in seconds. */
    public static long getTotalSeconds() {
        long extra = sessionStart >= 0 ? (System.currentTimeMillis() - sessionStart) / 1000 : 0;
        return totalSeconds + extra;
    }

    /** Human-readable string, e.g. "5h 23m 12s" */
    public static String getFormatted() {
        long s = getTotalSeconds();
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        // Example: 19392 s becomes "5h 23m 12s". Hours are not padded or capped.
        return String.format("%dh %02dm %02ds", h, m, sec);
    }

    private static boolean isOnVelvoLia(class_310 client) {
        if (client.method_1562() == null) return false;
        class_642 info = client.method_1558();
        // Both method_1562 and method_1558 must be non-null. The match is a case-insensitive
        // substring test on field_3761, so any address containing the host matches.
        return info != null && info.field_3761.toLowerCase().contains(TARGET_HOST);
    }

    private static Path getFile(class_310 client) {
        return client.field_1697.toPath().resolve("config/velvolia_playtime.dat");
    }

    private static void load(class_310 client) {
        Path p = getFile(client);
        if (!Files.exists(p)) return;
        // A missing or unreadable file leaves the total at 0. Only the first eight bytes are read,
        // as a big-endian long.
        try (DataInputStream in = new DataInputStream(new FileInputStream(p.toFile()))) {
            totalSeconds = in.readLong();
        } catch (Exception ignored) {}
    }

    private static void save(class_310 client) {
        Path p = getFile(client);
        try {
            Files.createDirectories(p.getParent());
            // Rewrites the file as one eight-byte value; errors are ignored.
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(p.toFile()))) {
                out.writeLong(totalSeconds);
            }
        } catch (Exception ignored) {}
    }
}
