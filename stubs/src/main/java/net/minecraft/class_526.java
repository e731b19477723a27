// Stand-in for the game's SelectWorldScreen (net/minecraft/client/gui/screen/world/SelectWorldScreen); not the real game.
package net.minecraft;

public class class_526 extends class_437 {
    private final class_437 parent;

    public class_526(class_437 parent) {
        super(class_2561.method_43470("SelectWorldScreen"));
        this.parent = parent;
    }

    /** close: back to the parent screen. */
    @Override
    public void method_25419() { field_22787.method_1507(parent); }
}
