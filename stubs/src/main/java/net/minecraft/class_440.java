// Stand-in for the game's SkinOptionsScreen (net/minecraft/client/gui/screen/option/SkinOptionsScreen); not the real game.
package net.minecraft;

public class class_440 extends class_437 {
    private final class_437 parent;

    public class_440(class_437 parent, class_315 options) {
        super(class_2561.method_43470("SkinOptionsScreen"));
        this.parent = parent;
    }

    /** close: back to the parent screen. */
    @Override
    public void method_25419() { field_22787.method_1507(parent); }
}
