// Stand-in for Mixin's @Final; not the real Mixin API. Weaving is the game's and is not rebuilt.
package org.spongepowered.asm.mixin;

public @interface Final {}
