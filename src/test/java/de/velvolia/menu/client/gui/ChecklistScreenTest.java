package de.velvolia.menu.client.gui;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.ClientConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Checklists edited in ChecklistScreen (960x540 window: panel at 230,110, 500x360; tabs at y 124,
 * rows from y 180, 20 px each, checkbox at x 248, delete at x 702) and shown in the HUD panel.
 */
class ChecklistScreenTest {
    @BeforeAll
    static void start() {
        startMod();
        joinServer();
        ClientConfig.showChecklist = true;
        ClientConfig.showMinimap = false;
    }

    private static class_437 open() {
        client.method_1507(new ChecklistScreen(null));
        return client.field_1755;
    }

    private static void doubleClickAt(int x, int y) {
        client.field_1755.method_25402(new class_11909(x, y, new class_11910(0, 0)), true);
    }

    private static List<String> texts(ChecklistScreen.ChecklistSnapshot snapshot) {
        List<String> texts = new ArrayList<>();
        snapshot.items().forEach(e -> texts.add(e.text() + (e.done() ? " [x]" : "")));
        return texts;
    }

    @Test
    void entriesAreAddedTickedDeletedAndTheListRenamedAndShownInTheHud() {
        open();
        clickAt(460, 440); // entry field
        type("Holz");
        clickAt(660, 440); // Hinzufügen
        clickAt(460, 440);
        type("Stein");
        key(GLFW.GLFW_KEY_ENTER);
        type("Eisen");
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals(List.of("Holz", "Stein", "Eisen"), texts(ChecklistScreen.snapshot()));

        clickAt(250, 205); // checkbox of "Stein"
        assertEquals(List.of("Holz", "Stein [x]", "Eisen"), texts(ChecklistScreen.snapshot()));
        clickAt(705, 185); // delete "Holz"
        assertEquals(List.of("Stein [x]", "Eisen"), texts(ChecklistScreen.snapshot()));

        doubleClickAt(260, 130); // double click on the tab
        assertNotSame(ChecklistScreen.class, client.field_1755.getClass());
        for (int i = 0; i < "Checkliste 1".length(); i++) key(GLFW.GLFW_KEY_BACKSPACE);
        type("  Mine  ");
        key(GLFW.GLFW_KEY_ENTER);
        assertInstanceOf(ChecklistScreen.class, client.field_1755);
        ChecklistScreen.ChecklistSnapshot snapshot = ChecklistScreen.snapshot();
        assertEquals("Mine", snapshot.name());
        assertEquals(1, snapshot.doneCount());
        assertEquals(1, snapshot.openCount());

        client.method_1507(null);
        List<String> hud = hudFrame();
        assertTrue(hud.containsAll(List.of("MINE", "1 / 2", "Stein", "Eisen")), hud.toString());
    }

    @Test
    void blankInputIsIgnoredNewTabsAreSelectedAndBlankNamesFallBack() {
        open();
        clickAt(700, 130); // "+" adds a list and selects it
        assertNotEquals("Checkliste 1", ChecklistScreen.snapshot().name());
        clickAt(460, 440);
        type("   ");
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals(List.of(), texts(ChecklistScreen.snapshot()));

        for (int i = 0; i < 6; i++) clickAt(700, 130);
        assertEquals("Checkliste 5", ChecklistScreen.snapshot().name(), "at most five lists");

        doubleClickAt(260, 130); // first tab: select and rename to blank
        for (int i = 0; i < 40; i++) key(GLFW.GLFW_KEY_BACKSPACE);
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals("Checkliste 1", ChecklistScreen.snapshot().name());
    }
}
