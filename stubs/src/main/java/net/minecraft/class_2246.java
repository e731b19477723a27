// Stand-in for the game's Blocks (net/minecraft/block/Blocks); not the real game.
package net.minecraft;

/**
 * Only air keeps its game id here; every other block is registered under its field name as the
 * path, unlike the game, where each block has its own name.
 */
public class class_2246 {
    /** AIR. */
    public static final class_2248 field_10124 = new class_2248(class_2960.method_60655("minecraft", "air"));
    public static final class_2248 field_10112 = new class_2248(class_2960.method_60655("minecraft", "field_10112"));
    public static final class_2248 field_10214 = new class_2248(class_2960.method_60655("minecraft", "field_10214"));
    public static final class_2248 field_10219 = new class_2248(class_2960.method_60655("minecraft", "field_10219"));
    public static final class_2248 field_10253 = new class_2248(class_2960.method_60655("minecraft", "field_10253"));
    public static final class_2248 field_10313 = new class_2248(class_2960.method_60655("minecraft", "field_10313"));
    public static final class_2248 field_10362 = new class_2248(class_2960.method_60655("minecraft", "field_10362"));
    public static final class_2248 field_10402 = new class_2248(class_2960.method_60655("minecraft", "field_10402"));
    public static final class_2248 field_10477 = new class_2248(class_2960.method_60655("minecraft", "field_10477"));
    public static final class_2248 field_10479 = new class_2248(class_2960.method_60655("minecraft", "field_10479"));
    public static final class_2248 field_10491 = new class_2248(class_2960.method_60655("minecraft", "field_10491"));
    public static final class_2248 field_10520 = new class_2248(class_2960.method_60655("minecraft", "field_10520"));
    public static final class_2248 field_10566 = new class_2248(class_2960.method_60655("minecraft", "field_10566"));
    public static final class_2248 field_27879 = new class_2248(class_2960.method_60655("minecraft", "field_27879"));
    public static final class_2248 field_28685 = new class_2248(class_2960.method_60655("minecraft", "field_28685"));
}
