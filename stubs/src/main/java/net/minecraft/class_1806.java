// Stand-in for the game's FilledMapItem (net/minecraft/item/FilledMapItem); not the real game.
package net.minecraft;

public class class_1806 extends class_1792 {
    public class_1806(class_2960 id) {
        super(id);
    }

    /** getMapState: no map data is kept here. */
    public static class_22 method_8001(class_1799 stack, class_1937 world) { return null; }
}
