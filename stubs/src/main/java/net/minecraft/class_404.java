// Stand-in for the game's ChatOptionsScreen (net/minecraft/client/gui/screen/option/ChatOptionsScreen); not the real game.
package net.minecraft;

public class class_404 extends class_437 {
    private final class_437 parent;

    public class_404(class_437 parent, class_315 options) {
        super(class_2561.method_43470("ChatOptionsScreen"));
        this.parent = parent;
    }

    /** close: back to the parent screen. */
    @Override
    public void method_25419() { field_22787.method_1507(parent); }
}
