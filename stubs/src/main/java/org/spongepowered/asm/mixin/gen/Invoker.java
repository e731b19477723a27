// Stand-in for Mixin's @Invoker; not the real Mixin API.
package org.spongepowered.asm.mixin.gen;

public @interface Invoker {
    String value();
}
