// Stand-in for the game's GameMenuScreen (net/minecraft/client/gui/screen/GameMenuScreen); not the real game.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433(boolean showMenu) {
        super(class_2561.method_43470("GameMenuScreen"));
    }

    /** initWidgets. */
    public void method_20543() { }
}
