// Stand-in for Mixin's @Shadow; not the real Mixin API. Weaving is the game's and is not rebuilt.
package org.spongepowered.asm.mixin;

public @interface Shadow {}
