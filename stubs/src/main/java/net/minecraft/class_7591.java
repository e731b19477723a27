// Stand-in for the game's MessageIndicator (net/minecraft/client/gui/hud/MessageIndicator); not the real game.
package net.minecraft;

public class class_7591 {
}
