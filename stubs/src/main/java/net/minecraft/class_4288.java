// Stand-in for the game's MouseOptionsScreen (net/minecraft/client/gui/screen/option/MouseOptionsScreen); not the real game.
package net.minecraft;

public class class_4288 extends class_4667 {
    public class_4288(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43470("MouseOptionsScreen"));
    }
}
