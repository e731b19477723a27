// Stand-in for the game's StatusEffectInstance (net/minecraft/entity/effect/StatusEffectInstance); not the real game.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private final int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getEffectType. */
    public class_6880<class_1291> method_5579() { return type; }

    /** getDuration. */
    public int method_5584() { return duration; }

    /** getAmplifier. */
    public int method_5578() { return amplifier; }
}
