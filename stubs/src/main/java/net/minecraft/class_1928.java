// Stand-in for the game's GameRules (net/minecraft/world/GameRules); not the real game.
package net.minecraft;

public class class_1928 {
    /** DO_MOB_SPAWNING. */
    public static final class_1928.class_4313<Boolean> field_19390 = new class_1928.class_4313<Boolean>("field_19390");
    public static final class_1928.class_4313<Boolean> field_19396 = new class_1928.class_4313<>("field_19396");
    public static final class_1928.class_4313<Boolean> field_19400 = new class_1928.class_4313<>("field_19400");
    public static final class_1928.class_4313<Boolean> field_19406 = new class_1928.class_4313<>("field_19406");
    public static final class_1928.class_4313<Boolean> field_20637 = new class_1928.class_4313<>("field_20637");
    public static final class_1928.class_4313<Boolean> field_21831 = new class_1928.class_4313<>("field_21831");
    public static final class_1928.class_4313<Boolean> field_21832 = new class_1928.class_4313<>("field_21832");
    public static final class_1928.class_4313<Boolean> field_62436 = new class_1928.class_4313<>("field_62436");

    /**
     * Holds only rules that were set, so an unset rule reads as null, unlike the game, where every
     * rule starts at its default.
     */
    private final java.util.Map<class_4313<?>, Object> values = new java.util.HashMap<>();

    /** setValue. */
    public <T> void method_76186(class_4313<T> rule, T value, Object server) { values.put(rule, value); }

    /** getValue. */
    public Object getValue(class_4313<?> rule) { return values.get(rule); }

    /** A game rule key. */
    public record class_4313<T>(String name) { }
}
