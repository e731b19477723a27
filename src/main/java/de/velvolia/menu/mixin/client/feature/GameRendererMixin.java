/*
 * Multiplies the float that method_3196 of class_757 returns by
 * ZoomFeature.getFovMultiplier(tickDelta), after the original has computed it.
 */
package de.velvolia.menu.mixin.client.feature;

import de.velvolia.menu.client.feature.ZoomFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void velvolia$applyZoom(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Float> cir) {
        double multiplier = ZoomFeature.getFovMultiplier(tickDelta);
        // A multiplier within 0.001 of 1.0 leaves the value as it is, so 1.0005 changes nothing,
        // while 0.25 turns 70.0 into 17.5.
        if (Math.abs(multiplier - 1.0) > 0.001) {
            cir.setReturnValue((float) (cir.getReturnValue() * multiplier));
        }
    }
}
