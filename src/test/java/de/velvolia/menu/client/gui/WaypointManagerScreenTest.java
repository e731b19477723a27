package de.velvolia.menu.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.VelvoLiaMenuMod;
import de.velvolia.menu.client.KeyBindings;
import de.velvolia.menu.client.VelvoLiaMenuClient;
import de.velvolia.menu.client.minimap.Waypoint;
import de.velvolia.menu.client.minimap.WaypointManager;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Waypoints set by key and managed in WaypointManagerScreen through its widgets. */
class WaypointManagerScreenTest {
    private static class_310 client;

    @BeforeAll
    static void startMod() {
        new VelvoLiaMenuMod().onInitialize();
        new VelvoLiaMenuClient().onInitializeClient();
        client = class_310.method_1551();
    }

    @BeforeEach
    void joinWorld() {
        WaypointManager.clear();
        client.method_1481(new class_638(), new class_634(),
                new class_642("VelvoLia", "play-server.example", class_642.class_8678.field_45611));
    }

    private static void addWaypointAt(double x, double y, double z) {
        client.field_1724.method_5814(x, y, z);
        KeyBindings.waypointAdd.press();
        client.method_1574();
    }

    private static class_437 openMenu() {
        KeyBindings.waypointMenu.press();
        client.method_1574();
        return assertInstanceOf(WaypointManagerScreen.class, client.field_1755);
    }

    private static void clickAt(class_437 screen, int x, int y) {
        screen.method_25402(new class_11909(x, y, new class_11910(0, 0)), false);
    }

    private static void click(class_437 screen, String label) {
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 w && w.method_25369().getString().equals(label)) {
                clickAt(screen, w.method_46426() + w.method_25368() / 2, w.method_46427() + w.method_25364() / 2);
                return;
            }
        }
        fail("no widget " + label);
    }

    private static class_342 nameField(class_437 screen) {
        for (class_364 child : screen.method_25396()) if (child instanceof class_342 field) return field;
        return fail("no name field");
    }

    private static void retype(class_437 screen, String text) {
        class_342 field = nameField(screen);
        clickAt(screen, field.method_46426() + 2, field.method_46427() + 2);
        while (!field.method_1882().isEmpty()) screen.method_25404(new class_11908(GLFW.GLFW_KEY_BACKSPACE, 0, 0));
        for (char c : text.toCharArray()) screen.method_25400(new class_11905(c, 0));
    }

    @Test
    void keysSetAWaypointAndTheMenuRenamesRecoloursAndDeletesIt() {
        addWaypointAt(10.7, 70, -5.2);
        assertEquals(1, WaypointManager.size());
        Waypoint wp = WaypointManager.get(0);
        assertEquals(10, wp.x);
        assertEquals(70, wp.y);
        assertEquals(-6, wp.z);

        class_437 screen = openMenu();
        assertEquals("WP 0", nameField(screen).method_1882());
        retype(screen, "Base");
        click(screen, "Umbenennen");
        assertEquals("Base", WaypointManager.get(0).name);

        click(screen, "Farbe wählen");
        assertEquals(0xE05252, WaypointManager.get(0).color & 0xFFFFFF);
        click(screen, "Farbe wählen");
        assertEquals(0xE0A040, WaypointManager.get(0).color & 0xFFFFFF);

        click(screen, "Löschen");
        assertEquals(0, WaypointManager.size());
    }

    @Test
    void rowClickSelectsAndEnterRenamesWithABlankNameFallingBack() {
        addWaypointAt(0, 64, 0);
        addWaypointAt(50, 64, 50);
        class_437 screen = openMenu();

        clickAt(screen, 200, 175); // second row (list top 150, rows 20 px)
        assertEquals("WP 1", nameField(screen).method_1882());
        retype(screen, "   ");
        screen.method_25404(new class_11908(GLFW.GLFW_KEY_ENTER, 0, 0));
        assertEquals("Waypoint 2", WaypointManager.get(1).name);
        assertEquals("WP 0", WaypointManager.get(0).name);

        screen.method_25404(new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        assertNull(client.field_1755);
    }

    @Test
    void recolourSkipsPaletteColoursOtherWaypointsUseAndClearAllEmptiesTheList() {
        addWaypointAt(0, 64, 0);
        addWaypointAt(50, 64, 50);
        WaypointManager.setColor(0, 0xFFE05252);
        class_437 screen = openMenu();

        clickAt(screen, 200, 175);
        click(screen, "Farbe wählen");
        assertEquals(0xE0A040, WaypointManager.get(1).color & 0xFFFFFF);
        assertEquals(0xE05252, WaypointManager.get(0).color & 0xFFFFFF);

        click(screen, "Alle löschen");
        assertEquals(0, WaypointManager.size());
    }
}
