package de.velvolia.menu.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvolia.menu.VelvoLiaMenuMod;
import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.KeyBindings;
import de.velvolia.menu.client.VelvoLiaMenuClient;

import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ConfigScreenTest {
    private static final class_310 client = class_310.method_1551();
    private ConfigScreen screen;

    @BeforeAll
    static void startMod() {
        new VelvoLiaMenuMod().onInitialize();
        new VelvoLiaMenuClient().onInitializeClient();
    }

    @BeforeEach
    void openScreen() {
        screen = new ConfigScreen(null);
        client.method_1507(screen);
    }

    // --- helpers: everything is found from what the screen draws ---

    static List<class_332.DrawnText> frame() {
        class_332 ctx = new class_332(client);
        client.field_1755.method_25394(ctx, -1, -1, 0f);
        return ctx.drawnTexts();
    }

    static class_332.DrawnText drawn(List<class_332.DrawnText> texts, String text) {
        return texts.stream().filter(t -> t.text().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("not drawn: " + text + " in " + texts));
    }

    static boolean isDrawn(String text) {
        return frame().stream().anyMatch(t -> t.text().equals(text));
    }

    static void click(class_437 target, int x, int y) {
        target.method_25402(new class_11909(x, y, new class_11910(0, 0)), false);
    }

    /** Clicks the cell of a row in the column whose header is drawn as {@code header} ("State" or "Key"). */
    static void clickCell(String rowLabel, String header) {
        List<class_332.DrawnText> texts = frame();
        click(client.field_1755, drawn(texts, header).x() + 4, drawn(texts, rowLabel).y());
    }

    static void clickButton(String label) {
        class_437 current = client.field_1755;
        for (class_364 child : current.method_25396()) {
            if (child instanceof class_339 w && w.method_25369().getString().equals(label)) {
                click(current, w.method_46426() + w.method_25368() / 2, w.method_46427() + w.method_25364() / 2);
                return;
            }
        }
        throw new AssertionError("no button " + label + " on " + current);
    }

    static void search(String query) {
        List<class_332.DrawnText> texts = frame();
        class_332.DrawnText placeholder = drawn(texts, "Search...");
        click(client.field_1755, placeholder.x(), placeholder.y());
        query.chars().forEach(c -> client.field_1755.method_25400(new class_11905(c, 0)));
    }

    // --- jobs ---

    @Test
    void clickingAStateCellFlipsTheFlag() {
        ClientConfig.showMinimap = true;
        clickCell("Minimap", "State");
        assertFalse(ClientConfig.showMinimap);
        List<class_332.DrawnText> texts = frame();
        int rowY = drawn(texts, "Minimap").y();
        assertTrue(texts.stream().anyMatch(t -> t.y() == rowY && t.text().equals("OFF")), texts.toString());

        clickCell("Minimap", "State");
        assertTrue(ClientConfig.showMinimap);
    }

    @Test
    void searchFiltersTheRows() {
        assertTrue(isDrawn("Minimap"));
        search("particles");
        List<class_332.DrawnText> texts = frame();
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
    void rebindingARowKeyChangesTheBinding() {
        String before = KeyBindings.blockName.method_16007().getString();
        search("target");
        clickCell("Target Info", "Key");
        assertTrue(isDrawn("< Press Key >"));
        // Escape only cancels the wait: the binding stays and the screen stays open.
        screen.method_25404(new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        assertEquals(before, KeyBindings.blockName.method_16007().getString());
        assertSame(screen, client.field_1755);

        clickCell("Target Info", "Key");
        screen.method_25404(new class_11908(GLFW.GLFW_KEY_K, 0, 0));
        assertEquals("K", KeyBindings.blockName.method_16007().getString());
        assertFalse(isDrawn("< Press Key >"));
        drawn(frame(), "K");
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
        clickButton("[gear]");
        assertInstanceOf(PresetSetupScreen.class, client.field_1755);
        ClientConfig.showCoords = true;
        ClientConfig.showMinimap = false;
        ClientConfig.noParticles = true;
        clickButton("PvP Preset speichern");

        ClientConfig.showCoords = false;
        ClientConfig.showMinimap = true;
        ClientConfig.noParticles = false;
        clickButton("PvP Preset anwenden");
        assertTrue(ClientConfig.showCoords);
        assertFalse(ClientConfig.showMinimap);
        assertTrue(ClientConfig.noParticles);

        client.field_1755.method_25404(new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        assertSame(screen, client.field_1755);
        // The CityBuild profile is its own: it does not take the saved PvP setup.
        clickButton("CityBuild Profile");
        assertTrue(ClientConfig.showMinimap);
        assertFalse(ClientConfig.noParticles);
        clickButton("PvP Profile");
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
        clickButton("WASD: ON");
        assertFalse(ClientConfig.keystrokesWasd);
        clickButton("WASD: OFF");
        assertTrue(ClientConfig.keystrokesWasd);

        client.method_1507(screen = new ConfigScreen(null));
        ClientConfig.afkTimeoutSeconds = 45;
        search("afk");
        clickCell("AFK Overlay", "Key");
        assertInstanceOf(AfkSettingsScreen.class, client.field_1755);
        clickButton("90s");
        assertEquals(90, ClientConfig.afkTimeoutSeconds);
        assertTrue(frame().stream().anyMatch(t -> t.text().startsWith("90 ")));
    }
}
