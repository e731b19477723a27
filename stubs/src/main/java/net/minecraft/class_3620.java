// Stand-in for the game's MapColor (net/minecraft/block/MapColor); not the real game.
package net.minecraft;

public class class_3620 {
    /** CLEAR. */
    public static final class_3620 field_16008 = new class_3620(0);

    /** color. */
    public final int field_16011;

    public class_3620(int color) {
        this.field_16011 = color;
    }

    /** getRenderColor: a map color index (color id and shade) as a grey level; there is no palette here. */
    public static int method_38480(int colorIndex) {
        int grey = (colorIndex >> 2) * 4 & 0xFF;
        return grey << 16 | grey << 8 | grey;
    }
}
