/*
 * Checks the HUD by drawing frames and filtering the drawn strings, and the AFK logic by calling
 * `client.method_1574` while watching the frame-rate option. Each test joins a server, places the
 * player at 100.5, 64, -20.5, turns the minimap off, turns the AFK overlay on with a 45 s timeout
 * and marks activity, so idle time starts at zero. `onlyPanelFlag` turns on at most one of the
 * five info panel lines. `panelLines` keeps only lines with a known label followed by two spaces.
 */
package de.velvolia.menu.client.hud;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.minimap.WaypointManager;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_634;
import net.minecraft.class_332;
import net.minecraft.class_640;
import net.minecraft.class_6880;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** HUD frames and AFK ticks through the client entrypoint's callbacks. */
class HudRendererTest {
    private class_634 connection;

    @BeforeAll
    static void start() {
        startMod();
    }

    @BeforeEach
    void joinWorld() {
        joinServer();
        connection = client.method_1562();
        client.field_1724.method_5814(100.5, 64, -20.5);
        ClientConfig.showMinimap = false;
        ClientConfig.afkOverlay = true;
        ClientConfig.afkTimeoutSeconds = 45;
        // Resets the idle clock, so AFK timing in a test starts from here.
        HudRenderer.markActivity();
    }

    private static List<String> panelLines() {
        return hudFrame().stream().filter(t -> t.matches("(FPS|CPS|XYZ|Ping|Ents|Totems)  .*")).toList();
    }

    private static void onlyPanelFlag(int which) {
        // An index outside 0 to 4, such as -1, turns every line off.
        ClientConfig.showFpsCps = which == 0;
        ClientConfig.showCoords = which == 1;
        ClientConfig.showPing = which == 2;
        ClientConfig.showEntityCount = which == 3;
        ClientConfig.showTotemCounter = which == 4;
    }

