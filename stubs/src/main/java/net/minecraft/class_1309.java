// Stand-in for the game's LivingEntity (net/minecraft/entity/LivingEntity); not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    /**
     * This is a plain list, so adding the same effect type twice keeps both, where the game keys
     * active effects by their type.
     */
    private final List<class_1293> effects = new ArrayList<>();

    protected class_1309(class_1299 type, class_1937 world) {
        super(type, world);
    }

    /** getEquippedStack. */
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    /** equipStack. */
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    /** getMainHandStack. */
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    /** getOffHandStack. */
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }

    /** getStatusEffects. */
    public Collection<class_1293> method_6026() { return effects; }

    /** addStatusEffect. */
    public boolean method_6092(class_1293 effect) { return effects.add(effect); }

    /** tickMovement. */
    public void method_6007() { }
}
