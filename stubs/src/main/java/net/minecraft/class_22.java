// Stand-in for the game's MapState (net/minecraft/item/map/MapState); not the real game.
package net.minecraft;

public class class_22 {
    /** colors. */
    public byte[] field_122 = new byte[128 * 128];
}
