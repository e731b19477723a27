// Stand-in for the game's ClientPlayerEntity (net/minecraft/client/network/ClientPlayerEntity); not the real game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    /** input. */
    public class_744 field_3913 = new class_744();
    private boolean sprinting;

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /** isSprinting. */
    public boolean method_5624() { return sprinting; }

    /** setSprinting. */
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
}
