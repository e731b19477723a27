// Stand-in for the game's SignedMessage (net/minecraft/network/message/SignedMessage); not the real game.
package net.minecraft;

/**
 * getContent always returns null here; the game returns the message's text.
 */
public class class_7471 {
    /** getContent. */
    public class_2561 method_46291() { return null; }
}
