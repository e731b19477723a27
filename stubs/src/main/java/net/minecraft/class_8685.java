// Stand-in for the game's SkinTextures (net/minecraft/client/util/SkinTextures); not the real game.
package net.minecraft;

public record class_8685(class_12079.class_12081 body, class_12079.class_12081 cape, class_12079.class_12081 elytra, class_7920 model) {
    /** create. */
    public static class_8685 method_74884(class_12079.class_12081 body, class_12079.class_12081 cape,
                                          class_12079.class_12081 elytra, class_7920 model) {
        return new class_8685(body, cape, elytra, model);
    }
}
