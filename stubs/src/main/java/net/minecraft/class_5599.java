// Stand-in for the game's loaded entity models; not the real game.
package net.minecraft;

public class class_5599 {
}
