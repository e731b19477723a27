// Stand-in for the game's BlockEntity (net/minecraft/block/entity/BlockEntity); not the real game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2586 {
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    /** get. */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) { return (T) components.get(type); }

    /** getOrDefault. */
    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }
}
