/*
 * Walks TutorialManager through its steps with uiLanguageOverride set to "de", so the card texts
 * are matched in German. Each test starts the tutorial with beginFromTitle and calls
 * client.method_1574 eight times before any check. The helpers draw the current screen first and
 * then the tutorial overlay, and keep only the overlay's texts. Clicks go to handleMouseClick
 * before the screen. next clicks the card's "Weiter", so steps without it advance only through the
 * action they ask for.
 */
package de.velvolia.menu.client.tutorial;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.gui.ChecklistScreen;
import de.velvolia.menu.client.gui.ConfigScreen;
import de.velvolia.menu.client.gui.PresetSetupScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The tutorial started from the title screen with its world already saved (the path that creates
 * the world needs the game's mixin), driven as its screen mixins do: overlay after each frame,
 * clicks offered to the tutorial before the screen.
 */
class TutorialManagerTest {
    private static final Path WORLD = Path.of("saves", "Tutorial-Welt-VelvoLia");
    @BeforeAll
    static void start() throws Exception {
        startMod();
        ClientConfig.uiLanguageOverride = "de";
        Files.createDirectories(WORLD);
    }

    @AfterAll
    static void removeWorld() throws Exception {
        Files.deleteIfExists(WORLD);
    }

    @BeforeEach
    void startTutorial() {
        TutorialManager.beginFromTitle(null);
        // After these eight calls, the first test expects ConfigScreen to be open and the "time
        // set day" command sent.
        for (int i = 0; i < 8; i++) client.method_1574();
    }

    /** One screen frame with the tutorial overlay on top; returns the card's text. */
    private static List<class_332.DrawnText> overlay() {
        class_332 ctx = new class_332(client);
        // Texts drawn up to this point belong to the screen. Their count lets the overlay's texts
        // be split off afterwards.
        client.field_1755.method_25394(ctx, -1, -1, 0f);
        int before = ctx.drawnTexts().size();
        TutorialManager.renderOverlay(client.field_1755, ctx, -1, -1);
        return ctx.drawnTexts().subList(before, ctx.drawnTexts().size());
    }

    private static String card() {
        StringBuilder text = new StringBuilder();
        overlay().forEach(t -> text.append(t.text()).append('\n'));
        return text.toString();
    }

    private static boolean click(int x, int y) {
        class_11909 click = new class_11909(x, y, new class_11910(0, 0));
        // The || stops at the tutorial: the screen sees the click only if the tutorial did not
        // take it. The result tells whether either one consumed it.
        boolean taken = TutorialManager.handleMouseClick(client.field_1755, click)
                || client.field_1755.method_25402(click, false);
        client.method_1574();
        return taken;
    }

    private static void next() {
        // The click goes to the x and y where "Weiter" was drawn on the card.
        class_332.DrawnText weiter = drawn(overlay(), "Weiter");
        click(weiter.x(), weiter.y());
    }

    /** Clicks a widget's centre through {@link #click}, the tutorial first. */
    private static void clickWidget(String label) {
        // This version takes the place of the statically imported clickWidget, so that widget
        // clicks also pass the tutorial first.
        class_339 w = widget(label);
        click(w.method_46426() + w.method_25368() / 2, w.method_46427() + w.method_25364() / 2);
    }

    @Test
    void runsFromTheWorldJoinThroughEveryStepToTheEnd() {
        assertTrue(TutorialManager.isActive());
        assertInstanceOf(ConfigScreen.class, client.field_1755);
        assertTrue(client.method_1562().sentCommands().contains("time set day"));
        assertTrue(ClientConfig.fullbrightOn);
        assertTrue(card().contains("Willkommen im Tutorial"));

        // Six clicks pass the introductory steps. The next step has no "Weiter" and waits for the
        // Minecraft Settings click.
        for (int i = 0; i < 6; i++) next();
        assertFalse(card().contains("Weiter"));
        clickWidget("Minecraft Settings");
        assertTrue(card().contains("Vanilla Kategorien"));
        next();
        clickWidget("HB Mod Settings");
        assertTrue(card().contains("Presets"));
        for (int i = 0; i < 3; i++) next();
        // The array holds x, y, width and height in that order, as the centre calculation below
        // uses it.
        int[] gear = ((ConfigScreen) client.field_1755).getPresetSettingsBounds(PresetSetupScreen.PresetType.PVP);
        click(gear[0] + gear[2] / 2, gear[1] + gear[3] / 2);
        assertInstanceOf(PresetSetupScreen.class, client.field_1755);
        assertTrue(card().contains("Preset speichern"));
        // "Weiter" on the preset step returns to ConfigScreen for the closing card.
        next();
        assertInstanceOf(ConfigScreen.class, client.field_1755);
        assertTrue(card().contains("Fertig"));
        next();

        assertFalse(TutorialManager.isActive());
        assertNull(client.field_1755);
    }

    @Test
    void stepsWaitForTheirOwnActionAndScreen() {
        TutorialManager.markAction("config:page:minecraft"); // an INFO step ignores actions
        assertTrue(card().contains("Willkommen im Tutorial"));
        for (int i = 0; i < 6; i++) next();

        class_437 config = client.field_1755;
        TutorialManager.markAction("config:page:mod");
        // The wrong action did not advance the step. A click at (2, 2), away from the tab, is
        // taken by the tutorial, so it returns true.
        assertTrue(click(2, 2), "a click beside the marked tab is swallowed");
        // Escape is swallowed too, so the player cannot leave the config screen during this step.
        assertTrue(TutorialManager.handleKeyPress(config, new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0)));
        assertFalse(card().contains("Vanilla Kategorien"));

        // On a screen the step does not belong to, no card is drawn and Escape is left to the
        // screen.
        client.method_1507(new ChecklistScreen(config));
        assertTrue(overlay().isEmpty());
        assertFalse(TutorialManager.handleKeyPress(client.field_1755, new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0)));
        client.method_1507(config);

        // The expected action advances the step at once, and the card shows its next text.
        TutorialManager.markAction("config:page:minecraft");
        assertTrue(card().contains("Vanilla Kategorien"));
    }
}
