// Stand-in for the game's RegistryEntry (net/minecraft/registry/entry/RegistryEntry); not the real game.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    /** value. */
    T comp_349();

    /** getKey. */
    Optional<class_5321<T>> method_40230();

    /** matchesKey. */
    default boolean method_40225(class_5321<T> key) { return method_40230().map(key::equals).orElse(false); }

    /** of: a direct entry without a key. */
    static <T> class_6880<T> method_40223(T value) { return new class_6883<>(value, null); }

    /** An entry, with its registry key when it has one. */
    record class_6883<T>(T comp_349, class_5321<T> key) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
    }
}
