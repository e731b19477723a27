// Stand-in for the game's BlockTags (net/minecraft/registry/tag/BlockTags); not the real game.
package net.minecraft;

/**
 * Each tag id reuses its own field name as the path, unlike the game's tags, which carry
 * descriptive names.
 */
public class class_3481 {
    public static final class_6862<class_2248> field_33713 = new class_6862<>(class_2960.method_60655("minecraft", "field_33713"));
    public static final class_6862<class_2248> field_33714 = new class_6862<>(class_2960.method_60655("minecraft", "field_33714"));
    public static final class_6862<class_2248> field_33715 = new class_6862<>(class_2960.method_60655("minecraft", "field_33715"));
    public static final class_6862<class_2248> field_33716 = new class_6862<>(class_2960.method_60655("minecraft", "field_33716"));
    public static final class_6862<class_2248> field_33717 = new class_6862<>(class_2960.method_60655("minecraft", "field_33717"));
    public static final class_6862<class_2248> field_33718 = new class_6862<>(class_2960.method_60655("minecraft", "field_33718"));
    public static final class_6862<class_2248> field_33719 = new class_6862<>(class_2960.method_60655("minecraft", "field_33719"));
    public static final class_6862<class_2248> field_44469 = new class_6862<>(class_2960.method_60655("minecraft", "field_44469"));
    public static final class_6862<class_2248> field_55617 = new class_6862<>(class_2960.method_60655("minecraft", "field_55617"));
}
