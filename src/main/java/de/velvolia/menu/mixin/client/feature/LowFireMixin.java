/*
 * Replaces the method_23070 call inside method_23067 of class_4603. With ClientConfig.lowFire off,
 * the call goes through unchanged. With it on, the call is wrapped in a push and pop, with
 * method_46416(0, 118, 0) and method_22905(1, 0.38, 1) applied before it.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_4603.class)
public abstract class LowFireMixin {

    /**
     * The empty body is never used; as a shadow it stands for the target's own static
     * method_23070, so calls made here reach the real one.
     */
    @Shadow
    private static void method_23070(net.minecraft.class_4587 matrices, net.minecraft.class_4597 vertexConsumers, net.minecraft.class_1058 sprite) {
    }

    @Redirect(
            method = "method_23067",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4603;method_23070(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;Lnet/minecraft/class_1058;)V"
            )
    )
    private void velvolia$redirectFireOverlay(net.minecraft.class_4587 matrices, net.minecraft.class_4597 vertexConsumers, net.minecraft.class_1058 sprite) {
        if (!ClientConfig.lowFire) {
            method_23070(matrices, vertexConsumers, sprite);
            return;
        }

        // The push and pop confine the extra transform to this one call, so the caller continues
        // with matrices exactly as it left them.
        matrices.method_22903();
        matrices.method_46416(0.0F, 118.0F, 0.0F);
        matrices.method_22905(1.0F, 0.38F, 1.0F);
        method_23070(matrices, vertexConsumers, sprite);
        matrices.method_22909();
    }
}
