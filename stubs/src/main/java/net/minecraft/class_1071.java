// Stand-in for the game's PlayerSkinProvider (net/minecraft/client/texture/PlayerSkinProvider); not the real game.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;

public class class_1071 {
    /** supplySkinTextures: no skin server is asked here, so the default skin. */
    public Supplier<class_8685> method_73544(GameProfile profile, boolean requireSecure) {
        return () -> class_1068.method_4648(profile.id());
    }
}
