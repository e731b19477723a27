// Stand-in for the game's ChatScreen (net/minecraft/client/gui/screen/ChatScreen); not the real game.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String originalChatText, boolean draft) {
        super(class_2561.method_43470("ChatScreen"));
    }

    /** sendMessage. */
    public void method_44056(String arg0, boolean arg1) { }
}
