// Stand-in for the game's PlayerListHud (net/minecraft/client/gui/hud/PlayerListHud); not the real game.
package net.minecraft;

/**
 * getPlayerName gives null here; the game's list gives the player's name text.
 */
public class class_355 {
    /** getPlayerName. */
    public class_2561 method_1918(class_640 arg0) { return null; }
    /** renderHearts. */
    public void method_45590(int arg0, int arg1, int arg2, java.util.UUID arg3, class_332 arg4, int arg5) { }
}
