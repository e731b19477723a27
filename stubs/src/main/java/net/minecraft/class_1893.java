// Stand-in for the game's Enchantments (net/minecraft/enchantment/Enchantments); not the real game.
package net.minecraft;

/**
 * Keys use field names as id paths, unlike the game's enchantment names.
 */
public class class_1893 {
    public static final class_5321<class_1887> field_9095 = new class_5321<>(class_2960.method_60655("minecraft", "field_9095"));
    public static final class_5321<class_1887> field_9096 = new class_5321<>(class_2960.method_60655("minecraft", "field_9096"));
    public static final class_5321<class_1887> field_9107 = new class_5321<>(class_2960.method_60655("minecraft", "field_9107"));
    public static final class_5321<class_1887> field_9111 = new class_5321<>(class_2960.method_60655("minecraft", "field_9111"));
    public static final class_5321<class_1887> field_9129 = new class_5321<>(class_2960.method_60655("minecraft", "field_9129"));
}
