// Stand-in for the game's InventoryScreen (net/minecraft/client/gui/screen/ingame/InventoryScreen); not the real game.
package net.minecraft;

public class class_490 extends class_465 {
    public class_490(class_1657 player) {
        // No screen handler is set here; the game's screen takes the player's inventory handler.
        super(null, class_2561.method_43470("InventoryScreen"));
    }

}
