// Stand-in for the game's SocialInteractionsScreen (net/minecraft/client/gui/screen/multiplayer/SocialInteractionsScreen); not the real game.
package net.minecraft;

public class class_5522 extends class_437 {
    public class_5522() {
        super(class_2561.method_43470("SocialInteractionsScreen"));
    }

}
