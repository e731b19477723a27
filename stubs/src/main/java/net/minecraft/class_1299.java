// Stand-in for the game's EntityType (net/minecraft/entity/EntityType); not the real game.
package net.minecraft;

public class class_1299 {
    /** PLAYER. */
    public static final class_1299 field_6097 = new class_1299(class_2960.method_60655("minecraft", "player"), 1.8f);

    private final float height;

    public class_1299(class_2960 id, float height) {
        this.height = height;
        class_7923.field_41177.register(id, this);
    }

    /** The entity's standing height. */
    public float height() { return height; }
}
