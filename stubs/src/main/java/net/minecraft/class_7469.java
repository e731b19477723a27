// Stand-in for the game's MessageSignatureData (net/minecraft/network/message/MessageSignatureData); not the real game.
package net.minecraft;

public class class_7469 {
}
