/*
 * Checks the player counts in ServerStats against a local server-list ping server on port 25565.
 * The server is started before startMod, so the mod's first poll finds it. The tests run in order.
 * The first waits for 42 online and 500 max. The second restarts the server with status JSON that
 * lacks "max" and expects online to change while max keeps 500.
 */
package de.velvolia.menu.client.stats;

import static de.velvolia.menu.client.TestClient.startMod;
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.server.ServerListPingStandIn;

/** The player counts come from a server-list ping of play-server.example:25565 (the stand-in on loopback). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerStatsTest {
    /**
     * The second test replaces this server, and stopServer closes whichever instance is current.
     */
    private static ServerListPingStandIn server;

    @BeforeAll
    static void startServerThenMod() throws Exception {
        // The online count is 42 and the maximum 500, the values the first test waits for.
        server = ServerListPingStandIn.start(25565, 42, 500);
        startMod();
    }

    @AfterAll
    static void stopServer() throws Exception {
        if (server != null) server.close();
    }

    @Test
    @Order(1)
    void theEntrypointsFirstPingDeliversTheCounts() {
        await(() -> ServerStats.getOnlinePlayers() == 42);
        assertEquals(500, ServerStats.getMaxPlayers());
    }

    @Test
    @Order(2)
    void aFieldMissingFromTheStatusKeepsItsLastKnownValue() throws Exception {
        // The test waits again for the maximum, so it also holds when run on its own.
        await(() -> ServerStats.getMaxPlayers() == 500);
        server.close();
        String noMax = "{\"version\":{\"name\":\"1.21\",\"protocol\":767},\"players\":{\"online\":7},"
            + "\"description\":{\"text\":\"no max\"}}";
        // close() returns before the accept thread lets go of the port, so the rebind is retried briefly.
        long deadline = System.currentTimeMillis() + 5_000;
        while (true) {
            try {
                server = ServerListPingStandIn.startWithJson(25565, noMax);
                break;
            } catch (java.net.BindException busy) {
                assertTrue(System.currentTimeMillis() < deadline, "port 25565 stayed busy");
                Thread.sleep(20);
            }
        }
        // The next poll would come after 60 s; a second start runs one at once on the same thread.
        ServerStats.startPolling();

        await(() -> ServerStats.getOnlinePlayers() == 7);
        assertEquals(500, ServerStats.getMaxPlayers(), "a missing \"max\" must not reset the count");
    }

    private static void await(BooleanSupplier condition) {
        // The cap is ten seconds, checked every 20 ms.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < deadline, "timed out waiting for the ping");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // await declares no checked exception, so an interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
