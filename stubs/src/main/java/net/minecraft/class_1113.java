// Stand-in for a game class known here only from its use; not the real game.
package net.minecraft;

public interface class_1113 {
}
