package de.velvolia.menu.client.gui;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.KeyBindings;

import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_4189;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ConfigScreenTest {
    private ConfigScreen screen;

    @BeforeAll
    static void start() {
        startMod();
    }

    @BeforeEach
    void openScreen() {
        screen = new ConfigScreen(null);
        client.method_1507(screen);
    }

    // --- helpers: everything is found from what the screen draws ---

    /** Clicks the cell of a row in the column whose header is drawn as {@code header} ("State" or "Key"). */
    static void clickCell(String rowLabel, String header) {
        List<class_332.DrawnText> texts = screenFrame();
        clickAt(drawn(texts, header).x() + 4, drawn(texts, rowLabel).y());
    }

    // --- jobs ---

    @Test
    void clickingAStateCellFlipsTheFlag() {
        ClientConfig.showMinimap = true;
        clickCell("Minimap", "State");
        assertFalse(ClientConfig.showMinimap);
        List<class_332.DrawnText> texts = screenFrame();
        int rowY = drawn(texts, "Minimap").y();
        assertTrue(texts.stream().anyMatch(t -> t.y() == rowY && t.text().equals("OFF")), texts.toString());

        clickCell("Minimap", "State");
        assertTrue(ClientConfig.showMinimap);
    }

    @Test
    void searchFiltersTheRows() {
        assertTrue(isDrawn("Minimap"));
        search("particles");
        List<class_332.DrawnText> texts = screenFrame();
        drawn(texts, "No Particles");
        drawn(texts, "No Fluid Particles");
        assertFalse(texts.stream().anyMatch(t -> t.text().equals("Minimap")));
        // A section name shows all of its rows.
        client.method_1507(screen = new ConfigScreen(null));
        search("SECURITY");
        assertTrue(isDrawn("Join PIN"));
        assertFalse(isDrawn("Streamer Mode"));
    }

    @Test
    void rebindingARowKeyChangesTheBinding() throws Exception {
        String before = KeyBindings.blockName.method_16007().getString();
        search("target");
        clickCell("Target Info", "Key");
        assertTrue(isDrawn("< Press Key >"));
        // Escape only cancels the wait: the binding stays and the screen stays open.
        key(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(before, KeyBindings.blockName.method_16007().getString());
        assertSame(screen, client.field_1755);

        clickCell("Target Info", "Key");
        key(GLFW.GLFW_KEY_K);
        assertEquals("K", KeyBindings.blockName.method_16007().getString());
        assertFalse(isDrawn("< Press Key >"));
        drawn(screenFrame(), "K");

        // The options are written at once: a restart, which starts unbound, reads K back.
        KeyBindings.blockName.method_1422(class_3675.field_16237);
        client.field_1690.load();
        assertEquals("K", KeyBindings.blockName.method_16007().getString());
    }

    @Test
    void vanillaSettingsKeepTheirTabsAndLowestRowOnAShortWindow() {
        client.field_1690.method_42474().method_41748(4); // 480x270
        try {
            client.method_1507(new VanillaSettingsScreen(screen));
            for (String label : List.of("Mod Einstellungen", "Barrierefreiheit")) {
                class_339 button = widget(label);
                assertTrue(button.method_46427() >= 0 && button.method_46427() + button.method_25364() <= 270, label + " at y " + button.method_46427());
            }
            clickWidget("Barrierefreiheit");
            assertInstanceOf(class_4189.class, client.field_1755);
        } finally {
            client.field_1690.method_42474().method_41748(2);
        }
    }

    @Test
    void streamerModeRowBacksUpHidesAndRestores() {
        ClientConfig.disableStreamerMode();
        ClientConfig.showCoords = true;
        ClientConfig.showMinimap = true;
        ClientConfig.showEntityCount = true;
        search("streamer");

        clickCell("Streamer Mode", "State");
        assertTrue(ClientConfig.streamerMode);
        assertFalse(ClientConfig.showCoords);
        assertFalse(ClientConfig.showMinimap);
        assertFalse(ClientConfig.showEntityCount);

        clickCell("Streamer Mode", "State");
        assertFalse(ClientConfig.streamerMode);
        assertTrue(ClientConfig.showCoords);
        assertTrue(ClientConfig.showMinimap);
        assertTrue(ClientConfig.showEntityCount);
    }

    @Test
    void presetsAreSavedAndApplied() {
        // PvP gear is the first "[gear]" button.
        clickWidget("[gear]");
        assertInstanceOf(PresetSetupScreen.class, client.field_1755);
        ClientConfig.showCoords = true;
        ClientConfig.showMinimap = false;
        ClientConfig.noParticles = true;
        clickWidget("PvP Preset speichern");

        ClientConfig.showCoords = false;
        ClientConfig.showMinimap = true;
        ClientConfig.noParticles = false;
        clickWidget("PvP Preset anwenden");
        assertTrue(ClientConfig.showCoords);
        assertFalse(ClientConfig.showMinimap);
        assertTrue(ClientConfig.noParticles);

        key(GLFW.GLFW_KEY_ESCAPE);
        assertSame(screen, client.field_1755);
        // The CityBuild profile is its own: it does not take the saved PvP setup.
        clickWidget("CityBuild Profile");
        assertTrue(ClientConfig.showMinimap);
        assertFalse(ClientConfig.noParticles);
        clickWidget("PvP Profile");
        assertTrue(ClientConfig.showCoords);
        assertFalse(ClientConfig.showMinimap);
        assertTrue(ClientConfig.noParticles);
    }

    @Test
    void keystrokesAndAfkScreensSetTheirFlags() {
        ClientConfig.keystrokesWasd = true;
        search("keystrokes");
        clickCell("Keystrokes", "Key");
        assertInstanceOf(KeystrokesConfigScreen.class, client.field_1755);
        clickWidget("WASD: ON");
        assertFalse(ClientConfig.keystrokesWasd);
        clickWidget("WASD: OFF");
        assertTrue(ClientConfig.keystrokesWasd);

        client.method_1507(screen = new ConfigScreen(null));
        ClientConfig.afkTimeoutSeconds = 45;
        search("afk");
        clickCell("AFK Overlay", "Key");
        assertInstanceOf(AfkSettingsScreen.class, client.field_1755);
        clickWidget("90s");
        assertEquals(90, ClientConfig.afkTimeoutSeconds);
        assertTrue(screenFrame().stream().anyMatch(t -> t.text().startsWith("90 ")));
    }
}
