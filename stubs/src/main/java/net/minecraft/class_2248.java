// Stand-in for the game's Block (net/minecraft/block/Block); not the real game.
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);
    private final class_3620 mapColor;

    public class_2248(class_2960 id) {
        this(id, class_3620.field_16008);
    }

    public class_2248(class_2960 id, class_3620 mapColor) {
        this.mapColor = mapColor;
        // Registers itself on construction, unlike the game, where blocks are registered apart
        // from their constructor.
        class_7923.field_41175.register(id, this);
    }

    /** getDefaultState. */
    public class_2680 method_9564() { return defaultState; }

    /** The color this block has on a map. */
    public class_3620 mapColor() { return mapColor; }

    /** getName. */
    public class_5250 method_9518() { return class_2561.method_43470(class_7923.field_41175.method_10221(this).method_12832()); }
}
