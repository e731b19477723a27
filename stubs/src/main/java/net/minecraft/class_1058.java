// Stand-in for the game's Sprite (net/minecraft/client/texture/Sprite); not the real game.
package net.minecraft;

public class class_1058 {
}
