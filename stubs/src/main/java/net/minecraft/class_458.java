// Stand-in for the game's ControlsOptionsScreen (net/minecraft/client/gui/screen/option/ControlsOptionsScreen); not the real game.
package net.minecraft;

public class class_458 extends class_4667 {
    public class_458(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43470("ControlsOptionsScreen"));
    }
}
