// Stand-in for the game's ParticleType (net/minecraft/particle/ParticleType); not the real game.
package net.minecraft;

public class class_2396<T extends class_2394> implements class_2394 {
    private final boolean alwaysShow;

    public class_2396(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    /** shouldAlwaysSpawn. */
    public boolean method_10299() { return alwaysShow; }

    /** getType: a simple particle type is its own parameters. */
    @Override
    public class_2396<?> method_10295() { return this; }
}
