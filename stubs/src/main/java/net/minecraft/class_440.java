// Stand-in for the game's SkinOptionsScreen (net/minecraft/client/gui/screen/option/SkinOptionsScreen); not the real game.
package net.minecraft;

public class class_440 extends class_4667 {
    public class_440(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43470("SkinOptionsScreen"));
    }
}
