// Stand-in for the game's AttributeModifiersComponent (net/minecraft/component/type/AttributeModifiersComponent); not the real game.
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

public class class_9285 {
    /** DEFAULT. */
    public static final class_9285 field_49326 = new class_9285(List.of());

    /** One modifier of an attribute, in an equipment slot. */
    public record Entry(class_6880<class_1320> attribute, class_1322 modifier, class_1304 slot) { }

    private final List<Entry> entries;

    public class_9285(List<Entry> entries) {
        this.entries = entries;
    }

    /** applyModifiers. */
    public void method_57482(class_1304 slot, BiConsumer<class_6880<class_1320>, class_1322> consumer) {
        // Exact slot only; the game also matches slot groups.
        for (Entry entry : entries) if (entry.slot() == slot) consumer.accept(entry.attribute(), entry.modifier());
    }
}
