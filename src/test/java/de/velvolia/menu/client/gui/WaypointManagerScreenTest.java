/*
 * Adds waypoints by moving `client.field_1724` and pressing the add key, then drives
 * `WaypointManagerScreen` through its widgets and keys and checks what `WaypointManager` stores.
 * Each test clears the manager before joining, so indices start at 0 and default names start at
 * "WP 0".
 */
package de.velvolia.menu.client.gui;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.KeyBindings;
import de.velvolia.menu.client.minimap.Waypoint;
import de.velvolia.menu.client.minimap.WaypointManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Waypoints set by key and managed in WaypointManagerScreen through its widgets. */
class WaypointManagerScreenTest {
    @BeforeAll
    static void start() {
        startMod();
    }

    @BeforeEach
    void joinWorld() {
        WaypointManager.clear();
        joinServer();
    }

    private static void addWaypointAt(double x, double y, double z) {
        client.field_1724.method_5814(x, y, z);
        KeyBindings.waypointAdd.press();
        client.method_1574();
    }

    private static void openMenu() {
        KeyBindings.waypointMenu.press();
        client.method_1574();
        assertInstanceOf(WaypointManagerScreen.class, client.field_1755);
    }

    @Test
    void keysSetAWaypointAndTheMenuRenamesRecoloursAndDeletesIt() {
        // Coordinates are floored, not truncated: 10.7 gives 10 and -5.2 gives -6.
        addWaypointAt(10.7, 70, -5.2);
        assertEquals(1, WaypointManager.size());
        Waypoint wp = WaypointManager.get(0);
        assertEquals(10, wp.x);
        assertEquals(70, wp.y);
        assertEquals(-6, wp.z);

        openMenu();
        assertEquals("WP 0", textField().method_1882());
        retype("Base");
        clickWidget("Umbenennen");
        assertEquals("Base", WaypointManager.get(0).name);

        // Each click picks the next palette colour. Only the low 24 bits are compared, so the
        // alpha byte does not matter.
        clickWidget("Farbe wählen");
        assertEquals(0xE05252, WaypointManager.get(0).color & 0xFFFFFF);
        clickWidget("Farbe wählen");
        assertEquals(0xE0A040, WaypointManager.get(0).color & 0xFFFFFF);

        clickWidget("Löschen");
        assertEquals(0, WaypointManager.size());
    }

    @Test
    void rowClickSelectsAndEnterRenamesWithABlankNameFallingBack() {
        addWaypointAt(0, 64, 0);
        addWaypointAt(50, 64, 50);
        openMenu();

        // y 175 lies in 170 to 190, the second 20 px row below the list top at 150.
        clickAt(360, 175); // second row (list top 150, rows 20 px)
        assertEquals("WP 1", textField().method_1882());
        retype("   ");
        key(GLFW.GLFW_KEY_ENTER);
        // A blank name falls back to "Waypoint " plus the one-based position, so index 1 becomes
        // "Waypoint 2", while the other entry keeps its name.
        assertEquals("Waypoint 2", WaypointManager.get(1).name);
        assertEquals("WP 0", WaypointManager.get(0).name);

        key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.field_1755);
    }

    @Test
    void recolourSkipsPaletteColoursOtherWaypointsUseAndClearAllEmptiesTheList() {
        addWaypointAt(0, 64, 0);
        addWaypointAt(50, 64, 50);
        // Gives waypoint 0 the first palette colour, so recolouring waypoint 1 must skip it and
        // land on the second colour.
        WaypointManager.setColor(0, 0xFFE05252);
        openMenu();

        clickAt(360, 175);
        clickWidget("Farbe wählen");
        assertEquals(0xE0A040, WaypointManager.get(1).color & 0xFFFFFF);
        assertEquals(0xE05252, WaypointManager.get(0).color & 0xFFFFFF);

        clickWidget("Alle löschen");
        assertEquals(0, WaypointManager.size());
    }
}
