// Stand-in for the game's AccessibilityOptionsScreen (net/minecraft/client/gui/screen/option/AccessibilityOptionsScreen); not the real game.
package net.minecraft;

public class class_4189 extends class_4667 {
    public class_4189(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43470("AccessibilityOptionsScreen"));
    }
}
