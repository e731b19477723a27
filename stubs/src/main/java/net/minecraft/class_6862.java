// Stand-in for the game's TagKey (net/minecraft/registry/tag/TagKey); not the real game.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public record class_6862<T>(class_2960 id, Set<T> members) {
    public class_6862(class_2960 id) {
        this(id, new HashSet<>());
    }
}
