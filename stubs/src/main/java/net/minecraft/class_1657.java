// Stand-in for the game's PlayerEntity (net/minecraft/entity/player/PlayerEntity); not the real game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hungerManager = new class_1702();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.id());
    }

    /** getGameProfile. */
    public GameProfile method_7334() { return profile; }

    /** getHungerManager. */
    public class_1702 method_7344() { return hungerManager; }

    /** getInventory. */
    public class_1661 method_31548() { return inventory; }

    /** getName. */
    @Override
    public class_2561 method_5477() { return class_2561.method_43470(profile.name()); }

    /** getMainHandStack: the selected hotbar slot. */
    @Override
    public class_1799 method_6047() { return inventory.method_7391(); }
}
