// Stand-in for the game's HitResult (net/minecraft/util/hit/HitResult); not the real game.
package net.minecraft;

public abstract class class_239 {
    /** getType. */
    public abstract class_240 method_17783();

    /** The kind of hit. */
    public enum class_240 {
        /** MISS. */
        field_1333,
        /** BLOCK. */
        field_1332,
        /** ENTITY. */
        field_1331
    }
}
