// Stand-in for the game's VideoOptionsScreen (net/minecraft/client/gui/screen/option/VideoOptionsScreen); not the real game.
package net.minecraft;

public class class_446 extends class_4667 {
    public class_446(class_437 parent, class_310 client, class_315 options) {
        super(parent, options, class_2561.method_43470("VideoOptionsScreen"));
    }
}
