// Stand-in for the game's ItemStack (net/minecraft/item/ItemStack); not the real game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Max count is 1 for damageable items and 64 for all others, where the game reads each item's own
 * stack-size component.
 */
public final class class_1799 {
    /** EMPTY. */
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    /**
     * Damage is a plain field that copyWithCount carries over, where the game keeps it as a data
     * component.
     */
    private int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem. */
    public class_1792 method_7909() { return item; }

    /** getCount. */
    public int method_7947() { return method_7960() ? 0 : count; }

    /** setCount. */
    public void method_7939(int count) { this.count = count; }

    /** isEmpty. */
    public boolean method_7960() { return item == null || count <= 0; }

    /** isOf. */
    public boolean method_31574(class_1792 other) { return item == other; }

    /** getMaxCount. */
    public int method_7914() { return method_7963() ? 1 : 64; }

    /** isDamageable. */
    public boolean method_7963() { return item != null && item.maxDamage() > 0; }

    /** getDamage. */
    public int method_7919() { return damage; }

    /** setDamage. */
    public void method_7974(int damage) { this.damage = damage; }

    /** getMaxDamage. */
    public int method_7936() { return item == null ? 0 : item.maxDamage(); }

    /** getEnchantments. */
    public class_9304 method_58657() { return (class_9304) components.getOrDefault(class_9334.field_49633, class_9304.field_49385); }

    /** hasEnchantments. */
    public boolean method_7942() { return !method_58657().method_57539().isEmpty(); }

    /** getName. */
    public class_2561 method_7964() { return item == null ? class_2561.method_43470("Air") : item.method_63680(); }

    /** get. */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) { return (T) components.get(type); }

    /** getOrDefault. */
    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }

    /** set. */
    public <T> void method_57379(class_9331<T> type, T value) { components.put(type, value); }

    /** copy. */
    public class_1799 method_7972() { return method_46651(count); }

    /** copyWithCount. */
    public class_1799 method_46651(int count) {
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }
}
