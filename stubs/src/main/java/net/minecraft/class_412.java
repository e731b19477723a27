// Stand-in for the game's ConnectScreen (net/minecraft/client/gui/screen/multiplayer/ConnectScreen); not the real game.
package net.minecraft;

public class class_412 extends class_437 {
    private class_412() {
        super(class_2561.method_43470("ConnectScreen"));
    }

    /** connect. */
    public static void method_36877(class_437 arg0, class_310 arg1, class_639 arg2, class_642 arg3, boolean arg4, class_9112 arg5) { }
}
