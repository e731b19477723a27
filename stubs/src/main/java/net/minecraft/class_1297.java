// Stand-in for the game's Entity (net/minecraft/entity/Entity); not the real game.
package net.minecraft;

import java.util.UUID;

/**
 * Pose is always standing here, and eye height is 0.9 of the type's height for every entity, where
 * the game tracks the pose and takes eye height from each type's dimensions; 0.9 gives a player
 * 1.62 from 1.8.
 */
public class class_1297 {
    private final class_1299 type;
    private final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_2561 customName;

    public class_1297(class_1299 type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** getEntityWorld. */
    public class_1937 method_73183() { return world; }

    /** getType. */
    public class_1299 method_5864() { return type; }

    /** getUuid. */
    public UUID method_5667() { return uuid; }

    /** setUuid. */
    public void method_5826(UUID uuid) { this.uuid = uuid; }

    /** setPosition. */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX. */
    public double method_23317() { return x; }

    /** getY. */
    public double method_23318() { return y; }

    /** getZ. */
    public double method_23321() { return z; }

    /** getEntityPos. */
    public class_243 method_73189() { return new class_243(x, y, z); }

    /** getBlockX. */
    public int method_31477() { return (int) Math.floor(x); }

    /** getBlockY. */
    public int method_31478() { return (int) Math.floor(y); }

    /** getBlockZ. */
    public int method_31479() { return (int) Math.floor(z); }

    /** getBlockPos. */
    public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); }

    /** getYaw. */
    public float method_36454() { return yaw; }

    /** getPitch. */
    public float method_36455() { return pitch; }

    /** setYaw. */
    public void method_36456(float yaw) { this.yaw = yaw; }

    /** setPitch. */
    public void method_36457(float pitch) { this.pitch = pitch; }

    /** getHeight. */
    public float method_17682() { return type.height(); }

    /** getPose. */
    public class_4050 method_18376() { return class_4050.field_18076; }

    /** getEyeHeight. */
    public float method_18381(class_4050 pose) { return type.height() * 0.9f; }

    /** getEyePos. */
    public class_243 method_33571() { return new class_243(x, y + method_18381(method_18376()), z); }

    /** getCustomName. */
    public class_2561 method_5797() { return customName; }

    /** setCustomName. */
    public void method_5665(class_2561 name) { this.customName = name; }

    /** getName. */
    public class_2561 method_5477() { return class_2561.method_43470(class_7923.field_41177.method_10221(type).method_12832()); }

    /** getDisplayName. */
    public class_2561 method_5476() { return customName != null ? customName : method_5477(); }
}
