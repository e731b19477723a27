// Stand-in for the game's KeybindsScreen (net/minecraft/client/gui/screen/option/KeybindsScreen); not the real game.
package net.minecraft;

public class class_6599 extends class_437 {
    private final class_437 parent;

    public class_6599(class_437 parent, class_315 options) {
        super(class_2561.method_43470("KeybindsScreen"));
        this.parent = parent;
    }

    /** close: back to the parent screen. */
    @Override
    public void method_25419() { field_22787.method_1507(parent); }
}
