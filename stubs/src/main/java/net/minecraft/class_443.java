// Stand-in for the game's SoundOptionsScreen (net/minecraft/client/gui/screen/option/SoundOptionsScreen); not the real game.
package net.minecraft;

public class class_443 extends class_4667 {
    public class_443(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43470("SoundOptionsScreen"));
    }
}
