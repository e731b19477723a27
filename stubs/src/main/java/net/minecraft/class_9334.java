// Stand-in for the game's DataComponentTypes (net/minecraft/component/DataComponentTypes); not the real game.
package net.minecraft;

public class class_9334 {
    /** CONTAINER. */
    public static final class_9331<class_9288> field_49622 = new class_9331<>();
    /** ENCHANTMENTS. */
    public static final class_9331<class_9304> field_49633 = new class_9331<>();
    /** ATTRIBUTE_MODIFIERS. */
    public static final class_9331<class_9285> field_49636 = new class_9331<>();
    /** MAP_ID (the id as a plain number here). */
    public static final class_9331<Integer> field_49646 = new class_9331<>();
    /** POTION_CONTENTS. */
    public static final class_9331<class_1844> field_49651 = new class_9331<>();
    /** EQUIPPABLE. */
    public static final class_9331<class_10192> field_54196 = new class_9331<>();
}
