// Stand-in for the game's RenderTickCounter (net/minecraft/client/render/RenderTickCounter); not the real game.
package net.minecraft;

public interface class_9779 {
}
