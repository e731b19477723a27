package de.velvolia.menu.client;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.gui.ShulkerPreviewScreen;
import de.velvolia.menu.client.hud.HudRenderer;
import de.velvolia.menu.client.minimap.WorldMapScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2627;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3620;
import net.minecraft.class_3965;
import net.minecraft.class_9288;
import net.minecraft.class_9334;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The client entrypoint's tick and HUD callbacks with a player in a world. */
class VelvoLiaMenuClientTest {
    @BeforeAll
    static void start() {
        startMod();
    }

    @BeforeEach
    void joinWorld() {
        joinServer();
        client.field_1724.method_5814(100.5, 64, -20.5);
        client.field_1724.method_31548().method_7394(new class_1799(class_1802.field_8868, 3));
        ClientConfig.showCoords = false;
        ClientConfig.showMinimap = false;
        client.method_1574();
    }

    @AfterEach
    void releaseKeys() {
        client.field_1690.field_1894.method_23481(false);
        client.method_22683().setKeyHeld(GLFW.GLFW_KEY_M, false);
        client.field_1765 = null;
        client.method_1507(null);
    }

    @Test
    void hudShowsCoordinatesAndToastsAPickup() {
        ClientConfig.showCoords = true;
        assertTrue(hudFrame().contains("XYZ  100 / 64 / -21"), hudFrame().toString());

        client.method_1574();
        client.field_1724.method_31548().method_7394(new class_1799(class_1802.field_8868, 2));
        client.method_1574();
        assertTrue(hudFrame().contains("+2 field_8868 (5)"), hudFrame().toString());
    }

    @Test
    void targetInfoKeyTogglesTheBlockPanelWithAPopup() {
        class_2338 pos = new class_2338(100, 63, -18);
        client.field_1687.method_8501(pos, class_2246.field_10566.method_9564());
        client.field_1765 = new class_3965(pos, false);
        ClientConfig.showBlockName = true;
        HudRenderer.pushPopup("");
        List<String> before = hudFrame();
        assertTrue(before.stream().anyMatch(t -> t.startsWith("Tool  ")), before.toString());

        KeyBindings.blockName.press();
        client.method_1574();
        assertFalse(ClientConfig.showBlockName);
        List<String> after = hudFrame();
        assertFalse(after.stream().anyMatch(t -> t.startsWith("Tool  ")), after.toString());
        List<String> popup = new ArrayList<>(after);
        popup.removeAll(before);
        assertFalse(popup.isEmpty(), "no popup after the Target Info key: " + after);

        KeyBindings.blockName.press();
        client.method_1574();
        assertTrue(ClientConfig.showBlockName);
    }

    @Test
    void autoSprintKeyMakesThePlayerSprintWhileMovingForward() {
        ClientConfig.autoSprint = false;
        KeyBindings.autoSprint.press();
        client.method_1574();
        assertTrue(ClientConfig.autoSprint);
        client.field_1690.field_1894.method_23481(true);
        client.method_1574();
        assertTrue(client.field_1724.method_5624());

        KeyBindings.autoSprint.press();
        client.method_1574();
        assertFalse(ClientConfig.autoSprint);
        client.field_1724.method_5728(false);
        client.method_1574();
        assertFalse(client.field_1724.method_5624());
    }

    @Test
    void foodSaturationHudShowsFoodAndSaturationAsText() {
        client.field_1724.method_7344().method_7580(13);
        client.field_1724.method_7344().method_7581(9.0f);
        ClientConfig.foodSaturationHud = true;
        String shown = String.join("\n", hudFrame());
        assertTrue(shown.contains("13") && shown.contains("9"), shown);

        ClientConfig.foodSaturationHud = false;
        assertFalse(String.join("\n", hudFrame()).contains("13"));
    }

    @Test
    void shulkerPeekKeyPreviewsTheTargetedBoxElseTheHeldOne() {
        class_2480 shulkerBox = new class_2480(class_2960.method_60655("minecraft", "shulker_box"));
        class_1799 held = new class_1799(new class_1747(shulkerBox, class_2960.method_60655("minecraft", "shulker_box")));
        held.method_57379(class_9334.field_49622, new class_9288(List.of(
                new class_1799(class_1802.field_8868, 5), new class_1799(class_1802.field_8062, 64))));

        KeyBindings.shulkerPeek.press();
        client.method_1574();
        assertNull(client.field_1755, "empty hand, looking at air");

        client.field_1724.method_31548().method_5447(client.field_1724.method_31548().method_67532(), held);
        KeyBindings.shulkerPeek.press();
        client.method_1574();
        assertInstanceOf(ShulkerPreviewScreen.class, client.field_1755);
        class_332 frame = screenContext();
        assertEquals(List.of("field_8868", "field_8062"), frame.drawnItems().stream().map(class_332.DrawnText::text).toList());
        assertTrue(frame.drawnTexts().stream().map(class_332.DrawnText::text).toList().containsAll(List.of("5", "64")));

        client.method_1507(null);
        class_2338 pos = new class_2338(101, 64, -19);
        class_2627 placed = new class_2627();
        placed.setCustomName(class_2561.method_43470("Lager"));
        client.field_1687.method_8501(pos, shulkerBox.method_9564());
        client.field_1687.setBlockEntity(pos, placed);
        client.field_1765 = new class_3965(pos, false);
        KeyBindings.shulkerPeek.press();
        client.method_1574();
        assertTrue(isDrawn("Lager"), "the targeted box wins over the held one");
    }

    @Test
    void mapsDrawTheTopBlockOfEachColumn() {
        class_2338 top = new class_2338(120, 63, -20);
        client.field_1687.method_8501(new class_2338(120, 62, -20), new class_2248(class_2960.method_60655("minecraft", "red"), new class_3620(0xFF0000)).method_9564());
        client.field_1687.method_8501(top, new class_2248(class_2960.method_60655("minecraft", "blue"), new class_3620(0x0000FF)).method_9564());
        client.field_1687.method_8501(new class_2338(130, 63, -20), new class_2248(class_2960.method_60655("minecraft", "green"), new class_3620(0x00FF00)).method_9564());

        ClientConfig.showMinimap = true;
        class_332 hud = hudContext();
        // The minimap is centred on the player at 100.5 / -20.5: block x is drawn from x - 18.5, block z from z + 102.5.
        assertEquals(0xFF0000FF, hud.colorAt(102, 83), "blue on red");
        assertEquals(0xFF00FF00, hud.colorAt(112, 83), "a single block on air");

        client.method_1507(new WorldMapScreen());
        class_332 map = screenContext();
        // 512x480 map at 224,30, 2 px a block, from x -27 and z -140.
        assertEquals(0xFF0000FF, map.colorAt(224 + 147 * 2, 30 + 120 * 2));
        assertEquals(0xFF00FF00, map.colorAt(224 + 157 * 2, 30 + 120 * 2));
    }

    @Test
    void worldMapKeyOpensTheMapAndItsNextPressClosesIt() {
        client.method_22683().setKeyHeld(GLFW.GLFW_KEY_M, true);
        KeyBindings.worldMap.press();
        client.method_1574();
        screenFrame();
        assertInstanceOf(WorldMapScreen.class, client.field_1755, "the held M that opened the map does not close it");

        client.method_22683().setKeyHeld(GLFW.GLFW_KEY_M, false);
        screenFrame();
        client.method_22683().setKeyHeld(GLFW.GLFW_KEY_M, true);
        screenFrame();
        assertNull(client.field_1755);
    }
}
