// Stand-in for the game's Registry (net/minecraft/registry/Registry); not the real game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_7922<T> {
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    /** Registers a value under an id. */
    public <V extends T> V register(class_2960 id, V value) {
        // A repeated value just takes the new id here; the game's registry throws on duplicates.
        ids.put(value, id);
        return value;
    }

    /** getId. */
    public class_2960 method_10221(T value) { return ids.get(value); }
}
