// Stand-in for the game's HandledScreen (net/minecraft/client/gui/screen/ingame/HandledScreen); not the real game.
package net.minecraft;

public abstract class class_465 extends class_437 {
    public class_465(class_1703 handler, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    /** x. */
    public int field_2776;
    /** focusedSlot. */
    public class_1735 field_2787;
    /** handler. */
    public class_1703 field_2797;
    /** y. */
    public int field_2800;
    /** drawMouseoverTooltip. */
    public void method_2380(class_332 arg0, int arg1, int arg2) { }
}
