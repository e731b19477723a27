// Stand-in for the game's EquipmentSlot (net/minecraft/entity/EquipmentSlot); not the real game.
package net.minecraft;

public enum class_1304 {
    /** MAINHAND. */
    field_6173(false),
    /** OFFHAND. */
    field_6171(false),
    /** FEET. */
    field_6166(true),
    /** LEGS. */
    field_6172(true),
    /** CHEST. */
    field_6174(true),
    /** HEAD. */
    field_6169(true);

    private final boolean armor;

    class_1304(boolean armor) {
        this.armor = armor;
    }

    /** isArmorSlot. */
    public boolean method_46643() { return armor; }
}
