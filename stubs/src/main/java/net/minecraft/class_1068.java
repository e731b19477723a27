// Stand-in for the game's DefaultSkinHelper (net/minecraft/client/util/DefaultSkinHelper); not the real game.
package net.minecraft;

import java.util.UUID;

public class class_1068 {
    private static final class_2960 STEVE = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");

    /** getSkinTextures: the default wide skin. */
    public static class_8685 method_4648(UUID uuid) {
        class_12079.class_12081 body = new class_12079.class_12081() {
            @Override public class_2960 comp_3627() { return STEVE; }
            @Override public class_2960 comp_3626() { return STEVE; }
        };
        return new class_8685(body, null, null, class_7920.field_41123);
    }
}
