// Stand-in for the game's BlockPos (net/minecraft/util/math/BlockPos); not the real game.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** add. */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    /** up. */
    public class_2338 method_10084() { return method_10086(1); }

    /** up. */
    public class_2338 method_10086(int distance) { return method_10069(0, distance, 0); }
}
