/*
 * Checks PlaytimeTracker against its binary file. One long of 100 seconds is written before
 * startMod, and the tests join servers by address and read that long back to see when the total
 * was saved. Each test sleeps just over a second so that at least one whole second is counted. The
 * tracker's total is shared and grows across tests, so the assertions use lower and upper bounds.
 */
package de.velvolia.menu.client.stats;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.ClientConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Playtime on play-server.example, counted through the client tick and kept in its file. */
class PlaytimeTrackerTest {
    /**
     * The path is relative, so it resolves against the working directory the tests run in.
     */
    private static final Path FILE = Path.of("config", "velvolia_playtime.dat");

    @BeforeAll
    static void start() throws IOException {
        Files.createDirectories(FILE.getParent());
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(FILE))) {
            // A single big-endian long, the same layout savedSeconds reads back with readLong.
            out.writeLong(100);
        }
        startMod();
        ClientConfig.showMinimap = false; // its stand-in world scan would make 6000 ticks slow
    }

    @AfterAll
    static void removeFile() throws IOException {
        Files.deleteIfExists(FILE);
    }

    private static void join(String address) {
        client.method_1481(new class_638(), new class_634(),
                new class_642("Server", address, class_642.class_8678.field_45611));
        client.method_1574();
    }

    private static long savedSeconds() throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(FILE))) {
            return in.readLong();
        }
    }

    @Test
    void countsWhileOnTheServerAndSavesOnLeaving() throws Exception {
        // Time is counted both for this mixed-case address with a port and for the plain lowercase
        // form used by the other tests.
        join("Play-Server.example:25565");
        long start = PlaytimeTracker.getTotalSeconds();
        assertTrue(start >= 100, "the saved total is read back: " + start);
        Thread.sleep(1050);
        assertTrue(PlaytimeTracker.getTotalSeconds() >= start + 1);

        // Moving to another address ends the session, and the file then holds exactly the
        // in-memory total.
        join("other.example");
        long total = PlaytimeTracker.getTotalSeconds();
        assertTrue(total >= start + 1);
        assertEquals(total, savedSeconds());
        // For example, 3725 seconds reads "1h 02m 05s".
        assertEquals(String.format("%dh %02dm %02ds", total / 3600, total % 3600 / 60, total % 60),
                PlaytimeTracker.getFormatted());
    }

    @Test
    void leavingToTheMenuSavesTheSession() throws Exception {
        join("play-server.example");
        Thread.sleep(1050);
        client.method_18099();
        client.method_1574();
        long total = PlaytimeTracker.getTotalSeconds();
        assertEquals(total, savedSeconds());
        // The second sleep happens after leaving, so an unchanged total shows that menu time is
        // not counted.
        Thread.sleep(1050);
        client.method_1574();
        assertEquals(total, PlaytimeTracker.getTotalSeconds(), "no playtime counts in the menu");
    }

    @Test
    void savesEveryFiveMinutesWhileStaying() throws Exception {
        join("play-server.example");
        long start = PlaytimeTracker.getTotalSeconds();
        Thread.sleep(1050);
        // 6000 calls run without leaving the server. The saved value lies between the start and
        // the live total, because counting continues after the save.
        for (int i = 0; i < 6000; i++) client.method_1574();
        long saved = savedSeconds();
        assertTrue(saved >= start + 1, saved + " vs " + start);
        assertTrue(saved <= PlaytimeTracker.getTotalSeconds());
    }
}
