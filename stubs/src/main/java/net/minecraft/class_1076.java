// Stand-in for a game class known here only from its use; not the real game.
package net.minecraft;

public class class_1076 {
}
