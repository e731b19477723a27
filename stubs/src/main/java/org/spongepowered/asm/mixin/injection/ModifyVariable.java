// Stand-in for Mixin's @ModifyVariable; not the real Mixin API.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyVariable {
    String[] method();
    At at();
    boolean argsOnly() default false;
}
