// Stand-in for the game's ChatScreen (net/minecraft/client/gui/screen/ChatScreen); not the real game.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String originalChatText, boolean draft) {
        super(class_2561.method_43470("ChatScreen"));
    }

    /** sendMessage: a command without its slash, or a chat message. */
    public void method_44056(String chatText, boolean addToHistory) {
        // Text is neither trimmed nor skipped when empty; the game's chat screen normalizes it and
        // drops empty text.
        if (addToHistory) field_22787.field_1705.method_1743().method_1803(chatText);
        if (chatText.startsWith("/")) field_22787.method_1562().method_45730(chatText.substring(1));
        else field_22787.method_1562().method_45729(chatText);
    }
}
