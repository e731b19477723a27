// Stand-in for the game's GameOptionsScreen (net/minecraft/client/gui/screen/option/GameOptionsScreen); not the real game.
package net.minecraft;

public class class_4667 extends class_437 {
    /** parent. */
    protected final class_437 field_21335;
    /** gameOptions. */
    protected final class_315 field_21336;

    public class_4667(class_437 parent, class_315 gameOptions, class_2561 title) {
        super(title);
        this.field_21335 = parent;
        this.field_21336 = gameOptions;
    }

    /** close: back to the parent screen. */
    @Override
    public void method_25419() { field_22787.method_1507(field_21335); }
}
