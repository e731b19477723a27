package de.velvolia.menu.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvolia.menu.VelvoLiaMenuMod;
import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.KeyBindings;
import de.velvolia.menu.client.VelvoLiaMenuClient;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_9779;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class QuickCommandsTest {
    private static final class_310 client = class_310.method_1551();

    @BeforeAll
    static void startMod() {
        new VelvoLiaMenuMod().onInitialize();
        new VelvoLiaMenuClient().onInitializeClient();
    }

    @BeforeEach
    void joinWithEmptySlots() {
        for (int i = 0; i < ClientConfig.SHORTCUT_COUNT; i++) {
            ClientConfig.shortcutValues[i] = "";
            ClientConfig.shortcutSendsCommand[i] = true;
        }
        client.method_1481(new class_638(), new class_634(),
                new class_642("VelvoLia", "play-server.example", class_642.class_8678.field_45611));
        client.method_1574();
    }

    private static void pressSlot(int index) {
        KeyBindings.shortcuts[index].press();
        client.method_1574();
    }

    private static List<String> hud() {
        class_332 ctx = new class_332(client);
        HudRenderCallback.EVENT.invoker(ctx, new class_9779() { });
        return ctx.drawnTexts().stream().map(class_332.DrawnText::text).toList();
    }

    private static void click(class_339 widget) {
        client.field_1755.method_25402(new class_11909(widget.method_46426() + 2, widget.method_46427() + 2, new class_11910(0, 0)), false);
    }

    private static List<class_339> widgets(String label) {
        return client.field_1755.method_25396().stream()
                .filter(c -> c instanceof class_339 w && w.method_25369().getString().equals(label))
                .map(c -> (class_339) c).toList();
    }

    @Test
    void slotKeySendsItsTextAsCommandOrChat() {
        ClientConfig.shortcutValues[0] = " /spawn ";
        ClientConfig.shortcutValues[2] = "Hallo zusammen";
        ClientConfig.shortcutSendsCommand[2] = false;

        pressSlot(0);
        pressSlot(2);

        assertEquals(List.of("spawn"), client.method_1562().sentCommands());
        assertEquals(List.of("Hallo zusammen"), client.method_1562().sentChatMessages());
    }

    @Test
    void emptySlotShowsAPopupAndSendsNothing() {
        ClientConfig.shortcutValues[3] = "   ";
        pressSlot(3);

        assertTrue(client.method_1562().sentCommands().isEmpty());
        assertTrue(client.method_1562().sentChatMessages().isEmpty());
        List<String> texts = hud();
        assertTrue(texts.contains("Kurzbefehl 4 ist leer"), texts.toString());
    }

    @Test
    void screenEditsTextTypeAndKey() {
        client.method_1507(new QuickCommandsScreen(null));
        class_342 field = (class_342) client.field_1755.method_25396().stream()
                .filter(c -> c instanceof class_342).findFirst().orElseThrow();
        click(field);
        "/home".chars().forEach(c -> client.field_1755.method_25400(new class_11905(c, 0)));
        assertEquals("/home", ClientConfig.shortcutValues[0]);

        click(widgets("Command").get(0));
        assertFalse(ClientConfig.shortcutSendsCommand[0]);
        assertEquals("Text", widgets("Text").get(0).method_25369().getString());
        assertEquals("/home", ((class_342) client.field_1755.method_25396().get(0)).method_1882(), "text kept over the rebuild");

        click(widgets("Taste").get(0));
        client.field_1755.method_25404(new class_11908(GLFW.GLFW_KEY_H, 0, 0));
        assertEquals("H", KeyBindings.shortcuts[0].method_16007().getString());
        // Escape while waiting unbinds instead of closing.
        QuickCommandsScreen screen = (QuickCommandsScreen) client.field_1755;
        click(widgets("Taste").get(0));
        screen.method_25404(new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        assertTrue(KeyBindings.shortcuts[0].method_1415());
        assertSame(screen, client.field_1755);

        client.method_1507(null);
        pressSlot(0);
        assertEquals(List.of("/home"), client.method_1562().sentChatMessages());
    }
}
