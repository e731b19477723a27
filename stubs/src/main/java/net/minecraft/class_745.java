// Stand-in for the game's OtherClientPlayerEntity (net/minecraft/client/network/OtherClientPlayerEntity); not the real game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_745 extends class_742 {
    public class_745(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
