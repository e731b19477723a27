// Stand-in for the game's BlockState (net/minecraft/block/BlockState); not the real game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Block states keep their properties in a map: get gives null for a property never set, unlike the
 * game, which throws, and isToolRequired is always false here.
 */
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> properties = new HashMap<>();

    public class_2680(class_2248 block) {
        this.block = block;
    }

    /** getBlock. */
    public class_2248 method_26204() { return block; }

    /** isOf. */
    public boolean method_27852(class_2248 other) { return block == other; }

    /** isAir. */
    public boolean method_26215() { return block == class_2246.field_10124; }

    /** isIn. */
    public boolean method_26164(class_6862<class_2248> tag) { return tag.members().contains(block); }

    /** getMapColor. */
    public class_3620 method_26205(class_1922 world, class_2338 pos) { return block.mapColor(); }

    /** getCollisionShape. */
    public class_265 method_26220(class_1922 world, class_2338 pos) { return new class_265(method_26215()); }

    /** isToolRequired. */
    public boolean method_29291() { return false; }

    /** get. */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { return (T) properties.get(property); }

    /** with: a state of the same block with the property set. */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        class_2680 next = new class_2680(block);
        next.properties.putAll(properties);
        next.properties.put(property, value);
        return next;
    }
}
