// Stand-in for the game's KeybindsScreen (net/minecraft/client/gui/screen/option/KeybindsScreen); not the real game.
package net.minecraft;

public class class_6599 extends class_4667 {
    public class_6599(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43470("KeybindsScreen"));
    }
}
