// Stand-in for the game's Heightmap (net/minecraft/world/Heightmap); not the real game.
package net.minecraft;

public class class_2902 {

    public enum class_2903 {
        /**
         * Only two heightmap types here; the game's Heightmap.Type has six.
         */
        field_13202, field_13203;
    }
}
