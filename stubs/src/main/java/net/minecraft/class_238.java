// Stand-in for the game's Box (net/minecraft/util/math/Box); not the real game.
package net.minecraft;

public class class_238 {
    private final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public class_238(class_2338 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1);
    }

    /** expand. */
    public class_238 method_1014(double value) {
        return new class_238(minX - value, minY - value, minZ - value, maxX + value, maxY + value, maxZ + value);
    }

    /** offset. */
    public class_238 method_989(double x, double y, double z) {
        return new class_238(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    /** stretch. */
    public class_238 method_1012(double x, double y, double z) {
        return new class_238(minX + Math.min(0, x), minY + Math.min(0, y), minZ + Math.min(0, z),
                maxX + Math.max(0, x), maxY + Math.max(0, y), maxZ + Math.max(0, z));
    }

    /** contains. */
    public boolean method_1008(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    /** Whether the cube of a non-air block in the world overlaps the box. */
    boolean overlapsBlock(class_1937 world) {
        // Every non-air block counts as a full cube here, whereas the game tests each block's
        // collision shape.
        for (int x = (int) Math.floor(minX); x < maxX; x++) {
            for (int y = (int) Math.floor(minY); y < maxY; y++) {
                for (int z = (int) Math.floor(minZ); z < maxZ; z++) {
                    if (!world.method_8320(new class_2338(x, y, z)).method_26215()) return true;
                }
            }
        }
        return false;
    }
}
