// Stand-in for the game's MessageHandler (net/minecraft/client/network/message/MessageHandler); not the real game.
package net.minecraft;

/**
 * Both handlers ignore the message here; the game shows it in chat.
 */
public class class_7594 {
    /** onGameMessage. */
    public void method_44736(class_2561 arg0, boolean arg1) { }
    /** onChatMessage. */
    public void method_45748(class_7471 arg0, com.mojang.authlib.GameProfile arg1, class_2556.class_7602 arg2) { }
}
