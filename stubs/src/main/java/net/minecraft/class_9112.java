// Stand-in for the game's CookieStorage (net/minecraft/client/network/CookieStorage); not the real game.
package net.minecraft;

public class class_9112 {
}
