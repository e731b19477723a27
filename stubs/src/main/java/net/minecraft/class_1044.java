// Stand-in for the game's AbstractTexture (net/minecraft/client/texture/AbstractTexture); not the real game.
package net.minecraft;

public interface class_1044 extends AutoCloseable {
    @Override
    void close();
}
