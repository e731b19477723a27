// Stand-in for the game's ChunkPos (net/minecraft/util/math/ChunkPos); not the real game.
package net.minecraft;

public class class_1923 {
    /** x. */
    public final int field_9181;
    /** z. */
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }
}
