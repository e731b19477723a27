package de.velvolia.menu.client.discord;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.ClientConfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.server.DiscordIpcStandIn;

/** Rich presence over the Discord IPC socket stand-in, driven by the entrypoint's tick. */
class DiscordPresenceTest {
    private static DiscordIpcStandIn discord;

    @BeforeAll
    static void start() throws Exception {
        ClientConfig.uiLanguageOverride = "de";
        discord = DiscordIpcStandIn.start(DiscordIpcStandIn.defaultSocketPath());
        startMod();
    }

    @AfterAll
    static void stop() {
        if (discord != null) discord.close();
    }

    @Test
    void menuThenWorldActivityAndTheToggleClearsIt() throws Exception {
        ClientConfig.discordPresence = true;
        client.method_18099();
        client.method_1574();
        awaitLast(discord, "Im Men\u00fc");

        joinServer();
        client.method_1574();
        awaitLast(discord, "Spielt VelvoLia.de");

        ClientConfig.discordPresence = false;
        client.method_1574();
        awaitLast(discord, null);
    }

    @Test
    void aDiscordStartedLaterGetsTheNextChange() throws Exception {
        ClientConfig.discordPresence = false;
        client.method_1574();
        discord.close();

        ClientConfig.discordPresence = true;
        client.method_18099();
        client.method_1574(); // nobody listens: dropped without an error on the client thread

        discord = DiscordIpcStandIn.start(DiscordIpcStandIn.defaultSocketPath());
        joinServer();
        client.method_1574();
        awaitLast(discord, "Spielt VelvoLia.de");
    }

    /** Polls the stand-in until its latest activity has the state (null: cleared), for at most 5 s. */
    private static void awaitLast(DiscordIpcStandIn standIn, String state) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5_000;
        while (true) {
            List<String> activities = standIn.activities();
            if (!activities.isEmpty() && java.util.Objects.equals(state, stateOf(activities.get(activities.size() - 1)))) return;
            assertTrue(System.currentTimeMillis() < deadline, "expected state " + state + ", got " + activities);
            Thread.sleep(20);
        }
    }

    private static String stateOf(String activityJson) {
        JsonElement activity = JsonParser.parseString(activityJson);
        return activity.isJsonNull() ? null : activity.getAsJsonObject().get("state").getAsString();
    }
}
