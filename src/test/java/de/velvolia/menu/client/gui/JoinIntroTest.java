/*
 * Checks the held join to the server. Before each test the connection state is stopped and
 * `parent` is shown, so no test inherits another's held join. `beginJoin` starts the intro the way
 * the ConnectScreen hook does. The first test polls until `client.field_1687` is set and then
 * checks the timing, the joined entry and that the state is cleared. The second cancels with
 * Escape. The third checks which host strings `isVelvoLiaTarget` accepts.
 */
package de.velvolia.menu.client.gui;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.connection.VelvoLiaConnectionState;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The join intro holds a join to the server for 12 s, then connects through the game's connect (class_412.method_36877). */
class JoinIntroTest {
    /**
     * One shared parent instance, so `assertSame` can check that cancelling returns to exactly
     * this screen.
     */
    private static final class_437 parent = new class_437(class_2561.method_43470("Mehrspieler")) {};

    @BeforeAll
    static void start() {
        // The assertions match German strings, so the language is fixed to "de" before the mod
        // starts.
        ClientConfig.uiLanguageOverride = "de";
        startMod();
    }

    @BeforeEach
    void atTheMenu() {
        // Clears any join held by an earlier test before the parent screen is set.
        VelvoLiaConnectionState.stop();
        client.method_18099();
        client.method_1507(parent);
    }

    @Test
    void theIntroConnectsAfterItsTime() throws Exception {
        long begun = System.currentTimeMillis();
        class_642 entry = beginJoin();
        assertInstanceOf(VelvoLiaJoinIntroScreen.class, client.field_1755);
        List<String> texts = screenTexts();
        assertTrue(texts.contains("Verbinde mit VelvoLia.de"), texts.toString());

        // Polls every 50 ms, calling `client.method_1574` each time, until `field_1687` is set.
        // The 15 s bound leaves 3 s over the 12 s hold, so a stalled intro fails instead of
        // hanging.
        while (client.field_1687 == null) {
            assertTrue(System.currentTimeMillis() - begun < 15_000, "the intro never connected");
            client.method_1574();
            Thread.sleep(50);
        }
        assertTrue(System.currentTimeMillis() - begun >= 12_000, "connected before the intro's 12 s");
        // The entry passed to `beginIntro` must be the very object the client reports afterwards,
        // not a copy with the same address.
        assertSame(entry, client.method_1558(), "the held server entry is the one joined");
        assertFalse(VelvoLiaConnectionState.active());
        assertFalse(VelvoLiaConnectionState.readyToConnect(), "the held join is used once");
        assertFalse(VelvoLiaConnectionState.isBypassingIntro());
    }

    @Test
    void escapeCancelsTheJoinAndReturnsToTheParent() {
        beginJoin();
        client.method_1574();
        key(GLFW.GLFW_KEY_ESCAPE);

        assertSame(parent, client.field_1755);
        assertFalse(VelvoLiaConnectionState.active());
        assertFalse(VelvoLiaConnectionState.readyToConnect(), "nothing is left to connect");
    }

    @Test
    void onlyTheServersHostsGetTheIntro() {
        // Mixed case, a port and a trailing dot must all still count as the server's host.
        for (String host : new String[] {"BlockPort.Example:25565", "play.blockport.example."}) {
            assertTrue(VelvoLiaConnectionState.isVelvoLiaTarget(class_639.method_2950(host), null), host);
        }
        // Names that only contain the host as a prefix or a suffix must not match.
        for (String host : new String[] {"evilblockport.example", "blockport.example.evil"}) {
            assertFalse(VelvoLiaConnectionState.isVelvoLiaTarget(class_639.method_2950(host), null), host);
        }
        class_642 entry = new class_642("VelvoLia", "play.blockport.example:25565", class_642.class_8678.field_45611);
        // The raw address here is an IP, so the check has to pass through the entry given as the
        // second argument.
        assertTrue(VelvoLiaConnectionState.isVelvoLiaTarget(class_639.method_2950("1.2.3.4"), entry), "the entry's address counts too");
    }

    /** As the ConnectScreen hook does for a join to the server when instant join is off. */
    private static class_642 beginJoin() {
        class_642 entry = new class_642("VelvoLia", "blockport.example", class_642.class_8678.field_45611);
        VelvoLiaConnectionState.beginIntro(parent, client, class_639.method_2950("blockport.example"), entry, false, null);
        return entry;
    }
}
