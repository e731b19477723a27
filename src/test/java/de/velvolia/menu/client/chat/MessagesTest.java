package de.velvolia.menu.client.chat;

import static de.velvolia.menu.client.TestClient.*;
import static org.junit.jupiter.api.Assertions.*;

import de.velvolia.menu.client.gui.MessagesScreen;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Private messages: server lines filed by contact, the messages screen, and the mod-user tag. The local player is "Player". */
class MessagesTest {
    @BeforeAll
    static void start() {
        startMod();
        joinServer();
    }

    @Test
    void serverFormatsAreFiledUnderTheirContacts() {
        for (String line : new String[] {
            "Nachricht von Alex: hi", "Bob fl\u00fcstert dir zu: moin", "[Carla -> Ich] hey",
            "\u00a77Nachricht an \u00a7eDora\u00a77: bis gleich", "You whisper to Emil: yo", "[me -> Fritz] na?"}) {
            MessageManager.parseAndStore(class_2561.method_43470(line));
        }
        assertTrue(MessageManager.contacts().containsAll(List.of("Alex", "Bob", "Carla", "Dora", "Emil", "Fritz")),
            MessageManager.contacts().toString());
        for (String expected : List.of("Alex<hi", "Bob<moin", "Carla<hey", "Dora>bis gleich", "Emil>yo", "Fritz>na?")) {
            String[] parts = expected.split("[<>]");
            MessageManager.PrivateMessage message = last(MessageManager.conversation(parts[0]));
            assertEquals(expected, message.contact() + (message.outgoing() ? ">" : "<") + message.message());
        }

        MessageManager.parseAndStore(class_2561.method_43470("Nachricht von Player: an mich selbst"));
        assertFalse(MessageManager.contacts().contains("Player"), "lines from the player's own name are not a contact");
    }

    @Test
    void publicChatLinesAreNotPrivateMessages() {
        for (String line : new String[] {"<Zed> ich bin gleich da", "<Yuki> Player kommst du mit?", "<Xaver> hallo zusammen",
                "<Wim> ich -> farm", "[VIP] <Vera> Player -> wo bist du"}) {
            assertNull(MessageManager.parseAndStore(class_2561.method_43470(line)), line);
        }
        assertTrue(MessageManager.contacts().stream().noneMatch(List.of("Zed", "Yuki", "Xaver", "far", "wo")::contains), MessageManager.contacts().toString());
    }

    @Test
    void messagesScreenSendsMsgToTheChosenContact() {
        client.method_1562().addPlayer(new class_640(new GameProfile(UUID.randomUUID(), "anton"), 0));
        MessageManager.parseAndStore(class_2561.method_43470("Nachricht von Anton: hallo"));
        client.method_1507(new MessagesScreen(null));
        class_332.DrawnText row = drawn(screenFrame(), "Anton");
        clickAt(row.x() + 1, row.y() + 1);

        clickWidget(textField());
        type("bis gleich");
        key(GLFW.GLFW_KEY_ENTER);

        assertEquals("msg Anton bis gleich", last(client.method_1562().sentCommands()));
        assertEquals("bis gleich", last(MessageManager.conversation("Anton")).message());
        assertTrue(last(MessageManager.conversation("Anton")).outgoing());
        int sent = client.method_1562().sentCommands().size();
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals(sent, client.method_1562().sentCommands().size(), "an empty input sends nothing");

        MessageManager.parseAndStore(class_2561.method_43470("Nachricht von Berta: bin gleich weg"));
        class_332.DrawnText offline = drawn(screenFrame(), "Berta");
        clickAt(offline.x() + 1, offline.y() + 1);
        clickWidget(textField());
        type("hallo?");
        key(GLFW.GLFW_KEY_ENTER);
        assertEquals(sent, client.method_1562().sentCommands().size(), "a contact not on the player list gets nothing");
        assertTrue(screenTexts().stream().anyMatch(t -> t.startsWith("Offline")), screenTexts().toString());
    }

    @Test
    void tagCodecRoundTripAndMalformedInput() {
        String tagged = MessageManager.encodeOutgoingChatMessage(" hi ");
        assertEquals(new HBPrivateMessageCodec.Decoded("hi", true, 2), HBPrivateMessageCodec.decode(tagged));
        MessageManager.noteTaggedVisibleSender("<Hanna> " + tagged);
        assertTrue(MessageManager.isVelvoLiaContact("hanna"));
        MessageManager.noteTaggedVisibleSender("<Ingo> hi ");
        assertFalse(MessageManager.isVelvoLiaContact("Ingo"), "one trailing space is no tag");

        assertEquals(new HBPrivateMessageCodec.Decoded("", false, 0), HBPrivateMessageCodec.decode(null));
        assertEquals(new HBPrivateMessageCodec.Decoded("", false, 0), HBPrivateMessageCodec.decode(""));
        assertEquals(new HBPrivateMessageCodec.Decoded("hi ", false, 0), HBPrivateMessageCodec.decode("\u00a7ahi "));
        assertEquals(new HBPrivateMessageCodec.Decoded("hi  ", false, 0), HBPrivateMessageCodec.decode("hi  \u00a7r"),
            "a formatting code after the spaces hides the tag");
        assertEquals(new HBPrivateMessageCodec.Decoded("x\u00a7", false, 0), HBPrivateMessageCodec.decode("x\u00a7"));
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
