/*
 * Drives the shortcut slots end to end. Before each test every slot in `ClientConfig` is blanked
 * and set to send a command, and then the client joins a server. `pressSlot` presses a slot's key
 * binding and calls `client.method_1574`. After that, the sent commands and chat messages on the
 * connection are compared. The screen test edits slot 0 through `QuickCommandsScreen`'s widgets
 * and then checks the edits with a key press, since the screen and the key handler share
 * `ClientConfig` and `KeyBindings`.
 */
package de.velvolia.menu.client.gui;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.velvolia.menu.client.ClientConfig;
import de.velvolia.menu.client.KeyBindings;

import java.util.List;

import net.minecraft.class_342;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class QuickCommandsTest {
    @BeforeAll
    static void start() {
        startMod();
    }

    @BeforeEach
    void joinWithEmptySlots() {
        // Each test starts from empty command slots, so values set by an earlier test cannot leak
        // into the sent lists.
        for (int i = 0; i < ClientConfig.SHORTCUT_COUNT; i++) {
            ClientConfig.shortcutValues[i] = "";
            ClientConfig.shortcutSendsCommand[i] = true;
        }
        joinServer();
        client.method_1574();
    }

    private static void pressSlot(int index) {
        KeyBindings.shortcuts[index].press();
        client.method_1574();
    }

    @Test
    void slotKeySendsItsTextAsCommandOrChat() {
        // Spaces and the leading slash are stripped: " /spawn " is sent as the command "spawn".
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
        // Whitespace alone counts as empty. The popup numbers slots from 1, so index 3 shows as
        // "Kurzbefehl 4".
        ClientConfig.shortcutValues[3] = "   ";
        pressSlot(3);

        assertTrue(client.method_1562().sentCommands().isEmpty());
        assertTrue(client.method_1562().sentChatMessages().isEmpty());
        List<String> texts = hudFrame();
        assertTrue(texts.contains("Kurzbefehl 4 ist leer"), texts.toString());
    }

    @Test
    void screenEditsTextTypeAndKey() {
        client.method_1507(new QuickCommandsScreen(null));
        clickWidget(textField());
        type("/home");
        assertEquals("/home", ClientConfig.shortcutValues[0]);

        // Clicking the type button switches slot 0 to chat and relabels the button "Text". The
        // field is then read again from the first child, so its text must survive the rebuild.
        clickWidget("Command");
        assertFalse(ClientConfig.shortcutSendsCommand[0]);
        assertEquals("Text", widget("Text").method_25369().getString());
        assertEquals("/home", ((class_342) client.field_1755.method_25396().get(0)).method_1882(), "text kept over the rebuild");

        clickWidget("Taste");
        key(GLFW.GLFW_KEY_H);
        assertEquals("H", KeyBindings.shortcuts[0].method_16007().getString());
        // Escape while waiting unbinds instead of closing.
        QuickCommandsScreen screen = (QuickCommandsScreen) client.field_1755;
        clickWidget("Taste");
        key(GLFW.GLFW_KEY_ESCAPE);
        // With the second wait, Escape clears the binding just set and leaves the same screen
        // open.
        assertTrue(KeyBindings.shortcuts[0].method_1415());
        assertSame(screen, client.field_1755);

        client.method_1507(null);
        // Slot 0 now sends chat, so "/home" goes out unchanged as a chat message instead of being
        // stripped into a command.
        pressSlot(0);
        assertEquals(List.of("/home"), client.method_1562().sentChatMessages());
    }
}
