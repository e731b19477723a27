// Stand-in for the game's LeavesBlock (net/minecraft/block/LeavesBlock); not the real game.
package net.minecraft;

public class class_2397 extends class_2248 {
    public class_2397(class_2960 id) {
        super(id);
    }
}
