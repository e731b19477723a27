// Stand-in for the game's Property (net/minecraft/state/property/Property); not the real game.
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
    private final String name;

    public class_2769(String name) {
        this.name = name;
    }

    /** getName. */
    public String method_11899() { return name; }
}
