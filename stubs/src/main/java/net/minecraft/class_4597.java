// Stand-in for the game's VertexConsumerProvider (net/minecraft/client/render/VertexConsumerProvider); not the real game.
package net.minecraft;

public interface class_4597 {
}
