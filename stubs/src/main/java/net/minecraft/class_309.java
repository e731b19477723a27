// Stand-in for the game's Keyboard (net/minecraft/client/Keyboard); not the real game.
package net.minecraft;

public class class_309 {
    /** client. */
    public final class_310 field_1678;

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    private String clipboard = "";

    /** setClipboard: kept here, there is no system clipboard. */
    public void method_1455(String text) { clipboard = text; }

    /** processF3. */
    public boolean method_1468(class_11908 input) { return false; }
}
