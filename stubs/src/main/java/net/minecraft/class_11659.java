// Stand-in for the game's render command queue; not the real game.
package net.minecraft;

public class class_11659 {
}
