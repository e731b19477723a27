// Stand-in for the game's ShulkerBoxBlock (net/minecraft/block/ShulkerBoxBlock); not the real game.
package net.minecraft;

public class class_2480 extends class_2248 {
    public class_2480(class_2960 id) {
        super(id);
    }
}
