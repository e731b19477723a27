// Stand-in for the game's AdvancementsScreen (net/minecraft/client/gui/screen/advancement/AdvancementsScreen); not the real game.
package net.minecraft;

public class class_457 extends class_437 {
    public class_457() {
        super(class_2561.method_43470("AdvancementsScreen"));
    }

    /** drawWindow. */
    public void method_2334(class_332 arg0, int arg1, int arg2) { }
}
