// Stand-in for the game's IntProperty (net/minecraft/state/property/IntProperty); not the real game.
package net.minecraft;

public class class_2758 extends class_2769<Integer> {
    /**
     * Unlike the game's IntProperty, no minimum or maximum bounds the values.
     */
    public class_2758(String name) {
        super(name);
    }
}
