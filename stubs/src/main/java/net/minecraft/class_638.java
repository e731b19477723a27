// Stand-in for the game's ClientWorld (net/minecraft/client/world/ClientWorld); not the real game.
package net.minecraft;

/**
 * The entity-ticking method does nothing here; the game's version ticks every entity.
 */
public class class_638 extends class_1937 {
    /** getRegularEntityCount. */
    public int method_18120() { return entities().size(); }

    /** Ticks the world's entities. */
    public void method_74254() { }
}
