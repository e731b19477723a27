// Stand-in for the game's ItemEnchantmentsComponent (net/minecraft/component/type/ItemEnchantmentsComponent); not the real game.
package net.minecraft;

import java.util.Map;
import java.util.Set;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

public class class_9304 {
    /** DEFAULT. */
    public static final class_9304 field_49385 = new class_9304(Map.of());

    private final Object2IntOpenHashMap<class_6880<class_1887>> levels;

    public class_9304(Map<class_6880<class_1887>, Integer> levels) {
        // No level check; the game throws for levels outside 0–255.
        this.levels = new Object2IntOpenHashMap<>(levels);
    }

    /** getEnchantmentEntries. */
    public Set<Object2IntMap.Entry<class_6880<class_1887>>> method_57539() { return levels.object2IntEntrySet(); }
}
