// Stand-in for the game's PotionContentsComponent (net/minecraft/component/type/PotionContentsComponent); not the real game.
package net.minecraft;

import java.util.List;

public record class_1844(List<class_1293> effects) {
    /** getEffects. */
    public Iterable<class_1293> method_57397() { return effects; }

    /** hasEffects. */
    public boolean method_57405() { return !effects.isEmpty(); }
}
