// Stand-in for Mixin's @ModifyArg; not the real Mixin API.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyArg {
    String[] method();
    At at();
    int index() default -1;
}