    @Test
    void infoPanelLinesFollowTheirToggles() {
        onlyPanelFlag(-1);
        assertEquals(List.of(), panelLines());

        onlyPanelFlag(0);
        HudRenderer.registerLeftClick();
        HudRenderer.registerLeftClick();
        HudRenderer.registerRightClick();
        // Two left clicks and one right click show as "2 | 1".
        assertEquals(List.of("FPS  60", "CPS  2 | 1"), panelLines());

        onlyPanelFlag(1);
        // Shown coordinates are floored: 100.5 gives 100 and -20.5 gives -21.
        assertEquals(List.of("XYZ  100 / 64 / -21"), panelLines());

        onlyPanelFlag(2);
        // With no player list entry for the own profile the ping is a dash. Adding one with 42
        // shows "42 ms".
        assertEquals(List.of("Ping  —"), panelLines());
        connection.addPlayer(new class_640(client.method_53462(), 42));
        assertEquals(List.of("Ping  42 ms"), panelLines());

        onlyPanelFlag(3);
        assertEquals(List.of("Ents  1"), panelLines());

        onlyPanelFlag(4);
        client.field_1724.method_31548().method_7394(new class_1799(class_1802.field_8288, 1));
        client.field_1724.method_31548().method_7394(new class_1799(class_1802.field_8288, 1));
        client.field_1724.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8288, 1));
        // Two totems in the inventory and one in the `class_1304.field_6171` slot add up to 3.
        assertEquals(List.of("Totems  3"), panelLines());
    }

    @Test
    void infiniteEffectsShowInfinityAndSortAsTheLongest() {
        onlyPanelFlag(-1);
        ClientConfig.showPotions = true;
        client.field_1724.method_6092(new class_1293(class_6880.method_40223(new class_1291("Speed", true)), 2400, 0));
        // A duration of -1 is shown as "∞" in the text after the name and sorts before the
        // 2400-tick Speed.
        client.field_1724.method_6092(new class_1293(class_6880.method_40223(new class_1291("Night Vision", true)), -1, 0));
        List<String> frame = hudFrame();
        int infinite = frame.indexOf("Night Vision");
        assertEquals("\u221e", frame.get(infinite + 1), frame.toString());
        assertTrue(infinite < frame.indexOf("Speed"), frame.toString());
    }

    @Test
    void waypointLabelsSitAtTheirProjectedPointElseAtTheEdge() {
        onlyPanelFlag(-1);
        ClientConfig.waypointsIn3D = true;
        WaypointManager.clear();
        WaypointManager.addAtPlayer();
        client.field_1724.method_5814(100.5, 64, -30.5);
        // 960x540 at FOV 90: 10 blocks ahead and 0.17 below the eyes is 275 px down, at the centre.
        class_332.DrawnText label = drawnLabel();
        assertEquals(275, label.y(), label.toString());
        // The label's centre is its x plus half its width, which must match 480 within 1 px.
        assertEquals(480, label.x() + client.field_1772.method_1727(label.text()) / 2, 1, label.toString());

        client.field_1724.method_36456(180f);
        // Turned 180 degrees, the waypoint lies behind the camera, so the label sits 40 px above
        // the bottom edge.
        assertEquals(540 - 40, drawnLabel().y(), "behind the camera: pinned to the bottom edge");
        client.field_1724.method_36456(0f);
        WaypointManager.clear();
    }

    private static class_332.DrawnText drawnLabel() {
        return hudContext().drawnTexts().stream().filter(t -> t.text().endsWith("m]")).findFirst().orElseThrow();
    }

    @Test
    void inventoryLossesShowMinusToastsWithWhatIsLeft() {
        ClientConfig.showPickupToasts = true;
        client.field_1724.method_31548().method_5447(0, new class_1799(class_1802.field_8868, 5));
        client.field_1724.method_31548().method_5447(1, new class_1799(class_1802.field_8062, 2));
        client.method_1574();
        client.method_1574();

        client.field_1724.method_31548().method_5447(0, new class_1799(class_1802.field_8868, 3));
        client.field_1724.method_31548().method_5447(1, class_1799.field_8037);
        client.method_1574();
        List<String> frame = hudFrame();
        // Slot 0 drops from 5 to 3 and slot 1 from 2 to 0. Each toast shows the loss, then what is
        // left in brackets.
        assertTrue(frame.contains("-2 field_8868 (3)"), frame.toString());
        assertTrue(frame.contains("-2 field_8062 (0)"), frame.toString());

        ClientConfig.showPickupToasts = false;
        // The toasts disappear as soon as the flag is off, with no further call to `method_1574`.
        assertFalse(hudFrame().stream().anyMatch(t -> t.startsWith("-2 ")));
    }

    @Test
    void afkCapsTheFrameRateAndActivityRestoresIt() throws InterruptedException {
        client.field_1690.method_42524().method_41748(144);
        ClientConfig.afkTimeoutSeconds = 0; // floored to 5 s
        client.method_1574();
        assertEquals(144, client.field_1690.method_42524().method_41753());
        assertFalse(hudFrame().contains("DU BIST AFK"));

        long deadline = System.currentTimeMillis() + 8000;
        // Polls every 100 ms for up to 8 s, 3 s past the 5 s floor, until the limit drops to the
        // cap of 30.
        while (client.field_1690.method_42524().method_41753() != 30 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            client.method_1574();
        }
        assertEquals(30, client.field_1690.method_42524().method_41753());
        client.method_1574();
        client.method_1574();
        assertTrue(hudFrame().contains("DU BIST AFK"));

        // Switching the overlay off while AFK gives the saved limit back ...
        ClientConfig.afkOverlay = false;
        client.method_1574();
        assertEquals(144, client.field_1690.method_42524().method_41753());
        // ... and with it back on, still idle, the cap returns at once.
        ClientConfig.afkOverlay = true;
        client.method_1574();
        client.method_1574();
        assertEquals(30, client.field_1690.method_42524().method_41753());

        // Any activity ends AFK at once: the saved 144 comes back and the overlay text is gone.
        HudRenderer.markActivity();
        client.method_1574();
        assertEquals(144, client.field_1690.method_42524().method_41753());
        assertFalse(hudFrame().contains("DU BIST AFK"));
    }
}
