// Stand-in for the game's PositionedSoundInstance (net/minecraft/client/sound/PositionedSoundInstance); not the real game.
package net.minecraft;

public class class_1109 implements class_1113 {
    /** master. */
    public static class_1109 method_4757(class_3414 arg0, float arg1, float arg2) { return null; }
}
