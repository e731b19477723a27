package de.velvolia.menu.client;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.hud.HudRenderer;
import de.velvolia.menu.client.minimap.WorldMapScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3965;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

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
        KeyBindings.worldMap.method_23481(false);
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
    void worldMapKeyOpensTheMapOnRelease() {
        KeyBindings.worldMap.method_23481(true);
        KeyBindings.worldMap.press();
        client.method_1574();
        assertNull(client.field_1755);

        KeyBindings.worldMap.method_23481(false);
        client.method_1574();
        assertInstanceOf(WorldMapScreen.class, client.field_1755);
    }
}
