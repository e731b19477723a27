// Stand-in for the game's AssetInfo (a texture asset with its id and path); not the real game.
package net.minecraft;

public interface class_12079 {
    /** A texture asset: its id and its texture path. */
    interface class_12081 extends class_12079 {
        /** texturePath. */
        class_2960 comp_3627();

        /** id. */
        class_2960 comp_3626();
    }
}
