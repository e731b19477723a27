/*
 * While FreeCam.isActive() is true, method_3933 of class_897 returns false for any entity that is
 * a class_745, decided at HEAD before the original body runs. Every other entity, and every call
 * while FreeCam is inactive, gets the original result.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.feature.FreeCam;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_4604;
import net.minecraft.class_745;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class EntityRendererMixin {

    @Inject(method = "method_3933", at = @At("HEAD"), cancellable = true)
    private void velvolia$hideOtherPlayersInFreecam(
            class_1297 entity,
            class_4604 frustum,
            double x,
            double y,
            double z,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Calling setReturnValue in this cancellable HEAD inject skips the original body.
        if (FreeCam.isActive() && entity instanceof class_745) {
            cir.setReturnValue(false);
        }
    }
}
