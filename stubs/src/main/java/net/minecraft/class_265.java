// Stand-in for the game's VoxelShape (net/minecraft/util/shape/VoxelShape); not the real game.
package net.minecraft;

public class class_265 {
    private final boolean empty;

    public class_265(boolean empty) {
        this.empty = empty;
    }

    /** isEmpty. */
    public boolean method_1110() { return empty; }
}
