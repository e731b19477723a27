// Stand-in for the game's OrderedText (net/minecraft/text/OrderedText); not the real game.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    /** The characters of this line. */
    String getString();
}
