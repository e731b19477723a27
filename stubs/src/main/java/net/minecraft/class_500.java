// Stand-in for the game's MultiplayerScreen (net/minecraft/client/gui/screen/multiplayer/MultiplayerScreen); not the real game.
package net.minecraft;

public class class_500 extends class_437 {
    private final class_437 parent;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("MultiplayerScreen"));
        this.parent = parent;
    }

    /** close: back to the parent screen. */
    @Override
    public void method_25419() { field_22787.method_1507(parent); }
}
