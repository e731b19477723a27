package de.velvolia.menu.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.VelvoLiaMenuMod;
import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.VelvoLiaMenuClient;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_9779;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Checklists edited in ChecklistScreen (640x360 window: panel at 70,110, 500x210; tabs at y 124,
 * rows from y 180, 20 px each, checkbox at x 88, delete at x 542) and shown in the HUD panel.
 */
class ChecklistScreenTest {
    private static class_310 client;

    @BeforeAll
    static void startMod() {
        new VelvoLiaMenuMod().onInitialize();
        new VelvoLiaMenuClient().onInitializeClient();
        client = class_310.method_1551();
        client.method_1481(new class_638(), new class_634(),
                new class_642("VelvoLia", "play-server.example", class_642.class_8678.field_45611));
        ClientConfig.showChecklist = true;
        ClientConfig.showMinimap = false;
    }

    private static class_437 open() {
        client.method_1507(new ChecklistScreen(null));
        return client.field_1755;
    }

    private static void click(int x, int y, boolean doubled) {
        client.field_1755.method_25402(new class_11909(x, y, new class_11910(0, 0)), doubled);
    }

    private static void type(String text) {
        for (char c : text.toCharArray()) client.field_1755.method_25400(new class_11905(c, 0));
    }

    private static void key(int code) {
        client.field_1755.method_25404(new class_11908(code, 0, 0));
    }

    private static List<String> texts(ChecklistScreen.ChecklistSnapshot snapshot) {
        List<String> texts = new ArrayList<>();
        snapshot.items().forEach(e -> texts.add(e.text() + (e.done() ? " [x]" : "")));
        return texts;
    }

    private static List<String> hudFrame() {
        class_332 ctx = new class_332(client);
        HudRenderCallback.EVENT.invoker(ctx, new class_9779() { });
        List<String> texts = new ArrayList<>();
        ctx.drawnTexts().forEach(t -> texts.add(t.text()));
        return texts;
    }

    @Test
    void entriesAreAddedTickedDeletedAndTheListRenamedAndShownInTheHud() {
        open();
        click(300, 290, false); // entry field
        type("Holz");
        click(500, 290, false); // Hinzufügen
        click(300, 290, false);
        type("Stein");
        key(GLFW.GLFW_KEY_ENTER);
        type("Eisen");
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals(List.of("Holz", "Stein", "Eisen"), texts(ChecklistScreen.snapshot()));

        click(90, 205, false); // checkbox of "Stein"
        assertEquals(List.of("Holz", "Stein [x]", "Eisen"), texts(ChecklistScreen.snapshot()));
        click(545, 185, false); // delete "Holz"
        assertEquals(List.of("Stein [x]", "Eisen"), texts(ChecklistScreen.snapshot()));

        click(100, 130, true); // double click on the tab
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
        click(540, 130, false); // "+" adds a list and selects it
        assertNotEquals("Checkliste 1", ChecklistScreen.snapshot().name());
        click(300, 290, false);
        type("   ");
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals(List.of(), texts(ChecklistScreen.snapshot()));

        for (int i = 0; i < 6; i++) click(540, 130, false);
        assertEquals("Checkliste 5", ChecklistScreen.snapshot().name(), "at most five lists");

        click(100, 130, true); // first tab: select and rename to blank
        for (int i = 0; i < 40; i++) key(GLFW.GLFW_KEY_BACKSPACE);
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals("Checkliste 1", ChecklistScreen.snapshot().name());
    }
}
