// Stand-in for the game's Frustum (net/minecraft/client/render/Frustum); not the real game.
package net.minecraft;

public class class_4604 {
}
