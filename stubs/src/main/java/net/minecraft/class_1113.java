// Stand-in for the game's SoundInstance; not the real game.
package net.minecraft;

public interface class_1113 {
}
