// Stand-in for the game's NarrationMessageBuilder (net/minecraft/client/gui/screen/narration/NarrationMessageBuilder); not the real game.
package net.minecraft;

public class class_6382 {
}
