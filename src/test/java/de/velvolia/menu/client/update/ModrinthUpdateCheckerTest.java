package de.velvolia.menu.client.update;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.KeyBindings;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.server.WebStandIn;

/** The update check asks the Modrinth stand-in (api.modrinth.com on 127.0.0.1:443); the mod is 1.0.0. */
class ModrinthUpdateCheckerTest {
    private static WebStandIn web;

    @BeforeAll
    static void start() throws Exception {
        ClientConfig.uiLanguageOverride = "de";
        // The stand-in key sits in the trust store the surefire argLine names (the run dir is target/run).
        web = WebStandIn.start(443, null, Path.of(System.getProperty("javax.net.ssl.trustStore")));
        // Only 1.0.0 is listed, the mod's own version, so the check at start announces nothing.
        web.setModrinthVersions("1.0.0");
        startMod(); // starts the check against 1.0.0
        awaitCheck();
    }

    @AfterAll
    static void stop() {
        if (web != null) web.close();
    }

    @Test
    void aNewerVersionIsAnnouncedOnceThePlayerIsInAWorld() throws Exception {
        // The check below runs while no world is joined, so the notice has to wait for joinServer.
        client.method_18099();
        // The newest version is listed first.
        web.setModrinthVersions("1.1.0", "1.0.0");
        ModrinthUpdateChecker.start();
        awaitCheck();

        client.method_1574(); // at the menu: nothing to show it on, the notice waits
        joinServer();
        client.method_1574();
        assertTrue(hudFrame().stream().anyMatch(t -> t.contains("Update verf\u00fcgbar: 1.1.0")), hudFrame().toString());

        // Taken once: another popup after it is not pushed back by later ticks.
        KeyBindings.fullbright.press();
        client.method_1574();
        client.method_1574();
        List<String> later = hudFrame();
        // The FullBright popup must show, and the update notice must not come back after it.
        assertTrue(later.stream().anyMatch(t -> t.startsWith("FullBright")), later.toString());
        assertFalse(later.stream().anyMatch(t -> t.contains("Update")), later.toString());
    }

    @Test
    void theSameOrAnOlderVersionShowsNothing() throws Exception {
        joinServer();
        // "1.0" counts as 1.0.0, the "v" and "+1.21" parts do not make a version newer, and
        // "0.9.12" is older.
        for (String latest : new String[] {"1.0.0", "1.0", "v1.0.0+1.21", "0.9.12"}) {
            web.setModrinthVersions(latest, "0.1.0");
            ModrinthUpdateChecker.start();
            awaitCheck();
            client.method_1574();
            assertFalse(hudFrame().stream().anyMatch(t -> t.contains("Update")), latest + ": " + hudFrame());
        }
    }

    /** Waits for the check thread started by {@link ModrinthUpdateChecker#start()} to finish. */
    private static void awaitCheck() throws InterruptedException {
        // The check thread is found by name; if it has already ended, nothing matches and the
        // method returns at once.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("VelvoLia-UpdateCheck")) {
                // The 10-second join limit makes a stuck check fail the test instead of blocking
                // it.
                thread.join(10_000);
                assertFalse(thread.isAlive(), "update check did not finish");
            }
        }
    }
}
