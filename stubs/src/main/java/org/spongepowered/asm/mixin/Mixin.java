// Stand-in for Mixin's @Mixin; not the real Mixin API. Weaving is the game's and is not rebuilt.
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?>[] value();
}
