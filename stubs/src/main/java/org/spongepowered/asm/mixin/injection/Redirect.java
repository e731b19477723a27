// Stand-in for Mixin's @Redirect; not the real Mixin API.
package org.spongepowered.asm.mixin.injection;

public @interface Redirect {
    String[] method();
    At at();
}
