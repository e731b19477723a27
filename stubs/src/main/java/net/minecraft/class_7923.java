// Stand-in for the game's Registries (net/minecraft/registry/Registries); not the real game.
package net.minecraft;

public class class_7923 {
    /** BLOCK. */
    public static final class_7922<class_2248> field_41175 = new class_7922<>();
    /** ENTITY_TYPE. */
    public static final class_7922<class_1299> field_41177 = new class_7922<>();
    /** ITEM. */
    public static final class_7922<class_1792> field_41178 = new class_7922<>();
}
