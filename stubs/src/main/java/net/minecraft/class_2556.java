// Stand-in for the game's MessageType (net/minecraft/network/message/MessageType); not the real game.
package net.minecraft;

public class class_2556 {

    public static class class_7602 {
    }
}
