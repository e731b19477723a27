// Stand-in for the game's WorldChunk (net/minecraft/world/chunk/WorldChunk); not the real game.
package net.minecraft;

public class class_2818 implements class_1922 {
    private final class_1937 world;
    private final class_1923 pos;

    public class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    /** getPos. */
    public class_1923 method_12004() { return pos; }

    /** sampleHeightmap: local x and z in the chunk; the top block's y. */
    public int method_12005(class_2902.class_2903 type, int x, int z) {
        return world.method_8624(type, pos.field_9181 * 16 + (x & 15), pos.field_9180 * 16 + (z & 15)) - 1;
    }

    /** getBlockState. */
    @Override
    public class_2680 method_8320(class_2338 pos) { return world.method_8320(pos); }
}
