// Stand-in for Mixin's @Inject; not the real Mixin API.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
    String[] method();
    At[] at();
    boolean cancellable() default false;
}
