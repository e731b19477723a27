// Stand-in for the game's Vec3d (net/minecraft/util/math/Vec3d); not the real game.
package net.minecraft;

public class class_243 {
    /** x. */
    public final double field_1352;
    /** y. */
    public final double field_1351;
    /** z. */
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    /** ofCenter: the centre of a block, shifted up. */
    public static class_243 method_26410(class_2382 pos, double offsetY) {
        return new class_243(pos.method_10263() + 0.5, pos.method_10264() + offsetY, pos.method_10260() + 0.5);
    }

    /** add. */
    public class_243 method_1031(double x, double y, double z) {
        return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
    }

    /** distanceTo. */
    public double method_1022(class_243 other) {
        double dx = other.field_1352 - field_1352, dy = other.field_1351 - field_1351, dz = other.field_1350 - field_1350;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
