// Stand-in for Mixin's @Unique; not the real Mixin API. Weaving is the game's and is not rebuilt.
package org.spongepowered.asm.mixin;

public @interface Unique {}
