// Stand-in for the game's ParticleType (net/minecraft/particle/ParticleType); not the real game.
package net.minecraft;

public class class_2396<T extends class_2394> implements class_2394 {
    /** getType: a simple particle type is its own parameters. */
    @Override
    public class_2396<?> method_10295() { return this; }
}
