package de.velvolia.menu.client.discord;

import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.VelvoLiaMenuMod;
import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.VelvoLiaMenuClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.server.DiscordIpcStandIn;

/** Rich presence over the Discord IPC socket stand-in, driven by the entrypoint's tick. */
class DiscordPresenceTest {
    private static final class_310 client = class_310.method_1551();
    private static DiscordIpcStandIn discord;

    @BeforeAll
    static void start() throws Exception {
        ClientConfig.uiLanguageOverride = "de";
        discord = DiscordIpcStandIn.start(DiscordIpcStandIn.defaultSocketPath());
        new VelvoLiaMenuMod().onInitialize();
        new VelvoLiaMenuClient().onInitializeClient();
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

        joinWorld();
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
        joinWorld();
        client.method_1574();
        awaitLast(discord, "Spielt VelvoLia.de");
    }

    private static void joinWorld() {
        client.method_1481(new class_638(), new class_634(),
            new class_642("VelvoLia", "play-server.example", class_642.class_8678.field_45611));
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
